/*
 * Launches an activity of the box app by explicit component, passing extras built from up to three
 * key/value pairs. The public methods differ only in the types of their values: strings, ints or a
 * boolean. Each skips a pair whose key is null or empty, then hands the bundle to open, which
 * builds and starts the Intent.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Opens a page of the box app by its class name, with up to three extras; an extra with an empty
 * key is left out.
 */
public class FileUtil {
    public static void intOtherAppWithBundle(Context context, String className, String key1, String value1, String key2, int value2, String key3, String value3) {
        Bundle bundle = new Bundle();
        put(bundle, key1, value1);
        if (!TextUtils.isEmpty(key2)) {
            // Only key2 is checked here, because put checks the two string pairs.
            bundle.putInt(key2, value2);
        }
        put(bundle, key3, value3);
        open(context, className, bundle);
    }

    public static void intentOtherAppWithBundle(Context context, String className, String key1, String value1, String key2, String value2, String key3, String value3) {
        Bundle bundle = new Bundle();
        put(bundle, key1, value1);
        put(bundle, key2, value2);
        put(bundle, key3, value3);
        open(context, className, bundle);
    }

    public static void intentAppWithBundleValueInt(Context context, String className, String key1, int value1, String key2, int value2, String key3, int value3) {
        Bundle bundle = new Bundle();
        String[] keys = {key1, key2, key3};
        int[] values = {value1, value2, value3};
        // Example: keys ("a", "", "c") with values (1, 2, 3) give a bundle holding a=1 and c=3.
        for (int i = 0; i < keys.length; i++) {
            if (!TextUtils.isEmpty(keys[i])) {
                bundle.putInt(keys[i], values[i]);
            }
        }
        open(context, className, bundle);
    }

    public static void SubmitWithBundleValueIntS(Context context, String className, String key1, String value1, String key2, String value2, String key3, boolean value3) {
        Bundle bundle = new Bundle();
        put(bundle, key1, value1);
        put(bundle, key2, value2);
        if (!TextUtils.isEmpty(key3)) {
            bundle.putBoolean(key3, value3);
        }
        open(context, className, bundle);
    }

    private static void put(Bundle bundle, String key, String value) {
        // TextUtils.isEmpty treats null and "" alike, so either one skips the pair; a null value
        // with a real key is still stored.
        if (!TextUtils.isEmpty(key)) {
            bundle.putString(key, value);
        }
    }

    /**
     * The box app's package is the string setting box_package; without the app a toast says so.
     */
    private static void open(Context context, String className, Bundle bundle) {
        Intent intent = new Intent();
        // The component is the box package from box_package plus className, which must be the
        // target activity's full class name.
        intent.setComponent(new ComponentName(context.getString(ResourceUtil.getStringId(context, "box_package")), className));
        intent.putExtras(bundle);
        // Needed because context may not be an Activity, as when an application context is passed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "请先安装盒子", Toast.LENGTH_SHORT).show();
        }
    }
}
