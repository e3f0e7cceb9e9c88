package com.telnelor.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over the caller's own list: the caller adds to it and notifies.
 */
public abstract class TBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> list;

	public TBaseAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
