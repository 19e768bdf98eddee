package com.weltalor.sender.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks for the next page when the user scrolls to its last row. It asks once, then
 * waits for setLoadCompleted. No header or footer is added, so positions match the adapter.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener listener;
    private boolean loading = false;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setONLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Called by the screen when a page has arrived; the next scroll to the end asks again.
     */
    public void setLoadCompleted() {
        loading = false;
    }

    /**
     * Only a user's scroll coming to rest counts, not layout passes, so a short list that fits
     * the screen does not page on by itself.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !loading && listener != null && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            listener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
