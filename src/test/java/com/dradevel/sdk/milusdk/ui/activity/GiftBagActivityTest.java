/*
 * Drives the gift-pack screen against the stub server. After a stored login, the screen fills its
 * pack list. A tap on a row's claim view must put that pack's code on the clipboard and show a
 * toast. A second tap on the same row must be refused with a different toast, so each pack can be
 * claimed once.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import static com.dradevel.sdk.milusdk.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.StubServer;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftBagActivityTest {
    @Rule
    public final StubServer server = new StubServer();

    @Test
    public void claimingAPackCopiesItsCodeOnce() {
        // The login comes first so the activity started next finds a signed-in user; the intent it
        // returns is not needed here.
        StubServer.login("player1", "123456");
        GiftBagActivity activity = Robolectric.setupActivity(GiftBagActivity.class);
        ListView list = activity.findViewById(ResourceUtil.getId(activity, "lv_gift"));
        // Rows arrive asynchronously, and four laid-out children means the whole pack list is
        // shown, so getChildAt(0) is safe.
        waitFor(() -> list.getChildCount() == 4);
        View first = list.getChildAt(0);
        assertEquals("新手礼包", ((TextView) first.findViewById(ResourceUtil.getId(activity, "tv_name"))).getText().toString());
        first.findViewById(ResourceUtil.getId(activity, "tv_claim")).performClick();
        // The toast is matched only by its prefix because the code varies; the clipboard is read
        // only after this wait, once the copy has happened.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("礼包码已复制："));
        String code = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(code.startsWith("NEWBIE-"));
        first.findViewById(ResourceUtil.getId(activity, "tv_claim")).performClick();
        waitFor(() -> "您已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));
    }
}
