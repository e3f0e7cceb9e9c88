/*
 * Checks the server for a newer app version and shows the result in a dialog. startCheckUpdate can
 * show the host screen's loading overlay, then posts a ReportInfo body. The anonymous listener
 * parses the reply in onNetworkLoaded and passes it to onResult. onResult then shows an update
 * prompt, shows a plain notice, or stays silent. The date of the last successful check is kept in
 * ShareAppPref under KEY_VERSION_UPDATE_DATE, and it limits how often background checks run.
 */
package com.telnelor.tzhero.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.game.action.ServerConfig;
import com.game.action.WebConfig;
import com.telnelor.common.model.JSONData;
import com.telnelor.common.model.ReportInfo;
import com.telnelor.common.model.VersionInfo;
import com.telnelor.tzhero.R;
import com.telnelor.tzhero.ShareAppPref;
import com.telnelor.tzhero.ShareApplication;
import com.telnelor.ui.EasyAlertDialog;
import com.telnelor.utils.NetworkHelper;
import com.telnelor.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity {

	static final String KEY_VERSION_UPDATE_DATE = "vsr_c_update";

	public static void startCheckUpdate(final Activity baseActivity,
			final boolean background, final View checkView) {
		// Only a foreground check shows the overlay, and only when the host is one of the two base
		// activity types. Any other Activity gets no overlay.
		if (!background) {
			if (baseActivity instanceof BaseActivity) {
				((BaseActivity) baseActivity).openLoadingView();
			} else if (baseActivity instanceof BaseActionBarActivity) {
				((BaseActionBarActivity) baseActivity).openLoadingView();
			}
		}
		NetworkHelper.NetworkLoadingListener listener = new NetworkHelper.NetworkLoadingListener() {

			public void onResult(boolean ok, JSONObject response) {
				VersionInfo vinfo = null;
				boolean needUpdate = false;
				String tip = null;
				// Parsing and the date stamp happen only for a successful, data-OK reply. A failed
				// check leaves the stored date alone, so a later background check can retry the
				// same day.
				if (ok && WebConfig.isDataOK(response)) {
					vinfo = JSONData.createFromJSONObject(VersionInfo.class,
							response);
					if (vinfo != null) {
						// Example: installed code 12 and server code 13 selects the update text;
						// server code 12 or lower selects the ordinary tip.
						if (ShareApplication.VERSION_CODE < vinfo.versionCode) {
							needUpdate = true;
							tip = vinfo.updateInfo;
						} else {
							tip = vinfo.tipInfo;
						}
					}
					ShareAppPref.putKeyMap(KEY_VERSION_UPDATE_DATE, StringUtil
							.formatDate("yyyyMMdd"));
				}
				// Background checks only report when an update is available
				if (background && !needUpdate) {
					return;
				}
				if (needUpdate) {
					if (TextUtils.isEmpty(tip)) {
						tip = sgetString(R.string.version_update_tip);
					}
				} else {
					if (TextUtils.isEmpty(tip)) {
						tip = sgetString(R.string.version_normal);
					}
				}

				// Nothing below touches the UI once the host is finishing, so no dialog is
				// attached to a closing window.
				if (baseActivity.isFinishing()) {
					return;
				}

				if (!background) {
					if (baseActivity instanceof BaseActivity) {
						((BaseActivity) baseActivity).closeLoadingView();
					} else if (baseActivity instanceof BaseActionBarActivity) {
						((BaseActionBarActivity) baseActivity)
								.closeLoadingView();
					}
					// Clears the selected state that the caller put on the view that started the
					// check.
					if (checkView != null) {
						checkView.setSelected(false);
					}
				}

				final EasyAlertDialog alert = new EasyAlertDialog(baseActivity);
				alert.setTitle(baseActivity.getString(R.string.version_update));
				alert.setMessage(tip);
				// An effectively final copy, so the click listener can read the parsed version.
				final VersionInfo version = vinfo;
				View.OnClickListener cancelL = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alert.dismiss();
					}
				};
				View.OnClickListener downloadL = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The browser is opened only when a download URL was supplied; the dialog
						// closes either way.
						if (version != null
								&& !TextUtils.isEmpty(version.downloadUrl)) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(version.downloadUrl));
							baseActivity.startActivity(intent);
						}
						alert.dismiss();
					}
				};
				if (needUpdate) {
					alert.addPositiveButton(sgetString(R.string.download),
							downloadL);
					alert
							.addNegativeButton(sgetString(R.string.cancel),
									cancelL);
					// The update prompt can't be dismissed without picking one of its two buttons.
					alert.setCancelable(false);
				} else {
					alert.addPositiveButton(sgetString(R.string.ok), cancelL);
				}
				alert.show();
			}

			@Override
			public void onNetworkLoaded(int requestId, String result) {
				JSONObject response = null;
				boolean ok = false;
				// An empty or unparseable reply reaches onResult with ok false and a null
				// response.
				if (!TextUtils.isEmpty(result)) {
					try {
						response = new JSONObject(result);
						ok = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				onResult(ok, response);
			}
		};

		try {
			if (background) {
				// Background check runs at most once a day
				String lastCheckTime = ShareAppPref
						.getKeyMap(KEY_VERSION_UPDATE_DATE);
				// Compares today's yyyyMMdd string with the stored one; a match ends the call
				// before any request is sent.
				if (StringUtil.formatDate("yyyyMMdd").equals(lastCheckTime)) {
					return;
				}
			}
			ReportInfo reportInfo = new ReportInfo();
			JSONObject reqObj = reportInfo.toJSONObject();
			// Uses request id 0; the listener does not read the id.
			NetworkHelper.doPostRequest(
					ServerConfig.HOST_USER_REPORT, 0,
					reqObj.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves strings through the application object rather than the host activity, so the
	 * activity is not needed here.
	 */
	private static String sgetString(int res) {
		return ShareApplication.app().getString(res);
	}
}
