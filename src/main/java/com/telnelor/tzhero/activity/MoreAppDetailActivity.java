/*
 * Shows the details of one app passed in as an AppInfo. start puts it in the intent, onCreate
 * reads it back, and setupView fills the name, version line, HTML introduction, description and
 * icon. updateImage then adds one ImageView per entry of coverIdList to image_panel, each loaded
 * from a URL that MoreAppConfig.getCoverUrl builds from the app id and image id. The download
 * button hands the same AppInfo to MoreAppConfig.clickDownload.
 */
package com.telnelor.tzhero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnelor.common.network.image.ImageLoader;
import com.telnelor.more.AppInfo;
import com.telnelor.more.MoreAppConfig;
import com.telnelor.tzhero.R;

import java.util.ArrayList;

public class MoreAppDetailActivity extends BaseActionBarActivity implements
		View.OnClickListener {
	private final static String KEY_APP_INFO = "app_info";

	private AppInfo appInfo;

	/**
	 * onCreate reads the extra back with getSerializableExtra under the same KEY_APP_INFO, so the
	 * screen has to be opened through this method.
	 */
	public static void start(Context context, AppInfo appInfo) {
		Intent intent = new Intent(context, MoreAppDetailActivity.class);
		intent.putExtra(KEY_APP_INFO, appInfo);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_more_app_detail);

		appInfo = (AppInfo) getIntent().getSerializableExtra(KEY_APP_INFO);

		// setupView has to follow setContentView, because its findViewById calls look up views of
		// that layout.
		setupView();
	}

	private void setupView() {
		ImageView iconView = (ImageView) findViewById(R.id.cover);
		TextView nameView = (TextView) findViewById(R.id.name);
		TextView versionView = (TextView) findViewById(R.id.version_info);
		TextView describeView = (TextView) findViewById(R.id.describe);
		TextView introduceView = (TextView) findViewById(R.id.introduce);

		nameView.setText(appInfo.appName);
		// The format string gets versionName first and appSize second, so its placeholders must
		// follow that order.
		versionView.setText(String.format(
				getResources().getString(R.string.game_version_format),
				appInfo.versionName, appInfo.appSize));
		// The introduction is parsed as HTML, while the description below is shown as plain text.
		introduceView.setText(Html.fromHtml(appInfo.introduce));
		describeView.setText(appInfo.describe);

		ImageLoader.requestAppCoverList(
				MoreAppConfig.getCoverUrl(appInfo.appId, appInfo.iconId),
				appInfo.iconId, iconView);

		// 增加介绍图片的展示
		updateImage();

		// 下载按钮
		Button downloadBtn = (Button) findViewById(R.id.download);
		downloadBtn.setOnClickListener(this);
	}

	private void updateImage() {
		// Converts 3 dp to pixels for this screen, e.g. 6 px at density 2.0; the int cast drops
		// any fraction.
		int padding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
						.getDisplayMetrics());

		LinearLayout imagePanel = (LinearLayout) findViewById(R.id.image_panel);
		// Clearing first keeps a second call from stacking a new set of images after the old ones.
		imagePanel.removeAllViews();
		imagePanel.setVisibility(View.VISIBLE);

		ArrayList<String> coverIdList = appInfo.coverIdList;
		String coverId = null;
		ImageView imageView = null;

		for (int index = 0; index < coverIdList.size(); index++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setPadding(padding, 0, padding, 0);
			imagePanel.addView(imageView);

			coverId = coverIdList.get(index);
			ImageLoader.requestAppCoverList(
					MoreAppConfig.getCoverUrl(appInfo.appId, coverId),
					coverId, imageView);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.download:
			MoreAppConfig.clickDownload(this, appInfo);
			break;
		}
	}
}
