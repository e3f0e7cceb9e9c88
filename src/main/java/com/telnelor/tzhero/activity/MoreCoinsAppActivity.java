/*
 * Lists apps below a header of shortcut buttons. onCreate builds the list and header in setupView,
 * then loadData runs a MoreAppTaskInfo through DataManager and appends the returned AppInfo list
 * to appInfoList, the same list the MoreAppAdapter shows. Tapping a row opens
 * MoreAppDetailActivity for that app. onReceive calls updateMyCoins when a Remote message arrives
 * with what 200 and action 201.
 */
package com.telnelor.tzhero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnelor.common.task.BaseTaskCallback;
import com.telnelor.common.task.DataManager;
import com.telnelor.common.utils.ViewHelper;
import com.telnelor.more.AppInfo;
import com.telnelor.more.adapter.MoreAppAdapter;
import com.telnelor.service.Remote;
import com.telnelor.tzhero.R;
import com.telnelor.tzhero.ShareApplication;
import com.telnelor.tzhero.taskinfo.MoreAppTaskInfo;
import com.telnelor.utils.LogUtil;

import java.util.ArrayList;

public class MoreCoinsAppActivity extends BaseActionBarActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private String myCoinsFormat;
	private View listTipView;
	private ListView listView;
	private TextView myCoinsView;
	MoreAppAdapter moreAppAdapter;
	/**
	 * The adapter holds this same list instance, so loadData appends to it in place and only needs
	 * notifyDataSetChanged.
	 */
	ArrayList<AppInfo> appInfoList = new ArrayList<AppInfo>();

	private boolean yijifenInit = false;
	private boolean domonWallInit = false;

	public static void start(Context context) {
		Intent intent = new Intent(context, MoreCoinsAppActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_more_app);

		myCoinsFormat = getString(R.string.my_coins_format);

		setupView();
		// setupView must come first: the load callback calls moreAppAdapter.notifyDataSetChanged,
		// and the adapter is created there.
		loadData();
	}

	// 加载列表数据
	private void loadData() {
		// When ads are off, nothing is loaded and the list shows only its header.
		if (!ShareApplication.isAdOpen()) {
			return;
		}

		DataManager.data().execute(
				new MoreAppTaskInfo(new BaseTaskCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void finishResult(boolean success,
							Object resultObj) {
						if (success) {
							ArrayList<AppInfo> list = (ArrayList<AppInfo>) resultObj;
							appInfoList.addAll(list);
							moreAppAdapter.notifyDataSetChanged();
						}
					}
				}));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onReceive(Remote msg) {
		super.onReceive(msg);

		LogUtil.d("MoreCoinsAppActivity", "onReceive:" + msg.getWhat() + ":"
				+ msg.getAction());

		switch (msg.getWhat()) {
		case 200:
			switch (msg.getAction()) {
			case 201:
				// 更新我的积分
				updateMyCoins();

				break;
			}
			break;
		}
	}

	private void setupView() {
		listView = (ListView) findViewById(R.id.list);

		// Inflating against listView with attachToRoot false gives the header list layout params,
		// and addHeaderView then attaches it.
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.list_header_more_coins_app, listView, false);
		listView.addHeaderView(headerView);

		// 为按钮注册点击事件
		ViewHelper.setViewsClickListener(headerView, this,
				R.id.more_app_anzhi, R.id.more_app_yijifen, R.id.more_app_youmi,
				R.id.more_app_duomen, R.id.more_app_baidu, R.id.more_app_qiandao);

		moreAppAdapter = new MoreAppAdapter(this, appInfoList);
		listView.setAdapter(moreAppAdapter);
		listView.setOnItemClickListener(this);
		listTipView = headerView.findViewById(R.id.list_tip);
		listTipView.setVisibility(View.GONE);

		myCoinsView = (TextView) headerView.findViewById(R.id.my_coins);
		updateMyCoins();
	}

	@Override
	public void onClick(View view) {
	}

	private void updateMyCoins() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header views take the first positions. With one header, a tap at position 1 opens
		// appInfoList.get(0), and a tap on the header gives -1 and is ignored.
		position = position - listView.getHeaderViewsCount();

		if (position >= 0) {
			AppInfo appInfo = appInfoList.get(position);
			MoreAppDetailActivity.start(this, appInfo);
		}
	}
}
