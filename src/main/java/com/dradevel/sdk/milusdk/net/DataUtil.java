/*
 * Reads the login's stored values back through SPUtils. Strings come back as they were stored.
 * Objects come back by parsing their JSON with Gson.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.dradevel.sdk.milusdk.bean.GeneralInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.google.gson.Gson;

/**
 * What a login stored: the user's name and icon, member info and the general settings. Each is
 * null or empty while nobody is logged in.
 */
public class DataUtil {
    /**
     * MaiySDKManager.cencel blanks these same keys; changing a key's value leaves data stored
     * under the old key unread.
     */
    public static final String KEY_TOKEN = "sp_key_token";
    public static final String KEY_USER_NAME = "sp_key_user_name";
    public static final String KEY_USER_ICON = "sp_key_user_icon";
    public static final String KEY_MEMBER_INFO = "sp_key_member_info";
    public static final String KEY_GENERAL = "sp_key_general";

    /**
     * Returns an empty string when nothing is stored, since SPUtils reads with "" as the default.
     */
    public static String getUserName(Context context) {
        return SPUtils.getSharedStringData(context, KEY_USER_NAME);
    }

    public static String getUserIcon(Context context) {
        return SPUtils.getSharedStringData(context, KEY_USER_ICON);
    }

    public static MemberInfo getMemberInfo(Context context) {
        return get(context, KEY_MEMBER_INFO, MemberInfo.class);
    }

    public static GeneralInfo getGeneral(Context context) {
        return get(context, KEY_GENERAL, GeneralInfo.class);
    }

    private static <T> T get(Context context, String key, Class<T> type) {
        String json = SPUtils.getSharedStringData(context, key);
        // Empty text returns null without calling Gson; stored text that is not valid JSON for the
        // type makes fromJson throw.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, type);
    }
}
