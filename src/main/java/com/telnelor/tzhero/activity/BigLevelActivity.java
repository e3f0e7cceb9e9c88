/*
 * Screen that lists levels from a BigLevelAdapter in a ListView with a footer spacer. It has a
 * back button that closes it, and a banner is created after the content view and list are set up.
 * The adapter is refreshed every time the screen resumes.
 */
package com.telnelor.tzhero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.telnelor.common.utils.ViewHelper;
import com.telnelor.service.Remote;
import com.telnelor.tzhero.R;
import com.telnelor.tzhero.adapter.BigLevelAdapter;

public class BigLevelActivity extends AdBaseActivity implements View.OnClickListener {

	private BigLevelAdapter levelChooseAdapter;
	private ListView listView;

	public static void start(Context context) {
		Intent in = new Intent(context, BigLevelActivity.class);
		context.startActivity(in);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_big_level);
		ViewHelper.setViewsClickListenerByActivity(this, R.id.back);
		setupListView();
		createBanner();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.back) {
			finish();
		}
	}

	private void setupListView() {
		listView = (ListView) findViewById(R.id.list);
		// Passing the list as parent with attachToRoot false gives the footer the list's layout
		// params without attaching it twice. The spacer keeps the last row clear of the bottom
		// edge.
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.list_footer_space, listView, false);
		listView.addFooterView(footerView);
		levelChooseAdapter = new BigLevelAdapter(this);
		listView.setAdapter(levelChooseAdapter);
		ViewHelper.setViewsClickListener(this, new int[]{R.id.back});
	}

	@Override
	public void onReceive(Remote remote) {
		super.onReceive(remote);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows each time the screen comes back to the front, so data changed while it
		// was hidden is shown.
		levelChooseAdapter.notifyDataSetChanged();
	}
}
