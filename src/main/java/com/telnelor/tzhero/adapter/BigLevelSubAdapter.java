/*
 * Lays out the sub levels of one big level as rows of five cells. getCount rounds MAX_SUB_LEVEL up
 * to whole rows, and getView binds a row's five cells through updateLevel. updateLevel hides cells
 * past the last level, colors each cell by its open and finished state, and tags it with its level
 * number. The GameLevelStatus for levelClassic is loaded on first bind and cached in
 * gameLevelStatus until notifyDataSetChanged clears it. The cell listener reads the tag and checks
 * the cached status before calling GameActivity.start.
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
import com.telnelor.tzhero.activity.GameActivity;
import com.telnelor.utils.ToastUtil;

public class BigLevelSubAdapter extends BaseAdapter {
	private Context context;
	private int layoutID;
	private int size;

	private int levelClassic;
	/**
	 * null means the next updateLevel call must reload the status.
	 */
	private GameLevelStatus gameLevelStatus;
	private final int MAX_COLUMN = 5;

	private int colorCur;
	private int colorFinish;
	private int colorUnfinish;

	public BigLevelSubAdapter(Context context, int levelClassic) {
		this.context = context;
		this.levelClassic = levelClassic;

		size = GameLevelStatus.MAX_SUB_LEVEL;
		layoutID = R.layout.list_item_biglevel_sub;

		Resources resources = context.getResources();
		colorCur = resources.getColor(R.color.game_guanka_item_cur);
		colorFinish = resources.getColor(R.color.game_guanka_item_finish);
		colorUnfinish = resources.getColor(R.color.game_guanka_item);
	}

	@Override
	public int getCount() {
		// Rows round up: with 12 levels, 12 / 5 is 2 with a remainder, so there are 3 rows; with
		// 10 levels it is exactly 2.
		if (size % MAX_COLUMN == 0) {
			return size / MAX_COLUMN;
		}

		return size / MAX_COLUMN + 1;
	}

	@Override
	public Object getItem(int position) {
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
			view = LayoutInflater.from(context).inflate(layoutID, parent, false);
		}

		holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.level1View = (TextView) view.findViewById(R.id.level_1);
			holder.level2View = (TextView) view.findViewById(R.id.level_2);
			holder.level3View = (TextView) view.findViewById(R.id.level_3);
			holder.level4View = (TextView) view.findViewById(R.id.level_4);
			holder.level5View = (TextView) view.findViewById(R.id.level_5);

			holder.init();
			view.setTag(holder);
		}

		// Row 2 starts at curPos 10 and shows levels 11 to 15.
		int curPos = position * MAX_COLUMN;
		updateLevel(holder.level1View, curPos + 1);
		updateLevel(holder.level2View, curPos + 2);
		updateLevel(holder.level3View, curPos + 3);
		updateLevel(holder.level4View, curPos + 4);
		updateLevel(holder.level5View, curPos + 5);
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Dropping the cache makes the next bind fetch the status again, so cells pick up progress
		// saved since the last load.
		gameLevelStatus = null;
	}

	private class ViewHolder {
		TextView level1View;
		TextView level2View;
		TextView level3View;
		TextView level4View;
		TextView level5View;

		private void init() {
			level1View.setOnClickListener(onClickListener);
			level2View.setOnClickListener(onClickListener);
			level3View.setOnClickListener(onClickListener);
			level4View.setOnClickListener(onClickListener);
			level5View.setOnClickListener(onClickListener);
		}

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tag is the level number set by updateLevel; a cell that was never bound has
				// no tag and is ignored.
				Integer level = (Integer) view.getTag();
				if (level == null) {
					return;
				}

				// 检测关卡是否已经解锁
				if (!GameLevelStatus.isSubLevelOpen(gameLevelStatus, level)) {
					// 没有完成前一关
					ToastUtil.showToast(context,
							R.string.game_level_classic_unlock_tip);
					return;
				}

				GameActivity.start(context, levelClassic, level);
			}
		};

	}

	private void updateLevel(TextView levelView, int level) {
		// INVISIBLE keeps the empty cells' space so the last row's columns line up; with 12
		// levels, cells 13 to 15 of row 2 are hidden.
		if (level > size) {
			levelView.setVisibility(View.INVISIBLE);
			return;
		}

		levelView.setVisibility(View.VISIBLE);

		// Loaded once, then shared by every cell until the cache is cleared.
		if (gameLevelStatus == null) {
			gameLevelStatus = GameLevelStatus
					.getGameLevelStatusAndCheck(levelClassic);
		}

		boolean isLevelOpen = GameLevelStatus.isSubLevelOpen(gameLevelStatus,
				level);
		levelView.setText(String.valueOf(level));

		if (isLevelOpen) {
			boolean isFinish = GameLevelStatus.isSubLevelFinish(
					gameLevelStatus, level);

			if (isFinish) {
				levelView.setBackgroundResource(R.drawable.item_finish_selector);
				levelView.setTextColor(colorFinish);
			} else {
				levelView.setBackgroundResource(R.drawable.item_cur_selector);
				levelView.setTextColor(colorCur);
			}
		} else {
			levelView.setTextColor(colorUnfinish);
			levelView.setBackgroundResource(R.drawable.item_normal);
		}

		// Set on every bind so a recycled cell's listener starts the level it now shows.
		levelView.setTag(level);
	}
}
