/*
 * Shows each big level from the big_levels string array as one row, styled as open or locked by
 * GameLevelStatus.isBigLevelOpen. Every ViewHolder owns a click listener on its TextView. getView
 * stores the row's 1-based level in the holder, and the listener checks that level again at click
 * time. It then either shows an unlock toast or starts BigLevelSubActivity with the level and a
 * name from bigLevels.
 */
package com.telnelor.tzhero.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnelor.tzhero.GameLevelStatus;
import com.telnelor.tzhero.R;
import com.telnelor.tzhero.activity.BigLevelSubActivity;
import com.telnelor.utils.ToastUtil;

public class BigLevelAdapter extends BaseAdapter {
	private Context context;
	private String[] bigLevels;
	/**
	 * Stays 0 when the array lookup gives null, so the list is then empty.
	 */
	int size = 0;
	private int colorCur;
	private int colorFinish;
	private int colorUnfinish;

	public BigLevelAdapter(Context context) {
		this.context = context;
		bigLevels = context.getResources().getStringArray(R.array.big_levels);
		if (bigLevels != null) {
			size = bigLevels.length;
		}

		Resources resources = context.getResources();
		colorCur = resources.getColor(R.color.game_guanka_item_cur);
		colorFinish = resources.getColor(R.color.game_guanka_item_finish);
		colorUnfinish = resources.getColor(R.color.game_guanka_item);
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Items are just their positions; rows take their text from bigLevels directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		View view = contentView;
		ViewHolder holder;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.list_item_big_level, parent, false);
		}

		// A recycled row keeps its holder in its tag, so the lookup and listener setup run once
		// per row view.
		holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.levelView = (TextView) view.findViewById(R.id.text);

			holder.init();
			view.setTag(holder);
		}

		// Positions start at 0 and levels at 1: position 0 is level 1 and shows bigLevels[0].
		holder.level = position + 1;

		TextView levelView = holder.levelView;

		// Open levels get the selectable background. Others look disabled but show the same
		// text.
		if (GameLevelStatus.isBigLevelOpen(holder.level)) {
			levelView.setText(bigLevels[position]);
			levelView.setBackgroundResource(R.drawable.btn_biglevel_selector);

			levelView.setTextColor(colorFinish);

		} else {
			levelView.setBackgroundResource(R.drawable.item_normal);
			levelView.setTextColor(colorUnfinish);
			levelView.setText(bigLevels[position]);
		}
		return view;
	}

	private class ViewHolder {
		TextView levelView;

		/**
		 * Rewritten on every bind, so after a row is recycled its listener works with the level
		 * now on screen.
		 */
		int level;

		private void init() {
			levelView.setOnClickListener(onClickListener);
		}

		/**
		 * Each holder gets its own listener. It checks that the level is open before opening
		 * its sub levels.
		 */
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ViewHolder holder = (ViewHolder) view.getTag();
				if (holder == null) {
					return;
				}

				// 检测关卡是否已经解锁
				if (!GameLevelStatus.isBigLevelOpen(holder.level)) {
					// 没有完成前一关
					ToastUtil.showToast(context,
							R.string.game_level_classic_unlock_tip);
					return;
				}

				BigLevelSubActivity.start(context, holder.level,
						bigLevels[level - 1]);
			}
		};
	}
}
