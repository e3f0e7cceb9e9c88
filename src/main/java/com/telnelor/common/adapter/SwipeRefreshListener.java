/*
 * Swipe-to-refresh callback that forwards a pull to a header listener at most once until
 * loadFinish is called. A refreshing bit blocks repeat pulls. A disable bit, which nothing here
 * clears, turns pulls off for good.
 */
package com.telnelor.common.adapter;

import android.support.v4.widget.SwipeRefreshLayout;

import com.telnelor.utils.LogUtil;

public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final static String TAG = "FeatureRefreshListener";

    public static interface HeaderRefreshListener {

        public void onHeaderRefresh();
    }

    private HeaderRefreshListener headerRefreshListener;
    private SwipeRefreshLayout refreshLayout;
    private final static int FLAG_NONE = 0;
    private final static int FLAG_REFRESHING = 1;
    private final static int FLAG_REFRESH_DISABLE = 1 << 1;
    private int _flag = FLAG_NONE;

    public SwipeRefreshListener(SwipeRefreshLayout refreshLayout, HeaderRefreshListener listener) {
        this.refreshLayout = refreshLayout;
        this.headerRefreshListener = listener;
    }

    public void disableRefresh() {
        _flag |= FLAG_REFRESH_DISABLE;
        loadFinish();
    }

    @Override
    public void onRefresh() {
        // When refresh is disabled, the spinner that the gesture started is turned off at once.
        if (hasFlag(FLAG_REFRESH_DISABLE)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        if (hasFlag(FLAG_REFRESHING)) {
            return;
        }
        LogUtil.d(TAG, "===onRefresh==========" + _flag + ":" + refreshLayout.isRefreshing());
        // The bit stays set even when there is no listener, so later pulls are ignored until
        // loadFinish runs.
        _flag |= FLAG_REFRESHING;
        if (headerRefreshListener != null) {
            headerRefreshListener.onHeaderRefresh();
        }
    }

    public boolean isLoading() {
        return (_flag & FLAG_REFRESHING) == FLAG_REFRESHING;
    }

    /**
     * Shows the spinner from code and marks the refresh as running, so a swipe during this load
     * does not start a second one.
     */
    public void flagLoading() {
        refreshLayout.setRefreshing(true);
        _flag |= FLAG_REFRESHING;
    }

    public void loadFinish() {
        _flag &= ~FLAG_REFRESHING;
        refreshLayout.setRefreshing(false);
    }

    private boolean hasFlag(int flag) {
        return (this._flag & flag) == flag;
    }
}
