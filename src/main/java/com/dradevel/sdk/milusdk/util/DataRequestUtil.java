/*
 * Sends the SDK's form-encoded POST requests and turns the JSON answers into typed objects.
 * request starts a new thread for each call. There, post builds the body from the stored session
 * token plus the given pairs and reads the reply. The reply must be an object with an integer
 * code, with data on success and msg on refusal. The outcome goes through a Handler on the main
 * looper to exactly one of success, failure or a toast. The named helpers each wrap request with a
 * fixed path and adapt a callback interface.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.TestEnterInfo;
import com.dradevel.sdk.milusdk.interfaces.FileCallBack;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBacks;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GameInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.TestEnterCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.VoucherCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The SDK's requests to its server. Each runs on a worker thread and answers on the main thread:
 * the callback gets the data on success; a refusal or a network fault shows its message as a toast
 * unless the caller handles failures itself.
 */
public class DataRequestUtil {
    /**
     * Shared by all instances; it moves every outcome to the main thread, where callbacks may
     * touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    public interface Success<T> {
        void onSuccess(T data);
    }

    public interface Failure {
        void onFail(String msg);
    }

    private DataRequestUtil(Context context) {
        // The application context is kept, so a request that outlives its screen holds no
        // activity; it also serves the toasts and the base_url and token lookups.
        this.context = context.getApplicationContext();
    }

    /**
     * A light handle on the application context; requests share no other state.
     */
    public static DataRequestUtil getInstance(Context context) {
        return new DataRequestUtil(context);
    }

    public void getGameInfo(GameInfoCallBack callBack) {
        // No failure handler: a failed load only shows a toast and callBack is never called. The
        // same holds for every helper below.
        request("game/info", GetGameInfo.class, callBack::getCallBack, null);
    }

    public void getEnter(String altUsername, MemberInfoCallBack callBack) {
        request("alt/enter", MemberInfo.class, callBack::getCallBack, null, "altUsername", altUsername);
    }

    /**
     * The speed setting: "1" when the game is to run sped up.
     */
    public void getGeneralS(FileCallBack callBack) {
        request("user/speed", String.class, callBack::getCallBack, null);
    }

    public void certification(String name, String idNumber, MemberInfoCallBack callBack) {
        request("user/certification", MemberInfo.class, callBack::getCallBack, null, "name", name, "idNumber", idNumber);
    }

    public void getMemberInfo(MemberInfoCallBack callBack) {
        request("user/info", MemberInfo.class, callBack::getCallBack, null);
    }

    public void createAlt(String alias, CeateAltCallBack callBack) {
        // Any code-0 answer counts as success, whatever its data; the data is dropped before the
        // callback.
        request("alt/create", Object.class, data -> callBack.getCallBack(), null, "alias", alias);
    }

    public void renameAlt(String altUsername, String alias, CeateAltCallBacks callBack) {
        request("alt/rename", Object.class, data -> callBack.getCallBack(), null, "altUsername", altUsername, "alias", alias);
    }

    public void testEnter(String name, TestEnterCallBack callBack) {
        request("alt/testEnter", TestEnterInfo.class, callBack::getCallBack, null, "name", name);
    }

    public void receiveVoucher(String id, VoucherCallBack callBack) {
        // The answer's data is parsed as a String and passed through unchanged.
        request("voucher/receive", String.class, callBack::getCallBack, null, "id", id);
    }

    /**
     * The server's address, the string setting base_url.
     */
    public String baseUrl() {
        return context.getString(ResourceUtil.getStringId(context, "base_url"));
    }

    /**
     * Posts the session token and the name/value pairs to path. A null failure shows the message
     * as a toast.
     */
    public <T> void request(final String path, final Type type, final Success<T> success, final Failure failure, final String... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // msg decides the outcome. It stays null only when code is 0, and success then
                // runs even if data is null.
                T data = null;
                String msg = null;
                try {
                    // Every failure here lands in the catch: no connection, an HTTP error status,
                    // a body that is not a JSON object, or a missing code.
                    JsonObject answer = JsonParser.parseString(post(path, params)).getAsJsonObject();
                    // Example: {"code":0,"data":{...}} sets data, and {"code":3,"msg":"x"} sets
                    // msg to "x". A nonzero code without msg throws and becomes the network
                    // message.
                    if (answer.get("code").getAsInt() == 0) {
                        // Gson reads data as the caller's type; a missing or JSON-null data gives
                        // null, which still goes to success.
                        data = new Gson().fromJson(answer.get("data"), type);
                    } else {
                        msg = answer.get("msg").getAsString();
                    }
                } catch (Exception e) {
                    // The Chinese text asks the user to retry later; it replaces the exception's
                    // own message.
                    msg = "网络异常，请稍后重试";
                }
                // Final copies, so the main-thread runnable can read them.
                final T result = data;
                final String error = msg;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly one branch runs: success, the caller's failure, or a toast when
                        // failure is null.
                        if (error == null) {
                            success.onSuccess(result);
                        } else if (failure != null) {
                            failure.onFail(error);
                        } else {
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private String post(String path, String... params) throws Exception {
        // The body starts with the stored token, URL-encoded as UTF-8; the pairs follow as
        // &name=value.
        StringBuilder body = new StringBuilder("token=").append(URLEncoder.encode(SPUtils.getSharedStringData(context, DataUtil.KEY_TOKEN), "UTF-8"));
        // Walks params in pairs. An odd trailing name has no value and is skipped, a null value is
        // sent as empty, and names are written unencoded. Example: ("alias", null, "x") adds
        // &alias= and drops "x".
        for (int i = 0; i + 1 < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        // The path is appended to base_url as is, so base_url must end with "/" for paths like
        // gift/list.
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        // Ten seconds each for connecting and reading; a timeout throws and becomes the network
        // message.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // With output enabled, HttpURLConnection sends the request as a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written and its stream closed before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // The reply is decoded as UTF-8, whatever charset the server declares.
            return bytes.toString("UTF-8");
        } finally {
            // Runs whether reading succeeded or threw, so each call releases its connection.
            connection.disconnect();
        }
    }
}
