/*
 * Tests ChooseTrumpetActivity, the alt-selection screen, through Robolectric against the server
 * process that the StubServer rule starts fresh for each test. Each test logs in a named account,
 * and that account's server data decides what the screen shows: tester gets the test entry, newbie
 * must pass certification, minor gets the adult tips, player1 has nine alts. What the screen hands
 * on is captured by the static loginlistener and an EventBus subscriber. Asynchronous answers are
 * awaited with waitFor, which also runs main-looper tasks. Dialog views are found in the most
 * recently shown dialog, so each lookup must follow the action that opens that dialog.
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
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.StubServer;
import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseTrumpetActivityTest {
    /**
     * JUnit runs the rule's before and after around each test, so no test sees alts or
     * certification left by another.
     */
    @Rule
    public final StubServer server = new StubServer();
    /**
     * Every LogincallBack the screen hands over, in order; an empty list means no login was handed
     * on.
     */
    private final List<LogincallBack> logins = new ArrayList<>();
    private final Events events = new Events();
    private Intent start;

    /**
     * greenrobot EventBus delivers by parameter type to public onEvent methods, so this receives
     * every String posted to the default bus.
     */
    public static class Events {
        public final List<String> posted = new ArrayList<>();

        public void onEvent(String event) {
            posted.add(event);
        }
    }

    @Before
    public void setUp() {
        // The listener is static, so it is set before each test and outlives individual screen
        // instances.
        ChooseTrumpetActivity.loginlistener = logins::add;
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // The default bus is process-wide; without unregistering, a subscriber from an earlier
        // test would keep collecting events.
        EventBus.getDefault().unregister(events);
    }

    private ChooseTrumpetActivity open(String account) {
        // Keeps the start intent, so reopen can build more screens for the same logged-in session.
        start = StubServer.login(account, "123456");
        return reopen();
    }

    /**
     * Another alt screen of the same session: each click of the screen's debounced controls gets
     * a fresh one.
     */
    private ChooseTrumpetActivity reopen() {
        ChooseTrumpetActivity activity = Robolectric.buildActivity(ChooseTrumpetActivity.class, start).setup().get();
        // The alt list is filled from the server's answer; waiting for at least one row means the
        // screen has finished its first load.
        waitFor(() -> list(activity).getAdapter().getCount() > 0);
        return activity;
    }

    private static ListView list(ChooseTrumpetActivity activity) {
        return activity.findViewById(ResourceUtil.getId(activity, "newListView"));
    }

    private static <T extends View> T view(ChooseTrumpetActivity activity, String name) {
        return activity.findViewById(ResourceUtil.getId(activity, name));
    }

    private static <T extends View> T dialogView(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ids are resolved against the dialog's own context.
        return dialog.findViewById(ResourceUtil.getId(dialog.getContext(), name));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void tapRow(ChooseTrumpetActivity activity, int position) {
        ListView list = list(activity);
        // The position doubles as the id. getChildAt(position) matches only while the list is
        // scrolled to its top.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static Intent next(ChooseTrumpetActivity activity) {
        // Each call removes the next intent from the shadow's queue, so successive calls return
        // successive starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void openShowsTheMemberTheAltsAndTheServersAlert() {
        ChooseTrumpetActivity activity = open("tester");
        assertEquals("测试员小王", text(view(activity, "tv_userName")));
        // getCreatedFromResId identifies which drawable was set, here the vip_1 badge for the
        // tester's grade.
        assertEquals(ResourceUtil.getMipapId(activity, "vip_1"), shadowOf(((ImageView) view(activity, "vip_icon")).getDrawable()).getCreatedFromResId());
        // Only the tester account gets the test-entry control.
        assertEquals(View.VISIBLE, view(activity, "tv_cs").getVisibility());
        assertEquals(2, list(activity).getAdapter().getCount());
        // A RoundedBitmapDrawable on the avatar means the image was fetched in the background,
        // posted back and applied; waitFor's idling is what lets that post run.
        waitFor(() -> ((ImageView) view(activity, "toux")).getDrawable() instanceof RoundedBitmapDrawable);
        waitFor(() -> text(view(activity, "tv_tips")).length() > 0);
        // the "box" alert: its image opens the box app's page
        dialogView("iv_img").performClick();
        Intent box = next(activity);
        assertEquals("com.gznb.game.ui.main.activity.MainActivity", box.getComponent().getClassName());
        assertEquals("main_zj", box.getStringExtra("milusdk"));

        // A second login in the same test; the server keeps its state until the test ends.
        ChooseTrumpetActivity plain = open("player1");
        assertEquals(View.GONE, view(plain, "tv_cs").getVisibility());
        // For player1, the latest dialog's cancel button has a different label, and clicking it
        // must copy the gift code.
        assertEquals("复制礼包码", text(dialogView("btnCancel")));
        dialogView("btnCancel").performClick();
        ClipboardManager clipboard = (ClipboardManager) plain.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must hold the gift code the server gives player1.
        assertEquals("LIBAO2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The notice dialog was shown before the gift dialog, so it is second to last in the shown
        // list; its title must equal the general config's alt notice.
        Dialog notice = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        assertEquals(DataUtil.getGeneral(plain).getAltNotice(), text(notice.findViewById(ResourceUtil.getId(plain, "tv_titles"))));
    }

    @Test
    public void enteringAnAltPassesTheGatesAndHandsTheLoginOver() {
        ChooseTrumpetActivity newbie = open("newbie");
        // newbie is not certified, so entering an alt must open the certification dialog rather
        // than log in.
        tapRow(newbie, 0);
        assertNotNull(dialogView("et_card"));

        ChooseTrumpetActivity minor = open("minor");
        tapRow(minor, 0);
        // minor gets the adult tips dialog, with text from the general config, and no login is
        // handed on.
        assertEquals(DataUtil.getGeneral(minor).getAdultTips(), text(dialogView("tv_adultTips")));
        assertTrue(logins.isEmpty());

        ChooseTrumpetActivity player = open("player1");
        // Row 1 is player1's second alt, player1_2.
        tapRow(player, 1);
        // The SpeedGame event arrives after the server answers, so it marks the end of the
        // hand-over.
        waitFor(() -> events.posted.contains("SpeedGame"));
        assertEquals(1, logins.size());
        assertEquals("player1_2", logins.get(0).altUsername);
        // The hand-over carries a positive login time and a 32-character sign.
        assertTrue(logins.get(0).loginTime > 0 && logins.get(0).sign.length() == 32);
        // The chosen alias and alt username are also stored in shared preferences for later
        // screens.
        assertEquals("剑侠一号", SPUtils.getSharedStringData(player, "sp_key_string_alias"));
        assertEquals("player1_2", SPUtils.getSharedStringData(player, "sp_key_string_altusername"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void certificationChecksItsInputAndOpensTheGate() {
        ChooseTrumpetActivity activity = open("newbie");
        tapRow(activity, 0);
        EditText name = dialogView("et_name");
        EditText card = dialogView("et_card");
        View confirm = dialogView("tv_confirm");
        // Each empty field must be rejected locally with its own toast, name first, then card
        // number.
        confirm.performClick();
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        confirm.performClick();
        assertEquals("请输入您的身份证号码", ShadowToast.getTextOfLatestToast());
        card.setText("110105194912310021");
        confirm.performClick();
        // The first card number must be rejected; waitFor is used because the rejection toast
        // arrives asynchronously.
        waitFor(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog is captured before the accepted submit, so the test can check afterwards that
        // it was dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        card.setText("11010519491231002X");
        confirm.performClick();
        waitFor(() -> "认证完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // Success must update the cached member info so that it reports an adult.
        assertTrue(DataUtil.getMemberInfo(activity).getRealNameAuthentication().isAdult());

        // The same row now passes the gate and hands over newbie_1.
        tapRow(activity, 0);
        waitFor(() -> logins.size() == 1);
        assertEquals("newbie_1", logins.get(0).altUsername);
    }

    @Test
    public void addingAnAltKeepsTheNameAndCountLimits() throws Exception {
        ChooseTrumpetActivity activity = open("player1");
        view(activity, "tv_addxh").performClick();
        EditText name = dialogView("ed_xhname");
        // Nine characters exceed the eight-character limit, so the add is rejected.
        name.setText("123456789");
        dialogView("btnConfirm").performClick();
        assertEquals("新小号的名称不能超过8个字符", ShadowToast.getTextOfLatestToast());
        name.setText("新号");
        dialogView("btnConfirm").performClick();
        // player1's nine alts plus the new one make ten, and the new alt is appended last.
        waitFor(() -> list(activity).getAdapter().getCount() == 10);
        assertEquals("新号", ((getXhList.xhlist) list(activity).getAdapter().getItem(9)).getAlias());
        // Reaching ten swaps the add button to the botton_yuan_huide background.
        assertEquals(ResourceUtil.getDrawableId(activity, "botton_yuan_huide"), shadowOf(view(activity, "tv_addxh").getBackground()).getCreatedFromResId());

        // Sleeping past the click debounce window keeps the next click from being swallowed.
        Thread.sleep(ChooseTrumpetActivity.MIN_CLICK_DELAY_TIME + 100);
        view(activity, "tv_addxh").performClick();
        // The eleventh alt must be refused with the limit toast.
        assertEquals("一个账号最多可以添加10个小号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editModeRenamesAnAlt() {
        ChooseTrumpetActivity activity = open("player1");
        // In edit mode the toggle shows its done label.
        view(activity, "tv_bianji").performClick();
        assertEquals("完成", text(view(activity, "tv_bianji")));
        // Rows are rebound on a later layout pass, so the new row label is awaited.
        waitFor(() -> "修改".equals(text(list(activity).getChildAt(0).findViewById(ResourceUtil.getId(activity, "tv_yxOrbj")))));
        tapRow(activity, 0);
        // In edit mode a row tap opens the rename dialog, prefilled with the current alias,
        // instead of entering the game.
        assertEquals("修改小号", text(dialogView("tv_titles")));
        EditText name = dialogView("ed_xhname");
        assertEquals("主号", name.getText().toString());
        name.setText("大号");
        dialogView("btnConfirm").performClick();
        // The rename shows up once the list reloads; edit mode then ends and the rows return to
        // the enter label.
        waitFor(() -> "大号".equals(((getXhList.xhlist) list(activity).getAdapter().getItem(0)).getAlias()));
        assertEquals("编辑", text(view(activity, "tv_bianji")));
        waitFor(() -> "进入游戏".equals(text(list(activity).getChildAt(0).findViewById(ResourceUtil.getId(activity, "tv_yxOrbj")))));
        // Renaming must never hand over a login.
        assertTrue(logins.isEmpty());
    }

    @Test
    public void testEnterHandsTheServersTestAltOver() {
        ChooseTrumpetActivity activity = open("tester");
        view(activity, "tv_cs").performClick();
        // Confirming with an empty name is rejected with a toast.
        dialogView("btnConfirm").performClick();
        assertEquals("有没有感觉少点什么~~", ShadowToast.getTextOfLatestToast());
        ((EditText) dialogView("ed_xhname")).setText("小明");
        dialogView("btnConfirm").performClick();
        waitFor(() -> logins.size() == 1);
        // The server forms the test alt's username as "test_" followed by the typed name.
        assertEquals("test_小明", logins.get(0).altUsername);
        assertEquals("小明", SPUtils.getSharedStringData(activity, "sp_key_string_alias"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityOverlayPagesAndIsHiddenForTheDay() {
        ChooseTrumpetActivity activity = open("player1");
        View overlay = view(activity, "ll_active");
        // The activity overlay appears once its data has loaded.
        waitFor(() -> overlay.getVisibility() == View.VISIBLE);
        ViewPager vp = view(activity, "vp");
        GridView gv = view(activity, "gv");
        assertEquals(3, vp.getAdapter().getCount());
        // Selecting page 1 must mark indicator 1 as ic_selected and leave indicator 0 as
        // ic_unselected.
        vp.setCurrentItem(1);
        assertEquals(ResourceUtil.getMipapId(activity, "ic_selected"), shadowOf(((ImageView) gv.getAdapter().getView(1, null, gv)).getDrawable()).getCreatedFromResId());
        assertEquals(ResourceUtil.getMipapId(activity, "ic_unselected"), shadowOf(((ImageView) gv.getAdapter().getView(0, null, gv)).getDrawable()).getCreatedFromResId());
        // Clicking a page opens AdWebViewActivity on that activity's page.
        vp.getChildAt(0).performClick();
        Intent page = next(activity);
        assertEquals(AdWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("game/activity?id=1"));

        // Ticking the checkbox before closing stores today's date, formatted with TimeUtil, under
        // sp_key_active.
        view(activity, "img_cb").performClick();
        view(activity, "img_close").performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(TimeUtil.formatData("yyyy-MM-dd", System.currentTimeMillis()), SPUtils.getSharedStringData(activity, "sp_key_active"));

        // A new screen on the same day keeps the overlay hidden; the ll_act entry opens it again
        // on demand.
        ChooseTrumpetActivity again = reopen();
        assertEquals(View.GONE, view(again, "ll_active").getVisibility());
        view(again, "ll_act").performClick();
        waitFor(() -> view(again, "ll_active").getVisibility() == View.VISIBLE);
    }

    @Test
    public void bannerFollowsItsTypeAndTheCloudPhoneMarker() {
        ChooseTrumpetActivity activity = open("player1");
        // With the default general config, the banner opens its jump URL in AdWebViewsActivity.
        view(activity, "rl_zhaunjin").performClick();
        Intent inner = next(activity);
        assertEquals(AdWebViewsActivity.class.getName(), inner.getComponent().getClassName());
        assertEquals(DataUtil.getGeneral(activity).getXhBanner().getJumpUrl(), inner.getStringExtra("url"));

        // The general config is rewritten in preferences before reopen, so the new screen reads it
        // when it is created; type box must start the other app's activity.
        SPUtils.setSharedStringData(activity, DataUtil.KEY_GENERAL, "{\"xhBanner\":{\"isJump\":1,\"type\":\"box\",\"jumpUrl\":\"com.gznb.game.ui.main.activity.MainActivity=7\"}}");
        ChooseTrumpetActivity box = reopen();
        view(box, "rl_zhaunjin").performClick();
        assertEquals("com.gznb.game.ui.main.activity.MainActivity", next(box).getComponent().getClassName());

        // Type out must hand the URL to an ACTION_VIEW intent.
        SPUtils.setSharedStringData(activity, DataUtil.KEY_GENERAL, "{\"xhBanner\":{\"isJump\":1,\"type\":\"out\",\"jumpUrl\":\"http://example.com/a\"}}");
        ChooseTrumpetActivity out = reopen();
        view(out, "rl_zhaunjin").performClick();
        Intent view = next(out);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/a", view.getDataString());

        // The cloud-phone marker must win over the stored out type: the click shows the toast and
        // starts nothing.
        SPUtils.setSharedStringData(activity, "sp_key_is_yun", "云手机");
        ChooseTrumpetActivity cloud = reopen();
        view(cloud, "rl_zhaunjin").performClick();
        assertEquals("请返回盒子，进行此操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutDialogBackKeyAndTheVoucherAndGiftScreens() {
        ChooseTrumpetActivity activity = open("player1");
        view(activity, "tv_tishi").performClick();
        assertEquals("关于小号", text(dialogView("tv_title")));
        // The about dialog is open when back is pressed; onKeyDown must return false and leave the
        // screen running.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // The voucher and gift entries are each clicked on a fresh screen, because of the click
        // debounce.
        ChooseTrumpetActivity vouchers = reopen();
        view(vouchers, "ll_djj").performClick();
        assertEquals(fVoucherActivity.class.getName(), next(vouchers).getComponent().getClassName());
        ChooseTrumpetActivity gifts = reopen();
        view(gifts, "ll_libao").performClick();
        assertEquals(GiftBagActivity.class.getName(), next(gifts).getComponent().getClassName());
    }
}
