/*
 * Covers the two-tab voucher screen. setUp logs in, builds the activity, picks out the claimable
 * and claimed fragments by type, and waits for 20 claimable rows. Tests scroll or pull a
 * fragment's refresh layout to page and reload. They read row texts for each voucher's rules,
 * claim rows and watch them move to the claimed list, and open the rules dialog and the month-card
 * page. The static helpers are also used by VoucherListFragmentTest, and all of them look views up
 * by resource name through the root's context.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import static com.dradevel.sdk.milusdk.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.StubServer;
import com.dradevel.sdk.milusdk.ui.activity.fVoucherActivity;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class VouchersFragmentTest {
    @Rule
    public final StubServer server = new StubServer();
    /**
     * The controller is kept so a test can destroy the activity and then check how the claimed
     * fragment uses the event bus.
     */
    private ActivityController<fVoucherActivity> controller;
    private fVoucherActivity activity;
    /**
     * Root views of the claimable and claimed fragments. setUp fills them, and they stay null if
     * the manager holds no fragment of that type.
     */
    private View claimable, mine;
    private Fragment mineFragment;

    @Before
    public void setUp() {
        StubServer.login("player1", "123456");
        controller = Robolectric.buildActivity(fVoucherActivity.class).setup();
        activity = controller.get();
        // Fragments are picked by class, so the order of the manager's list does not matter.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VouchersFragment) {
                claimable = fragment.getView();
            } else if (fragment instanceof VouchersFragment2) {
                mineFragment = fragment;
                mine = fragment.getView();
            }
        }
        // The wait runs after both roots are found, so every test starts with the first claimable
        // page shown.
        waitFor(() -> rows(claimable) == 20);
    }

    static <T extends View> T find(View root, String name) {
        return root.findViewById(ResourceUtil.getId(root.getContext(), name));
    }

    static int rows(View fragment) {
        ListView list = find(fragment, "newListView");
        // The adapter counts the header row too, so it is taken off: 21 adapter items with one
        // header give 20 vouchers.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /**
     * The view of the row at position, header aside, after the list has been laid out.
     */
    static View row(View fragment, int position) {
        ListView list = find(fragment, "newListView");
        // The wait needs more than position + 1 children, so the child at position + 1 surely
        // exists before it is read.
        waitFor(() -> list.getChildCount() > position + 1);
        return list.getChildAt(position + 1);
    }

    static String text(View row, String name) {
        return ((TextView) find(row, name)).getText().toString();
    }

    static void pull(View fragment, float from, float to) {
        ScrollView refresh = find(fragment, "refreshLayout");
        // Both events share one down time, and the up comes 100 ms later at the target y. Pulling
        // from 100 to 400 drags down to reload; pulling from 400 to 100 drags up to load more.
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, from, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, to, 0));
    }

    @Test
    public void listsPageRefreshAndShowEmpty() {
        // This account's claimed list starts empty, so its no-data view must show.
        waitFor(() -> find(mine, "no_data_view").getVisibility() == View.VISIBLE);
        ScrollView refresh = find(claimable, "refreshLayout");
        refresh.fullScroll(View.FOCUS_DOWN);
        // In this fragment, scrolling to the bottom alone loads the second page, 25 rows in all.
        waitFor(() -> rows(claimable) == 25);
        refresh.fullScroll(View.FOCUS_UP);
        // Each retry scrolls down again, until a load that adds nothing shows the bottom view.
        waitFor(() -> { refresh.fullScroll(View.FOCUS_DOWN); return find(claimable, "ll_bottom").getVisibility() == View.VISIBLE; });

        refresh.fullScroll(View.FOCUS_UP);
        pull(claimable, 100, 400);
        // A pull down from the top reloads from page one, so the count falls back to 20.
        waitFor(() -> rows(claimable) == 20);
    }

    @Test
    public void rowsShowEachVouchersRules() {
        // The first five rows each use a different rule: row 1 shows a time range, row 2 adds the
        // VIP line that row 0 hides, and rows 3 and 4 show only a start time or only an end time.
        View direct = row(claimable, 0);
        assertEquals("5", text(direct, "tv_jine"));
        assertEquals("不限制使用时间", text(direct, "tv_time"));
        assertEquals("仅限5元档可用", text(direct, "tv_manjj"));
        assertEquals("仅限《逍遥仙侠》充值使用", text(direct, "tv_gametype"));
        assertEquals(View.GONE, find(direct, "tv_vipLevel").getVisibility());
        assertEquals("立即领取", text(direct, "tv_qushiyong"));
        assertTrue(text(row(claimable, 1), "tv_time").contains("至"));
        assertEquals("满100元可用", text(row(claimable, 1), "tv_manjj"));
        View vip = row(claimable, 2);
        assertEquals("VIP2及以上可领取", text(vip, "tv_vipLevel"));
        assertEquals("仅限《全部手游》充值使用", text(vip, "tv_gametype"));
        assertEquals("满200元可用", text(vip, "tv_manjj"));
        assertEquals("3", text(row(claimable, 3), "tv_jine"));
        assertEquals("任意金额", text(row(claimable, 3), "tv_manjj"));
        assertTrue(text(row(claimable, 3), "tv_time").startsWith("使用起始时间："));
        assertTrue(text(row(claimable, 4), "tv_time").startsWith("使用截止时间："));
    }

    @Test
    public void claimMovesTheVoucherToTheAccountsList() {
        // Scrolling to the end loads the second page first, so the claim below happens with 25
        // rows loaded.
        find(claimable, "refreshLayout").scrollTo(0, Integer.MAX_VALUE);
        waitFor(() -> rows(claimable) == 25);
        find(row(claimable, 0), "ll_lingqu").performClick();
        waitFor(() -> rows(mine) == 1);
        assertEquals("新人无门槛券1", text(row(mine, 0), "tv_game_name"));
        assertEquals("已领取", text(row(mine, 0), "tv_qushiyong"));
        // After a claim, the claimable list reloads from page one. The next voucher moves to the
        // top and the count drops back to 20.
        waitFor(() -> text(row(claimable, 0), "tv_game_name").equals("满100减10券2"));
        assertEquals(20, rows(claimable));

        View second = find(row(claimable, 0), "ll_lingqu");
        second.performClick();
        // Two taps in a row on the same view must add only one voucher to the claimed list and
        // bring the already-claimed toast.
        second.performClick();
        waitFor(() -> "您已领取过该代金券".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> rows(mine) == 2);

        // A claim after the account's list has loaded its second page reloads it from page 1.
        int[] claimed = {0};
        for (int id = 5; id <= 23; id++) {
            // Vouchers 5 to 23 are claimed straight through the request util, 19 calls, so the
            // claimed list holds 21 and needs a second page.
            DataRequestUtil.getInstance(activity).receiveVoucher(String.valueOf(id), result -> claimed[0]++);
        }
        waitFor(() -> claimed[0] == 19);
        // The pull reloads the first page of 20, and scrolling to the end then loads the 21st row.
        pull(mine, 100, 400);
        waitFor(() -> rows(mine) == 20);
        find(mine, "refreshLayout").scrollTo(0, Integer.MAX_VALUE);
        waitFor(() -> rows(mine) == 21);
        find(row(claimable, 0), "ll_lingqu").performClick();
        // A claim now must reload the claimed list from page one, so it shows 20 rows and does not
        // grow to 22.
        waitFor(() -> rows(mine) != 21);
        assertEquals(20, rows(mine));

        controller.destroy();
        // Destroying through the controller must leave the claimed fragment unregistered from the
        // default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(mineFragment));
    }

    @Test
    public void rulesDialogAndMonthCard() {
        find(row(claimable, 1), "tv_text").performClick();
        assertEquals("满100减10券2", ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(activity, "tv_title"))).getText().toString());

        ListView list = find(claimable, "newListView");
        // Child 0 is the list's header, which holds the month-card entry.
        find(list.getChildAt(0), "ll_yueka").performClick();
        Intent monthCard = shadowOf(activity).getNextStartedActivity();
        // The month-card page is started by class name, and its extras carry type 2 and a URL
        // ending in the month-card path.
        assertEquals("com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", monthCard.getComponent().getClassName());
        assertEquals(2, monthCard.getIntExtra("type", 0));
        assertTrue(monthCard.getStringExtra("url").endsWith("monthCard/index_v2103"));
    }

    @Test
    public void embeddedVoucheraFragmentClaims() {
        // A standalone VoucheraFragment in its own host pages and claims the same way: after
        // paging to 25 rows, a claim reloads it and the next voucher moves to the top.
        VoucheraFragment fragment = new VoucheraFragment();
        StubServer.host(fragment);
        waitFor(() -> rows(fragment.getView()) == 20);
        find(fragment.getView(), "refreshLayout").scrollTo(0, Integer.MAX_VALUE);
        waitFor(() -> rows(fragment.getView()) == 25);
        find(row(fragment.getView(), 0), "ll_lingqu").performClick();
        waitFor(() -> text(row(fragment.getView(), 0), "tv_game_name").equals("满100减10券2"));
    }
}
