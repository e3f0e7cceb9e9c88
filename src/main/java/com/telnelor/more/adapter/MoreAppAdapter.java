/*
 * List adapter that shows one row per AppInfo: name, description, a version line, an icon and,
 * when the app shows covers, a strip of cover images with a download button. Rows are recycled;
 * each view keeps a ViewHolder in its tag, built once, whose appInfo is replaced on every bind so
 * its click handler acts on the row's current app. Images are requested through ImageLoader with
 * URLs from MoreAppConfig.getCoverUrl.
 */
package com.telnelor.more.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnelor.common.adapter.TBaseAdapter;
import com.telnelor.common.network.image.ImageLoader;
import com.telnelor.more.AppInfo;
import com.telnelor.more.MoreAppConfig;
import com.telnelor.tzhero.R;
import com.telnelor.tzhero.activity.MoreAppDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreAppAdapter extends TBaseAdapter<AppInfo> {

	/**
	 * Resource format string that is given versionName, then appSize, for each row.
	 */
	String versionFormat;
	int imagePadding;
	
	public MoreAppAdapter(Context context, List<AppInfo> list) {
		super(context, list);
		Resources res = context.getResources();
		versionFormat = res.getString(R.string.game_version_format);
		DisplayMetrics metrics  = res.getDisplayMetrics();
		// Converts 3 dp to pixels for the current screen density, used as the left and right
		// padding of each cover image.
		imagePadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
		
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.list_item_more_app, parent, false);
		}
		// A recycled view already has its holder; a freshly inflated one gets a new holder below.
		ViewHolder holder = (ViewHolder)view.getTag();
		if(holder==null){
			holder = new ViewHolder();
			holder.imageView = (ImageView)view.findViewById(R.id.cover);
			holder.nameView = (TextView)view.findViewById(R.id.name);
			holder.versionView = (TextView)view.findViewById(R.id.version_info);
			holder.describeView = (TextView)view.findViewById(R.id.describe);
			holder.imagePanel = (LinearLayout)view.findViewById(R.id.image_panel);
			holder.downloadButton = (Button)view.findViewById(R.id.download);
			holder.arrowRight = view.findViewById(R.id.arrow);
			holder.rootView = view;
			holder.init();
			view.setTag(holder);
		}
		AppInfo appInfo = list.get(position);
		holder.nameView.setText(appInfo.appName);
		holder.describeView.setText(appInfo.describe);
		// Clears the icon a recycled view may still show until the new image arrives.
		holder.imageView.setImageBitmap(null);
		holder.appInfo = appInfo;
		holder.versionView.setText(String.format(versionFormat,appInfo.versionName,appInfo.appSize));
		
		ImageLoader.requestAppCoverList(MoreAppConfig.getCoverUrl(appInfo.appId, appInfo.iconId), appInfo.iconId, holder.imageView);
		
		if(appInfo.showCover() && appInfo.coverIdList.size()>0){
			LinearLayout imagePanel = holder.imagePanel;
			// Removes covers left from the app this recycled view showed before, so images do not
			// pile up.
			imagePanel.removeAllViews();
			imagePanel.setVisibility(View.VISIBLE);
			ArrayList<String> coverIdList = appInfo.coverIdList;
			for(int i=0;i<coverIdList.size();i++){
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
				imageView.setScaleType(ScaleType.CENTER_INSIDE);
				imageView.setPadding(imagePadding, 0, imagePadding, 0);
				imagePanel.addView(imageView);
				String coverId = coverIdList.get(i);
				
				ImageLoader.requestAppCoverList(MoreAppConfig.getCoverUrl(appInfo.appId, coverId), coverId, imageView);
				
			}
			
			holder.arrowRight.setVisibility(View.GONE);
			holder.downloadButton.setVisibility(View.VISIBLE);
		}else{
			// With no covers to show, or coverShow not positive, the row shows the arrow instead
			// of images and the download button.
			holder.imagePanel.setVisibility(View.GONE);
			holder.downloadButton.setVisibility(View.GONE);
			holder.arrowRight.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
	class ViewHolder implements OnClickListener{
		TextView nameView;
		TextView versionView;
		TextView describeView;
		ImageView imageView;
		LinearLayout imagePanel;
		Button downloadButton;
		View arrowRight;
		View rootView;
		
		AppInfo appInfo;

		/**
		 * The download button may be absent from the layout; the whole row always gets the
		 * listener.
		 */
		public void init() {
			if(downloadButton!=null){
				downloadButton.setOnClickListener(this);
			}
			rootView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id: the download button starts the download flow,
			// the more_app_layout view opens the detail screen, and any other id is ignored.
			switch(v.getId()){
			case R.id.download:
				MoreAppConfig.clickDownload(context,appInfo);
				break;
			case R.id.more_app_layout:
				MoreAppDetailActivity.start(context, appInfo);
				break;

			default:
				break;
			}
		}
		
	}
}
