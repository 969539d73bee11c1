/*
 * Shows a paged voucher list under a clickable header row, requesting 20 items a page from the
 * presenter with 1 as its first argument. initView looks up the views, adds the header, sets the
 * adapter and refresh listeners, then asks for page 1. Refresh, load-more and item clicks all set
 * the shared pagination's page and then call loadData; each answer lands in getvouchersSuccess,
 * which replaces the rows on page 1 and appends them otherwise. A click on an item also posts a
 * string event on the default EventBus, so VouchersFragment2 reloads its own list.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradevel.sdk.milusdk.adapter.VoucherAdapter;
import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.VoucherContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.VoucherPresenter;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

import de.greenrobot.event.EventBus;

public class VouchersFragment extends BasesFragment<VoucherPresenter> implements VoucherContract.View {

    View view;
   ExpandListView tradeListView;
    RelativeLayout content_parent;
    LinearLayout noDataView,ll_bottom;

    VoucherAdapter voucherAdapter;
    /**
     * Last non-empty response; empty answers do not overwrite it, so the load-more check keeps
     * using the last page that had rows.
     */
    VouchersInfo gameInfos;
    /**
     * Request paging shared by every load: page 1 with 20 per page at start; set to 1 for a reload
     * and incremented for load-more before loadData runs.
     */
    Pagination pagination;

    private RefreshLayout refreshLayout;


    public static VouchersFragment newInstance(Intent intent) {
        // Returns a new fragment; the intent is not read.
        return new VouchersFragment();
    }
    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // Inflated without a parent and kept, so initView can find its children after this
        // returns.
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_allthebags"), null, false);
        return view;
    }

    @Override
    protected void initView() {

        pagination = new Pagination(1, 20);
        // Each id is resolved by name, so the inflated layout must define it or later calls on the
        // field fail.
        refreshLayout = view.findViewById(ResourceUtil.getId(mContext,"refreshLayout"));
        tradeListView = view.findViewById(ResourceUtil.getId(mContext,"newListView"));
        noDataView = view.findViewById(ResourceUtil.getId(mContext,"no_data_view"));
         ll_bottom= view.findViewById(ResourceUtil.getId(mContext,"ll_bottom"));
        initHeaderView();
        voucherAdapter = new VoucherAdapter(mContext);
        tradeListView.setAdapter(voucherAdapter);
        // Listeners are attached before the first request, so pagination already exists when a
        // gesture fires.
        ToRefresh();
        voucherAdapter.setOnItemClickListener(new VoucherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String gameId, String gameName) {

            // Reloads from page 1, which replaces the list. The post below reaches VouchersFragment2,
            // which reloads on this exact string.
            pagination.page = 1;
            loadData();
                //通知另一个列表刷新
                EventBus.getDefault().post("sxmydjj");
            }
        });
        // First request, for page 1.
        loadData();

    }

    private void loadData() {

        // Requests the page currently held in pagination.page, which each caller sets beforehand.
        mPresenter.getvouchers(1,pagination);
    }

    private void initHeaderView() {
        // Inflated without a parent and added as a list header, so it scrolls with the rows.
        View headerView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(getActivity(), "item_yueka"),null);
        RelativeLayout ll_yueka = headerView.findViewById(ResourceUtil.getId(mContext,"ll_yueka"));
        ll_yueka.setPadding(0, -ll_yueka.getHeight(), 0, 0);
        headerView.setVisibility(View.VISIBLE);
        ll_yueka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //前往月卡界面
                String url = "http://sys.portal.example/home/monthCard/index_v2103";
                // Starts another activity by class name, with the URL under key url and 2 under
                // key type.
                FileUtil.intOtherAppWithBundle(getActivity(), "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", "url", url, "type", 2, "", "");
            }
        });
        tradeListView.addHeaderView(headerView);
    }

    @Override
    public void getvouchersSuccess(VouchersInfo gameInfos) {
        try {
            if (gameInfos.getList() != null && gameInfos.getList().size() != 0 && !"0".equals(gameInfos.getPagination().getTotalCount())) {
                // A first-page answer replaces the rows; a later page is appended to them.
                if (pagination.page == 1) {
                    voucherAdapter.clearData();
                }
                // Saved only for a non-empty answer, which the load-more check reads next.
                this.gameInfos = gameInfos;
                voucherAdapter.addData(gameInfos.getList(),1);
                noDataView.setVisibility(View.GONE);
            } else if (pagination.page == 1) {
                // An empty first page clears the list; an empty later page keeps the pages shown.
                voucherAdapter.clearData();
                noDataView.setVisibility(View.VISIBLE);
                // The end-of-list footer is hidden along with the emptied list.
                ll_bottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void getreceivedVouchersFail() {

    }

    /**
     * Sets up pull-to-refresh and load-more; called once from initView after refreshLayout is
     * found.
     */
    public void ToRefresh() {

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                pagination.page = 1;
                loadData();

                // Finishes the refresh spinner as soon as loadData returns, without waiting for
                // getvouchersSuccess.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                try {
                    // Checks the last stored page: at currentPage 3 with perPage 20, 60 items are
                    // covered, so a totalCount of 60 ends loading while a totalCount of 75 asks
                    // for page 4.
                    if (gameInfos.getPagination().getCurrentPage() * gameInfos.getPagination().getPerPage() >= gameInfos.getPagination().getTotalCount()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        ll_bottom.setVisibility(View.VISIBLE);

                    } else {
                        pagination.page++;
                        loadData();
                        // The load is reported done as soon as the next page is requested.
                        refreshLayout.finishLoadMore(true);
                        ll_bottom.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception, such as no non-empty answer having been stored yet, ends the
                    // load as unsuccessful.
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }
}
