/*
 * Exercises the customer-service screen. setUp waits until the activity holds the server's info,
 * so every test starts from loaded data. Tests read the filled header, footer and FAQ views. They
 * feed getKefuSuccess hand-written JSON to see which rows each field hides, and they click each
 * contact row to check what lands on the clipboard or in the next started intent. One test opens
 * the VIP dialog and saves its QR image. next() takes the oldest started intent off the shadow's
 * queue, so each click's intent must be read before the next click is checked.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import static com.dradevel.sdk.milusdk.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.StubServer;
import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {
    @Rule
    public final StubServer server = new StubServer();
    private ServiceActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(ServiceActivity.class);
        // kefuInfos stays null until the request completes, so this wait is what lets the tests
        // read filled views.
        waitFor(() -> activity.kefuInfos != null);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private String clipboard() {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void serverInfoFillsHeaderFooterAndFaq() {
        assertEquals("在线时间：09:00-23:00", text(activity.tv_kefu_time));
        assertEquals("私人经理", text(activity.tv_kefu_type));
        assertEquals("专属经理QQ", text(activity.tv_vip_kefu_qq_name));
        assertEquals(View.VISIBLE, activity.rl_kefu_wx.getVisibility());
        assertEquals("400-800-1234", text(activity.tv_phone));
        assertEquals("逍遥仙侠", text(activity.tv_facebook));
        assertEquals("400-800-5678（仅处理投诉问题）", text(activity.tv_tsdh));

        // Three groups means the FAQ list came from the server's response.
        assertEquals(3, activity.demoAdapter.getGroupCount());
        activity.viewPage.expandGroup(0);
        activity.viewPage.expandGroup(1);
        // Opening group 1 collapses group 0, so only one group is open at a time.
        assertFalse(activity.viewPage.isGroupExpanded(0));
        // More than six children means the open group's rows are laid out, so the flat position
        // computed next points at a real row.
        waitFor(() -> activity.viewPage.getChildCount() > 6);
        // Child 0 of group 1 is turned into its flat position, which also counts the group rows
        // above it; clicking there must open that group's question list.
        int child = activity.viewPage.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(1, 0));
        activity.viewPage.performItemClick(null, child, 0);
        Intent issues = next();
        assertEquals(IssueslistActivity.class.getName(), issues.getComponent().getClassName());

        // The issues screen is built from the captured intent, so its title and its three
        // questions come from what the click put in the extras.
        IssueslistActivity list = Robolectric.buildActivity(IssueslistActivity.class, issues).setup().get();
        assertEquals("充值问题", text(list.findViewById(ResourceUtil.getId(list, "tv_title"))));
        ListView questions = list.findViewById(ResourceUtil.getId(list, "lv_issues"));
        assertEquals(3, questions.getAdapter().getCount());
        View first = questions.getAdapter().getView(0, null, questions);
        assertEquals("充值未到账？", text(first.findViewById(ResourceUtil.getId(list, "tv_question"))));
        assertTrue(text(first.findViewById(ResourceUtil.getId(list, "tv_answer"))).contains("订单号"));
    }

    @Test
    public void rowsHideByEachFieldsRule() {
        // In this payload qq is set, is_private_kefu is false, and every other contact field is an
        // empty string. The line row stays visible while the others are hidden, so each row
        // follows its own rule and not one shared emptiness check.
        activity.getKefuSuccess(new Gson().fromJson("{\"kefu_info\":{\"online_time\":\"全天\",\"qq\":\"1\",\"is_private_kefu\":false,"
                + "\"tel\":\"\",\"email\":\"\",\"facebook_link\":\"\",\"line_name\":\"\",\"qq_group\":\"\"},\"faq\":[]}", KefuInfo.class));
        assertEquals("在线客服", text(activity.tv_kefu_type));
        assertEquals("QQ在线客服", text(activity.tv_vip_kefu_qq_name));
        assertEquals(View.GONE, activity.ll_vip_tishi.getVisibility());
        assertEquals(View.GONE, activity.rl_kefu_wx.getVisibility());
        assertEquals(View.GONE, activity.rl_phone.getVisibility());
        assertEquals(View.GONE, activity.rl_emal.getVisibility());
        assertEquals(View.GONE, activity.rl_facebook.getVisibility());
        assertEquals(View.VISIBLE, activity.rl_line.getVisibility());
        assertEquals(View.GONE, activity.rl_qqq.getVisibility());

        // This payload leaves facebook_link and line_name absent and sets qq_group to null. An
        // absent line_name hides the line row that an empty one left visible, and a null qq_group
        // hides its row just as an empty one did.
        activity.getKefuSuccess(new Gson().fromJson("{\"kefu_info\":{\"tel\":\"1\",\"email\":\"e\",\"qq_group\":null},\"faq\":[]}", KefuInfo.class));
        assertEquals(View.GONE, activity.rl_facebook.getVisibility());
        assertEquals(View.GONE, activity.rl_line.getVisibility());
        assertEquals(View.GONE, activity.rl_qqq.getVisibility());
    }

    @Test
    public void contactClicksCopyOpenAndDial() {
        activity.tv_vip_qq.performClick();
        assertEquals("客服QQ已复制到剪切板", ShadowToast.getTextOfLatestToast());
        assertEquals("800012345", clipboard());
        // The QQ click both copies the number and starts a view intent whose chat URI is built
        // from that same number.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", next().getDataString());

        activity.tv_weixin.performClick();
        // Until the package is installed, the weixin click only toasts. After the shadow package
        // manager installs it, the same click copies the account text and opens the app's scheme.
        assertEquals("请先安装微信客户端后重试", ShadowToast.getTextOfLatestToast());
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weixin);
        activity.tv_weixin.performClick();
        assertEquals("关注公众号领福利", clipboard());
        assertEquals("weixin://", next().getDataString());

        // Each remaining row either starts an intent or copies text. The check after each click
        // reads only what that click produced.
        activity.rlCallKefu.performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        activity.rlEmailFuzhi.performClick();
        assertEquals("kefu@example.com", clipboard());
        activity.rl_wx_fuzhi.performClick();
        assertEquals("关注公众号领福利", clipboard());
        activity.rlFaceGuanzhu.performClick();
        assertEquals("https://www.facebook.com/xiaoyaoxianxia", next().getDataString());
        activity.rlLineFuzhi.performClick();
        assertEquals("xiaoyao_line", clipboard());
        activity.rlCallTousu.performClick();
        assertEquals("tel:400-800-5678", next().getDataString());
        activity.rl_qq_group.performClick();
        assertEquals("612345678", clipboard());
        // This row copies the group number and starts an intent; only the URI's encoded tail is
        // compared.
        assertTrue(next().getDataString().endsWith("k%3Dk9XfA2LmQp"));
        activity.back_img.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vipWeixinDialogSavesTheQrCode() {
        activity.tv_vip_wx.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView qr = dialog.findViewById(ResourceUtil.getId(activity, "iv_wx_rwm"));
        // The dialog's image loads asynchronously, so the save is tried only once the view has a
        // drawable.
        waitFor(() -> qr.getDrawable() != null);
        dialog.findViewById(ResourceUtil.getId(activity, "tv_exchange")).performClick();
        assertEquals("微信二维码已保存至本地，请打开扫一扫添加客服", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The save goes to the app's external pictures directory, and exactly one entry there
        // shows the image was written once.
        String[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list();
        assertNotNull(saved);
        assertEquals(1, saved.length);
    }
}
