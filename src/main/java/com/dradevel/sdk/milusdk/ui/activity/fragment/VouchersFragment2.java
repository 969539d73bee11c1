/*
 * Shows a second paged voucher list, requesting 20 items a page from the presenter with 2 as its
 * first argument; the header row is added but its clickable part is hidden. initView registers the
 * fragment on the default EventBus, finds the views, sets the adapter and refresh listeners and
 * asks for page 1. Refresh and load-more set the shared pagination's page and call loadData, and a
 * matching string event from VouchersFragment reloads page 1. getvouchersSuccess replaces the rows
 * on page 1 and appends them otherwise; onDestroyView unregisters from the bus.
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
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

import de.greenrobot.event.EventBus;

public class VouchersFragment2 extends BasesFragment<VoucherPresenter> implements VoucherContract.View {

    View view;
   ExpandListView tradeListView;
    RelativeLayout content_parent;
    LinearLayout noDataView,ll_bottom;
    VoucherAdapter voucherAdapter;
    /**
     * Last non-empty response, read by the load-more check; null until the first non-empty answer
     * arrives.
     */
    VouchersInfo gameInfos;
    /**
     * Shared request paging: page 1 with 20 per page at start, reset to 1 by refresh and by the
     * event, and incremented by load-more before loadData.
     */
    Pagination pagination;

    private RefreshLayout refreshLayout;

    public static VouchersFragment2 newInstance(Intent intent) {
        // Returns a new fragment; the intent is not read.
        return new VouchersFragment2();
    }
    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_allthebags"), null, false);
        return view;
    }

    @Override
    protected void initView() {
        try {
            // EventBus throws when an object is registered twice; the empty catch swallows that
            // and any other registration error.
            EventBus.getDefault().register(this);
        }catch (Exception e){}
        pagination = new Pagination(1, 20);
        refreshLayout = view.findViewById(ResourceUtil.getId(mContext,"refreshLayout"));
        tradeListView = view.findViewById(ResourceUtil.getId(mContext,"newListView"));
        noDataView = view.findViewById(ResourceUtil.getId(mContext,"no_data_view"));
         // Ids are resolved by name, so the layout must contain each one or later calls on the
         // field fail.
         ll_bottom= view.findViewById(ResourceUtil.getId(mContext,"ll_bottom"));
        initHeaderView();
        voucherAdapter = new VoucherAdapter(mContext);
        tradeListView.setAdapter(voucherAdapter);
        ToRefresh();
        // First request, for page 1.
        loadData();

    }

    /**
     * Called on the main thread by EventBus for each posted String; only the matching string
     * triggers a reload, and any other string is ignored.
     */
    public void onEventMainThread(String msg) {
        switch (msg) {
            case "sxmydjj":
                // Reloads from page 1, which replaces the list.
                pagination.page = 1;
                loadData();

                break;

        }

    }

    /**
     * Pairs the register in initView, which runs again when the view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {

        // Sends 2 and the page currently held in pagination.page.
        mPresenter.getvouchers(2,pagination);
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(getActivity(), "item_yueka"),null);
        RelativeLayout ll_yueka = headerView.findViewById(ResourceUtil.getId(mContext,"ll_yueka"));
        // The header is still added to the list, but its clickable row is hidden and gets no click
        // listener.
        ll_yueka.setVisibility(View.GONE);
        tradeListView.addHeaderView(headerView);
    }

    @Override
    public void getvouchersSuccess(VouchersInfo gameInfos) {
        try {
            if (gameInfos.getList() != null && gameInfos.getList().size() != 0 && !"0".equals(gameInfos.getPagination().getTotalCount())) {
                // A first-page answer replaces the rows; later pages are appended.
                if (pagination.page == 1) {
                    voucherAdapter.clearData();
                }
                // Stored only when the answer has rows, so the load-more check keeps the last
                // non-empty page.
                this.gameInfos = gameInfos;
                voucherAdapter.addData(gameInfos.getList(),2);

                noDataView.setVisibility(View.GONE);
            } else if (pagination.page == 1) {
                // An empty first page clears the list; an empty later page keeps the pages shown.
                voucherAdapter.clearData();
                noDataView.setVisibility(View.VISIBLE);
                // The end-of-list footer is hidden with the emptied list.
                ll_bottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void getreceivedVouchersFail() {

    }

    /**
     * Sets up pull-to-refresh and load-more; initView calls it once, after refreshLayout is found.
     */
    public void ToRefresh() {

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                pagination.page = 1;
                loadData();

                // The spinner is finished right after loadData returns, not when the answer
                // arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                try {
                    // With perPage 20 and currentPage 1, 20 items are covered: a totalCount of 20
                    // ends loading, while 45 requests page 2.
                    if (gameInfos.getPagination().getCurrentPage() * gameInfos.getPagination().getPerPage() >= gameInfos.getPagination().getTotalCount()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        ll_bottom.setVisibility(View.VISIBLE);
                    } else {
                        pagination.page++;
                        loadData();
                        refreshLayout.finishLoadMore(true);
                        ll_bottom.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception, such as gameInfos still being null, ends the load as
                    // unsuccessful.
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }
}
