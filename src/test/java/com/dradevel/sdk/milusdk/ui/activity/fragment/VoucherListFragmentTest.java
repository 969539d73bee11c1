/*
 * Pages through the activity-list fragment. The first load fills 20 rows, and a pull up at the
 * bottom loads the next page, bringing the list to 25. A later pull at the end brings the
 * all-loaded toast. A tap on a row then starts an intent. An AdWebViewActivity built from that
 * intent must load the base URL plus the row's id and show its title bar. The paging helpers come
 * from VouchersFragmentTest.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import static com.dradevel.sdk.milusdk.StubServer.waitFor;
import static com.dradevel.sdk.milusdk.ui.activity.fragment.VouchersFragmentTest.find;
import static com.dradevel.sdk.milusdk.ui.activity.fragment.VouchersFragmentTest.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.dradevel.sdk.milusdk.StubServer;
import com.dradevel.sdk.milusdk.ui.activity.AdWebViewActivity;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoucherListFragmentTest {
    @Rule
    public final StubServer server = new StubServer();

    @Test
    public void activitiesPageAndATapOpensThatRowsPage() throws Exception {
        VoucherListFragment fragment = VoucherListFragment.newInstance(new Intent());
        FragmentActivity host = StubServer.host(fragment);
        View root = fragment.getView();
        ListView list = find(root, "newListView");
        // Twenty rows is the first page; the bottom scroll before the pull is needed for a pull up
        // to count as load-more.
        waitFor(() -> list.getAdapter().getCount() == 20);
        ScrollView refresh = find(root, "refreshLayout");
        refresh.fullScroll(View.FOCUS_DOWN);
        // While the rule's after hook is in effect, the pull must leave Page.page at 1. Once
        // before runs again, the same pull brings the count to 25.
        server.after();
        pull(root, 400, 100);
        waitFor(() -> fragment.Page.page == 1);
        server.before();
        pull(root, 400, 100);
        waitFor(() -> list.getAdapter().getCount() == 25);
        // Each retry scrolls down and pulls again, so the wait ends only when a pull at the end
        // finds no more rows.
        waitFor(() -> { refresh.fullScroll(View.FOCUS_DOWN); pull(root, 400, 100); return "数据全部加载完毕".equals(ShadowToast.getTextOfLatestToast()); });

        // Position 21 is the twenty-second row, and the page it opens must end with id=22.
        list.performItemClick(null, 21, 21);
        Intent page = shadowOf(host).getNextStartedActivity();
        AdWebViewActivity web = Robolectric.buildActivity(AdWebViewActivity.class, page).setup().get();
        WebView webView = find(web.getWindow().getDecorView(), "webview");
        // The expected URL is built from the request util's baseUrl, so the check holds whatever
        // base the stub server sets.
        assertEquals(DataRequestUtil.getInstance(web).baseUrl() + "game/activity?id=22", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, find(web.getWindow().getDecorView(), "ll_title").getVisibility());
    }
}
