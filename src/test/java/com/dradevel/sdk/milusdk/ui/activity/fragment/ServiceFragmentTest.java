/*
 * Runs the embedded service fragment inside a stub host activity. Once its info has loaded, it
 * shows the top spacer, the online time and the FAQ, and it copies and dials like the activity
 * version. After a shared-preference flag is set to the cloud-phone value, the dial, page and
 * complaint rows only toast and start nothing. The back view must finish the host activity.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import static com.dradevel.sdk.milusdk.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dradevel.sdk.milusdk.StubServer;
import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {
    @Rule
    public final StubServer server = new StubServer();

    @Test
    public void embeddedServiceDialsUnlessOnTheCloudPhone() {
        ServiceFragment fragment = ServiceFragment.newInstance(new Intent());
        FragmentActivity host = StubServer.host(fragment);
        // Hosting the fragment starts the request, and kefuInfos is set only when the request
        // returns.
        waitFor(() -> fragment.kefuInfos != null);
        assertEquals(View.VISIBLE, fragment.tv_top_zhan.getVisibility());
        assertEquals("在线时间：09:00-23:00", fragment.tv_kefu_time.getText().toString());
        assertEquals(3, fragment.demoAdapter.getGroupCount());
        fragment.rl_wx_fuzhi.performClick();
        assertEquals("微信公众号已复制到剪切板", ShadowToast.getTextOfLatestToast());
        fragment.rlCallKefu.performClick();
        assertEquals("tel:400-800-1234", shadowOf(host).getNextStartedActivity().getDataString());

        // The flag is written mid-test with no rebuild, so the fragment must check it at click
        // time for the clicks below to be blocked.
        SPUtils.setSharedStringData(host, "sp_key_is_yun", "云手机");
        for (View blocked : new View[]{fragment.rlCallKefu, fragment.rlFaceGuanzhu, fragment.rlCallTousu}) {
            // Resetting before each click makes sure the toast checked came from that click and
            // not from an earlier one.
            ShadowToast.reset();
            blocked.performClick();
            assertEquals("请返回盒子，进行此操作", ShadowToast.getTextOfLatestToast());
        }
        // The earlier dial intent was already taken off the queue, so null here means none of the
        // three blocked clicks started anything.
        assertNull(shadowOf(host).getNextStartedActivity());
        fragment.getKefuSuccess(new Gson().fromJson("{\"kefu_info\":{\"tel\":\"\",\"email\":\"\",\"facebook_link\":\"\"},\"faq\":[]}", KefuInfo.class));
        assertEquals(View.GONE, fragment.rl_facebook.getVisibility());
        fragment.back_img.performClick();
        assertTrue(host.isFinishing());
    }
}
