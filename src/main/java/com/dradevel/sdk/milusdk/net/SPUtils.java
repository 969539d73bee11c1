/*
 * Reads and writes strings in a single private preferences file.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The SDK's stored values, in one preferences file. Objects are stored as JSON.
 */
public class SPUtils {
    /**
     * Every SDK value shares this file name; changing it leaves earlier values unread.
     */
    private static final String NAME = "milusdk";

    static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedStringData(Context context, String key) {
        // A missing key reads as an empty string, which DataUtil treats as absent.
        return get(context).getString(key, "");
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    public static void setSharedStringData(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void setSharedObjectData(Context context, String key, Object value) {
        setSharedStringData(context, key, new Gson().toJson(value));
    }
}
