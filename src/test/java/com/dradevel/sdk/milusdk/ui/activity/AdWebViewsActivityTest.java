/*
 * Checks that AdWebViewsActivity, started through its startAction helper, loads the given URL in
 * its WebView, shows the given title and finishes on its back button. The intent startAction sends
 * is taken from the application's shadow and used to build the activity, so the test covers the
 * extras startAction writes.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewsActivityTest {
    @Test
    public void webScreenShowsTheUrlsPage() {
        // The URL is built from the configured base URL plus a page path.
        String url = DataRequestUtil.getInstance(RuntimeEnvironment.getApplication()).baseUrl() + "game/activity?id=3";
        // Started from the application context; Robolectric records the intent instead of
        // launching anything.
        AdWebViewsActivity.startAction(RuntimeEnvironment.getApplication(), url, "活动");
        AdWebViewsActivity activity = Robolectric.buildActivity(AdWebViewsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        WebView webView = activity.findViewById(ResourceUtil.getId(activity, "webview"));
        // The WebView shadow records the URL it was asked to load, so no network is used.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("活动", ((TextView) activity.findViewById(ResourceUtil.getId(activity, "tv_title"))).getText().toString());
        activity.findViewById(ResourceUtil.getId(activity, "back_img")).performClick();
        // The back button must finish the screen.
        assertTrue(activity.isFinishing());
    }
}
