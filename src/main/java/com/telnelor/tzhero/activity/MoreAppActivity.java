/*
 * Lists other apps. setupView installs a header with shortcut buttons and an adapter backed by
 * appInfoList, loadData fills that list from a background task, and tapping a row opens the detail
 * screen for that app. setupView must run before loadData, since the task callback notifies
 * moreAppAdapter.
 */
package com.telnelor.tzhero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnelor.common.task.BaseTaskCallback;
import com.telnelor.common.task.DataManager;
import com.telnelor.common.utils.ViewHelper;
import com.telnelor.more.AppInfo;
import com.telnelor.more.adapter.MoreAppAdapter;
import com.telnelor.tzhero.R;
import com.telnelor.tzhero.taskinfo.MoreAppTaskInfo;

import java.util.ArrayList;

public class MoreAppActivity extends AdBaseActionBarActivity implements AdapterView.OnItemClickListener,View.OnClickListener {
	private ListView listView;
	private View listTipView;
	MoreAppAdapter moreAppAdapter;
	/**
	 * Shared with moreAppAdapter, which displays this same list, so adding here and calling
	 * notifyDataSetChanged updates the rows.
	 */
	ArrayList<AppInfo> appInfoList=new ArrayList<AppInfo>();
	
	public static void start(Context context){
		Intent intent=new Intent(context, MoreAppActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_more_app);
		setupView();
		loadData();
		createBanner();
	}
	
	private void loadData(){
		DataManager.data().execute(new MoreAppTaskInfo(new BaseTaskCallback() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void finishResult(boolean success, Object data) {
				if(success){
					ArrayList<AppInfo> list=(ArrayList<AppInfo>)data;
					// Results are appended, not replaced; a failed load leaves the list empty.
					appInfoList.addAll(list);
					moreAppAdapter.notifyDataSetChanged();
				}
			}
		}));
	}
	
	private void setupView(){
		listView = (ListView) findViewById(R.id.list);
		View headerview = LayoutInflater.from(this).inflate(
				R.layout.list_header_more_app, listView,false);
		listView.addHeaderView(headerview);
		
		ViewHelper.setViewsClickListener(headerview, this, R.id.more_app_anzhi,
				R.id.more_app_baidu, R.id.more_app_qq, R.id.more_app_random);
		
		moreAppAdapter=new MoreAppAdapter(this, appInfoList);
		listView.setAdapter(moreAppAdapter);
		listView.setOnItemClickListener(this);
		
		listTipView=headerview.findViewById(R.id.list_tip);
		// The list tip inside the header starts hidden, and nothing here shows it.
		listTipView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// positions include the list header
		int itemIndex=position-listView.getHeaderViewsCount();
		// With one header, position 0 is the header, giving -1, which is ignored; position 1 maps
		// to appInfoList index 0.
		if(itemIndex<0){
			return;
		}
		MoreAppDetailActivity.start(this, appInfoList.get(itemIndex));
	}

	@Override
	public void onClick(View v) {
		// Only the random button has an action, an interstitial ad; the other header buttons are
		// wired here but do nothing.
		switch(v.getId()){
			case R.id.more_app_random:
				showInterstitial();
				break;
		}
	}
	
}
