/*
 * Detects pull gestures in dispatchTouchEvent by comparing the finger's Y at down and at up, so it
 * sees them before ScrollView handles the scroll. A refresh needs the view at its top, and a
 * load-more needs it at its end. The loading and noMoreData flags gate every load-more. loading is
 * set before the listener is called and cleared only by a finish call. noMoreData is set by
 * finishLoadMoreWithNoMoreData and cleared only by a pull refresh. A listener that never calls a
 * finish method stops all further load-more requests.
 */
package com.dradevel.sdk.milusdk.util.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;

/**
 * The RefreshLayout of the SDK's list layouts: a scroll view that refreshes on a pull down of
 * 60 dp at its top and loads more on a pull up at its end, or on reaching its end when auto
 * load-more is on.
 */
public class RefreshScrollView extends ScrollView implements RefreshLayout {
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * autoLoadMore comes from setEnableAutoLoadMore; loading and noMoreData are the load-more gate
     * described above.
     */
    private boolean autoLoadMore, loading, noMoreData;
    /**
     * Y of the last ACTION_DOWN, in view coordinates; read at ACTION_UP.
     */
    private float downY;

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Positive when the finger moved down. For example, if 60 dp converts to 120 px, a
            // down at 100 and an up at 250 give 150, which is enough to count as a pull down.
            float pulled = event.getY() - downY;
            int distance = DisplayUtil.dip2px(getContext(), 60);
            // canScrollVertically(-1) is false only at the top. noMoreData is cleared before the
            // listener runs, so a reloaded list can page again.
            if (pulled >= distance && !canScrollVertically(-1) && onRefreshListener != null) {
                noMoreData = false;
                onRefreshListener.onRefresh(this);
            } else if (pulled <= -distance && !canScrollVertically(1)) {
                loadMore();
            }
        }
        // Always forwarded, so normal scrolling and clicks still work; gesture detection never
        // consumes an event.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t > oldt limits this to downward scrolls that reach the end. Repeated scroll callbacks
        // at the end are held back by the loading flag until the listener finishes.
        if (autoLoadMore && t > oldt && !canScrollVertically(1)) {
            loadMore();
        }
    }

    private void loadMore() {
        if (!loading && !noMoreData && onLoadMoreListener != null) {
            // Set before the callback so a re-entrant scroll or pull during the callback cannot
            // ask twice.
            loading = true;
            onLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(true);
    }

    @Override
    public void finishRefresh(boolean success) {
        // No refresh indicator is drawn, so there is nothing to end.
    }

    @Override
    public void finishLoadMore(boolean success) {
        // Ignores success; it only reopens the gate for the next pull or scroll to the end.
        loading = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        // Stays true until a pull refresh clears it in dispatchTouchEvent.
        noMoreData = true;
    }
}
