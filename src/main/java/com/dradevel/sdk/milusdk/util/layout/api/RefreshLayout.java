/*
 * Defines the contract between a paging screen and its container. The container calls a listener,
 * which gets the layout itself so it can report back through a finish method. Each onLoadMore must
 * be answered with finishLoadMore or finishLoadMoreWithNoMoreData, or RefreshScrollView will not
 * ask again.
 */
package com.dradevel.sdk.milusdk.util.layout.api;

import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;

/**
 * A container that asks for a reload when pulled down at its top and for the next page when
 * pulled up at its end.
 */
public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /**
     * When enabled, scrolling to the end asks for the next page without a pull.
     */
    void setEnableAutoLoadMore(boolean enabled);

    void finishRefresh();

    void finishRefresh(boolean success);

    void finishLoadMore(boolean success);

    /**
     * Ends loading and asks for no further page until the next refresh.
     */
    void finishLoadMoreWithNoMoreData();
}
