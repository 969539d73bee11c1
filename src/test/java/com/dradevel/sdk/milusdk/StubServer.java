/*
 * Provides a JUnit rule plus static helpers for Robolectric tests. before launches python3
 * stubs/server.py on port 18765 and blocks until its first output line confirms it is listening.
 * after kills the process and waits for it to exit, so the next test starts a new process with
 * fresh state. waitFor runs the main looper while polling, which lets work that background threads
 * post there actually run. login and host drive the SDK's screens the way an app would and build
 * on waitFor.
 */
package com.dradevel.sdk.milusdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/**
 * Test helper: a rule that runs the backend stand-in of stubs/ with fresh state on the port of
 * base_url for each test, and waits for the SDK's asynchronous answers.
 */
public final class StubServer extends ExternalResource {
    private Process process;

    @Override
    public void before() throws Exception {
        // stderr is merged into stdout so a startup error shows up as the first line and ends up
        // in the exception message.
        process = new ProcessBuilder("python3", "stubs/server.py", "--port", "18765").redirectErrorStream(true).start();
        // readLine blocks until the process prints or closes its output; null means it exited
        // without printing.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.startsWith("listening")) {
            throw new IllegalStateException("stand-in did not start: " + line);
        }
    }

    @Override
    public void after() {
        process.destroy();
        // Waiting for the exit means the port is free before the next test's before runs.
        process.onExit().join();
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Deadline of 10 s from the call; the condition is checked before the deadline on each
        // pass.
        long end = System.currentTimeMillis() + 10000;
        // Idles once before the first check, so tasks already posted to the main looper (such as
        // image or network results) have run.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Polls every 10 ms, giving background threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Robolectric runs main-looper tasks only when idled, so without this a posted result
            // would never show up and the wait would time out.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Logs in through LoginViewActivity and returns the intent it starts.
     */
    public static Intent login(String account, String password) {
        // setupActivity drives the activity through create, start and resume, so its views exist
        // before the fields are filled.
        LoginViewActivity activity = Robolectric.setupActivity(LoginViewActivity.class);
        ((EditText) activity.findViewById(ResourceUtil.getId(activity, "et_account"))).setText(account);
        ((EditText) activity.findViewById(ResourceUtil.getId(activity, "et_password"))).setText(password);
        activity.findViewById(ResourceUtil.getId(activity, "btn_login")).performClick();
        // The login screen finishing is the signal that the answer arrived and it has moved on.
        waitFor(activity::isFinishing);
        // Returns the intent the login screen started, which callers use to build the next screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Adds the fragment to a plain activity, as a host app embeds it, and returns that activity.
     */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow adds the fragment synchronously, so its views exist when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }
}
