/*
 * Shows a paged list of game activity items with pull-to-refresh and load-more. initView wires the
 * refresh listeners, creates the shared Page object and the adapter, then requests the first page.
 * Refresh resets Page.page to 1, load-more advances it, and getGameActivityListSuccess clears or
 * appends to the adapter depending on that page. The fail callback steps the page back, so Page
 * holds the page to ask for next. Tapping a row opens that item by its id.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.adapter.GameActivityAdapter;
import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.AdWebViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.contract.NewActContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.NewActPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

public class VoucherListFragment extends BasesFragment<NewActPresenter> implements NewActContract.View, AdapterView.OnItemClickListener, View.OnClickListener {


    /**
     * The intent argument is not read; each call returns a new fragment with no arguments set.
     */
    public static VoucherListFragment newInstance(Intent intent) {
        return new VoucherListFragment();
    }

    ExpandListView newListView;
    GameActivityAdapter gameActivityAdapter;
    /**
     * Shared by load, refresh and load-more; each request passes this same object, so its page
     * field at send time decides which page is fetched.
     */
    Pagination Page = null;
    LinearLayout no_data_view;
    /**
     * Starts as an empty object so load-more before the first success has something to read; each
     * non-empty response replaces it.
     */
    GetGameActivityListInfo getGameActivityListInfos = new GetGameActivityListInfo();
    private View view;
    private RefreshLayout mRefreshLayout;

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_activity"), null, false);
        } catch (Exception e) {
        }
        return view;
    }


    @Override
    protected void initView() {

        mRefreshLayout = view.findViewById(ResourceUtil.getId(mContext, "refreshLayout"));
        newListView = view.findViewById(ResourceUtil.getId(mContext, "newListView"));
        // 空视图
        no_data_view = view.findViewById(ResourceUtil.getId(mContext, "no_data_view"));
        no_data_view.setOnClickListener(this);
        newListView.setOnItemClickListener(this);
        // ToRefresh runs before Page exists; its listeners read Page only when a gesture fires,
        // after initView has finished.
        ToRefresh();
        Page = new Pagination(1, 20);
        gameActivityAdapter = new GameActivityAdapter(getActivity());
        newListView.setAdapter(gameActivityAdapter);
        load();
    }


    private void load() {
        mPresenter.getGameActivityList(Page);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Position indexes the adapter's items across all loaded pages; only the item id is passed,
     * with the other arguments left empty and false.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //游戏活动
        AdWebViewActivity.startAction(mContext, gameActivityAdapter.getItem(position).getId(), "", "", false);
    }


    public void ToRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                Page.page = 1;
                mPresenter.getGameActivityList(Page);

                // Refresh ends as soon as the request is sent, not when data arrives; on error the
                // fail callback calls finishRefresh(false) again.
                refreshLayout.finishRefresh();
            }
        });
        //上拉加载响应
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                try {
                    // Stops once the loaded count reaches the total. For example, current page 2
                    // with 20 per page and a total of 35 gives 40 >= 35, so no request is sent;
                    // with a total of 45 it asks for page 3. The values come from the latest
                    // response, not from Page.
                    if ((getGameActivityListInfos.getPagination().getCurrentPage() * getGameActivityListInfos.getPagination().getPerPage()) >= getGameActivityListInfos.getPagination().getTotalCount()) {
                        Toast.makeText(mContext, "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // Page is advanced before sending; getGameActivityListFail steps it back
                        // on error.
                        Page.page++;
                        mPresenter.getGameActivityList(Page);
                        refreshLayout.finishLoadMore(true);
                    }
                } catch (Exception e) {
                    // Any exception while reading the pagination ends load-more as failed without
                    // changing the page.
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public void getGameActivityListSuccess(GetGameActivityListInfo data) {
        try {
            if (data.getList() == null || data.getList().size() == 0 || "0".equals(data.getPagination().getTotalCount())) {
                no_data_view.setVisibility(View.VISIBLE);
            } else {
                // Page 1 replaces the list and later pages append. getGameActivityListInfos keeps
                // only the latest response, which the load-more check reads; a tapped row's item
                // comes from the adapter, which holds every loaded page.
                if (Page.page == 1) {
                    gameActivityAdapter.clearData();
                }
                getGameActivityListInfos = data;
                gameActivityAdapter.addData(data.getList());
                no_data_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void getGameActivityListFail() {
        // Only the refresh is ended here. Load-more was already finished when the request was
        // sent; its page is stepped back so the next load-more asks for the failed page again.
        mRefreshLayout.finishRefresh(false);
        // Page 1 is never decremented, so a failed refresh still asks for page 1 next. A failed
        // load of page 3 leaves page 2.
        if (Page.page > 1) {
            Page.page--;
        }
    }
}
