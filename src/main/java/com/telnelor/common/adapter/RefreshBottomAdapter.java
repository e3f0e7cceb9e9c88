/*
 * Base list adapter that binds rows through a subclass-made holder and, when the last row is
 * bound, asks a listener to load more. Its state is one bit word. A loading bit blocks repeat
 * requests, and a has-more bit, set at the start, allows them. The owner calls flagNoLoading when
 * a page arrives and flagNoMore at the end. No method here sets has-more again, so once it is
 * cleared, bottom loads stop for this adapter.
 */
package com.telnelor.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnelor.tzhero.ShareApplication;
import com.telnelor.utils.LogUtil;

/**
 * 自定义列表适配器
 */
public abstract class RefreshBottomAdapter extends BaseAdapter {
    private static final String TAG = "RefreshBottomAdapter";

    public interface RefreshBottomListener {
        public void onRefreshBottom(int id);
    }

    private static final int FLAG_LOADING = 1;
    private static final int FLAG_HAS_MORE = 2;

    private int layoutId;
    private RefreshBottomListener listener;
    protected Context context;
    protected int id;
    private int flag = FLAG_HAS_MORE;

    public RefreshBottomAdapter(Context context, int loadMoreViewId, int layoutId) {
        this.context = context;
        this.id = loadMoreViewId;
        this.layoutId = layoutId;
    }

    public void setOnRefreshBottomListener(RefreshBottomListener listener) {
        this.listener = listener;
    }

    public abstract Object createViewHolder(View convertView);

    public abstract void updateView(int position, View convertView, Object holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }

        // The holder is kept in the view tag, so a recycled row skips createViewHolder; a row
        // without a tag gets a fresh holder.
        Object holder = convertView.getTag();
        if (holder == null) {
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        }
        updateView(position, convertView, holder);

        LogUtil.d(TAG, "getView-onRefreshBottom:" + (position == (getCount() - 1)));
        // Only the last position triggers a load, e.g. position 19 when there are 20 items. This
        // flag test only filters, because the posted task checks the flags again.
        if ((position == (getCount() - 1)) && !hasFlag(FLAG_LOADING) && hasFlag(FLAG_HAS_MORE)) {
            loadingMore();
        }
        return convertView;
    }

    public void flagNoMore() {
        this.flag = this.flag & (~FLAG_HAS_MORE);
    }

    public void flagNoLoading() {
        this.flag = this.flag & (~FLAG_LOADING);
    }

    public void flagLoading() {
        this.flag = this.flag | FLAG_LOADING;
    }

    public boolean isLoading() {
        return (this.flag & FLAG_LOADING) == FLAG_LOADING;
    }

    private void loadingMore() {
        // The task tests the flags again when it runs, so several posts queued by repeated binds
        // of the last row give one listener call. With no listener, both bits are cleared, which
        // stops any further posts.
        ShareApplication.handler.post(new Runnable() {

            @Override
            public void run() {
                if (listener == null) {
                    flagNoLoading();
                    flagNoMore();
                } else if (!hasFlag(FLAG_LOADING) && hasFlag(FLAG_HAS_MORE)) {
                    flag = flag | FLAG_LOADING;
                    listener.onRefreshBottom(id);
                }
            }
        });
    }

    private boolean hasFlag(int flag) {
        return (this.flag & flag) == flag;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
