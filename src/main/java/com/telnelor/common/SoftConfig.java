/*
 * Gathers device values once and packs them into two cached strings. appUpdateConfig fills the
 * statics from TelephonyManager and Build. getSoftInfo joins them as &imei=, &imsi=, &ua= and
 * &adv= pairs and URL-encodes the result. getPhoneInfo joins the IMEI, the SIM value and the MAC
 * with @#@. Each value stays an empty string when its read gives nothing.
 */
package com.telnelor.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telnelor.tzhero.ShareApplication;
import com.telnelor.utils.LogUtil;
import com.telnelor.utils.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 根据硬件配置和软件信息设置相关的值。
 */
public class SoftConfig {

	public static void reset() {
		softInfo = null;
	}

	private static String _phoneInfo;

	public static String getPhoneInfo() {
		if (_phoneInfo == null) {
			appUpdateConfig();

			// Built once and kept; reset() clears softInfo only, not this string.
			_phoneInfo = imei_value + PHONE_DELIM + imsi_value + PHONE_DELIM
					+ NetworkUtil.getActiveMacAddress(ShareApplication.app());
		}
		return _phoneInfo;
	}

	private static String softInfo;
	/**
	 * 用http查找用户参数
	 */
	public static final String imei = "&imei=%s";

	public static final String imsi = "&imsi=%s";

	public static final String ua = "&ua=%s";

	public static final String adv = "&adv=%s";

	private static String imei_value = "";

	private static String imsi_value = "";

	private static String ua_value = "";

	private static String adv_value = "";

	private static final String PHONE_DELIM = "@#@";

	private static boolean init;

	public static String getSoftInfo() {

		String softInf = softInfo;

		if (TextUtils.isEmpty(softInf)) {
			appUpdateConfig();

			StringBuilder sb = new StringBuilder();

			// A value a&b=c becomes &imei=a_b_c, and the whole string is later URL-encoded, so &
			// and = become %26 and %3D.
			buildInfo(sb, imei, imei_value);

			buildInfo(sb, imsi, imsi_value);

			buildInfo(sb, ua, ua_value);

			buildInfo(sb, adv, adv_value);

			softInf = sb.toString();

			LogUtil.d("", "getSoftInfo:" + softInf);

			try {
				softInf = URLEncoder.encode(softInf, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// Stores the result so later calls skip rebuilding.
		softInfo = softInf;

		return softInf;
	}

	private static void buildInfo(StringBuilder sb, String key, String val) {
		if (null != val) {
			val = val.replace("&", "_").replace("=", "_");
		}

		sb.append(String.format(key, val));
	}

	private static void appUpdateConfig() {

		try {
			if (init) {
				return;
			}

			// Set before the reads, so a failed read keeps the defaults and is not retried.
			init = true;

			String deviceId = "";
			String subscriberId = "";

			Context context = ShareApplication.app();

			TelephonyManager tm = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE));
			deviceId = tm.getDeviceId();
			// The value stored as imsi_value comes from getSimSerialNumber.
			subscriberId = tm.getSimSerialNumber();
			if (!TextUtils.isEmpty(subscriberId)) {
				imsi_value = subscriberId;
			}

			if (!TextUtils.isEmpty(deviceId)) {
				imei_value = deviceId;
			}

			adv_value = String.valueOf(Build.VERSION.SDK_INT);

			String ua = Build.BRAND;

			if (!TextUtils.isEmpty(ua)) {
				ua_value = ua;
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		// Reached only on the first call, since the early return skips it; it clears softInfo so
		// the string is rebuilt from the fresh values.
		reset();
	}

	public static void activityUpdateConfig() {
	}

	public static boolean isWifi(Context mContext) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();

			// Returns false without an active network, for non-Wi-Fi types, or if any lookup
			// throws.
			if (activeNetInfo != null
					&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		} catch (Exception ex) {

		}

		return false;
	}

}
