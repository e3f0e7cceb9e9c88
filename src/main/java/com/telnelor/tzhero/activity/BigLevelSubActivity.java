/*
 * Screen showing the levels of one group chosen by the caller. start passes the group number and
 * title as Intent extras, and onCreate reads them back and sets the title. It then builds a
 * BigLevelSubAdapter for that group in a ListView with a footer spacer. The list is refreshed on
 * each resume.
 */
package com.telnelor.tzhero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnelor.common.utils.ViewHelper;
import com.telnelor.service.Remote;
import com.telnelor.tzhero.R;
import com.telnelor.tzhero.adapter.BigLevelSubAdapter;

public class BigLevelSubActivity extends AdBaseActivity implements
		View.OnClickListener {

	private BigLevelSubAdapter levelChooseAdapter;
	private ListView listView;
	/**
	 * Extra keys used by both start and onCreate; the two sides must use the same strings or the
	 * values are lost.
	 */
	private static final String KEY_LEVEL_CLASSIC = "level_classic";
	private static final String KEY_LEVEL_TITLE = "level_title";
	private TextView titleView;
	private int levelClassic;

	/**
	 * @param nowClassic
	 *            当前经典关卡
	 */
	public static void start(Context context, int nowClassic, String title) {
		Intent in = new Intent(context, BigLevelSubActivity.class);
		in.putExtra(KEY_LEVEL_CLASSIC, nowClassic);
		in.putExtra(KEY_LEVEL_TITLE, title);
		context.startActivity(in);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_big_level_sub);
		titleView = (TextView) findViewById(R.id.game_title);
		titleView.setText(getIntent().getStringExtra(KEY_LEVEL_TITLE));
		ViewHelper.setViewsClickListenerByActivity(this, R.id.back);
		// Falls back to 1 when the extra is missing. This must run before setupListView, which
		// hands the value to the adapter.
		levelClassic = getIntent().getIntExtra(KEY_LEVEL_CLASSIC, 1);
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
		// Inflated against the list without attaching, so it gets the list's layout params and is
		// added only once, as the footer.
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.list_footer_space, listView, false);
		listView.addFooterView(footerView);
		levelChooseAdapter = new BigLevelSubAdapter(this, levelClassic);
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
		// Re-reads the rows each time the screen returns to the front, so changes made while it
		// was hidden appear.
		levelChooseAdapter.notifyDataSetChanged();
	}

}
