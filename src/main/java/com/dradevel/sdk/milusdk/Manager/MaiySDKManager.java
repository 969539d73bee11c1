/*
 * Keeps one shared MaiySDKManager. The first getInstance call creates it if init has not run, and
 * every later init replaces it. SpeedGame posts a plain string on the default EventBus for any
 * subscriber. cencel blanks the stored session keys through SPUtils, so DataUtil afterwards reads
 * empty strings and nulls.
 */
package com.dradevel.sdk.milusdk.Manager;

import android.app.Activity;
import android.content.Context;

import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;

import de.greenrobot.event.EventBus;

/**
 * The SDK's session with the game: bound to the activity that last called init.
 */
public class MaiySDKManager {
    private static MaiySDKManager instance;
    private final Context context;

    private MaiySDKManager(Context context) {
        this.context = context;
    }

    /**
     * Replaces any earlier instance, including one getInstance made, so the newest activity
     * becomes the context.
     */
    public static void init(Activity activity) {
        instance = new MaiySDKManager(activity);
    }

    /**
     * The instance init bound; the context is only used when init has not run yet.
     */
    public static MaiySDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new MaiySDKManager(context);
        }
        return instance;
    }

    /**
     * The server's speed setting is on for the alt that entered: tells the game, through the
     * "SpeedGame" event, to run sped up.
     */
    public void SpeedGame() {
        EventBus.getDefault().post("SpeedGame");
    }

    /**
     * Ends the stored session: the token and everything DataUtil serves of the account, and the
     * chosen alt.
     */
    public void cencel() {
        for (String key : new String[]{DataUtil.KEY_TOKEN, DataUtil.KEY_USER_NAME, DataUtil.KEY_USER_ICON, DataUtil.KEY_MEMBER_INFO,
                DataUtil.KEY_GENERAL, "sp_key_string_alias", "sp_key_string_altusername"}) {
            // Writes an empty string rather than removing the key; DataUtil.get treats empty as
            // absent and returns null.
            SPUtils.setSharedStringData(context, key, "");
        }
    }
}
