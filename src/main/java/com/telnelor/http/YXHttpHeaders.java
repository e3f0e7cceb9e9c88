/*
 * Adds fixed identifying headers to an outgoing Apache HttpRequest, plus one header whose value is
 * rebuilt for each request. content() puts a client id, the network class from networkType(), a
 * timestamp and the user id into a JSON object. It passes the JSON text through
 * EncryptUtil.desEncrypt with KEY and Base64-encodes the resulting bytes. networkType() maps the
 * active Android connection to the private NetWorkType codes. The context and uid are read from
 * AppProfile at call time, so each request carries current values.
 */
package com.telnelor.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.telnelor.common.AppProfile;
import com.telnelor.utils.EncryptUtil;
import com.telnelor.utils.InstallUtil;
import com.telnelor.utils.TimeUtil;

import org.apache.http.HttpRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头部定制类
 *
 */
public class YXHttpHeaders {
	
	/**
	 * 相应请求添加头部字段
	 */
	public static void addCustomHeader(HttpRequest request) {
		// A null request is ignored, so callers need not check before calling.
		if (request == null) {
			return;
		}
		// 应用标识
		request.addHeader("YX-PN", "yxmc");
		
		// 协议版本号
		request.addHeader("YX-VSN", "1");
		
		// 内容加密
		request.addHeader("YX-CTT", content());
		
		// 客户端版本号
		request.addHeader("User-Agent", "Yixin_Android/" + 
				InstallUtil.getVersionName(AppProfile.getContext()));
	}
	
	/**
	 * [编码]
	 */
	private static String content () {
		Context cxt = AppProfile.getContext();
		JSONObject jo = new JSONObject();
		try {
			// 客户端身份
			jo.put("ct", 50);
			// 网络类型
			jo.put("nt", networkType(cxt));
			// 时间戳
			jo.put("t", TimeUtil.getNow());
			// 用户id
			jo.put("u", AppProfile.getUid());
		} catch (JSONException e) {
			// A failed put is only printed, and the fields added before it are still encoded and
			// sent.
			e.printStackTrace();
		}
		// NO_WRAP keeps the Base64 text on one line, as a header value requires, and trim drops
		// any whitespace around it.
		return Base64.encodeToString(
					EncryptUtil.desEncrypt(jo.toString(), KEY), Base64.NO_WRAP)
							.trim();
	}
	
	/**
	 * 网络类型，无法判断时按WIFI处理
	 */
	private static int networkType(Context cxt) {
		// WIFI is returned when there is no active network or when any exception is thrown. For
		// example, a null ConnectivityManager causes a NullPointerException that the catch below
		// swallows.
		int ret = NetWorkType.WIFI;
		try {
			ConnectivityManager connectivity = 
					(ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
			if (netInfo == null) {
				return ret;
			}
			
			// Connection types other than WIFI and MOBILE match neither branch and keep ret at
			// WIFI.
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return NetWorkType.WIFI;
			} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				// Mobile subtypes are grouped by generation: NETWORK_TYPE_HSPA gives _3G (4) and
				// NETWORK_TYPE_LTE gives _4G (5).
				switch (netInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					ret = NetWorkType._2G;
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					ret = NetWorkType._3G;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					ret = NetWorkType._4G;
					break;
				// Subtypes not listed, including unknown ones, are reported as _2G.
				default:
					ret = NetWorkType._2G;
				}
			}
		} catch (Exception e) {
			// do nothing
		}
		return ret;
	}
	
	/**
	 * Integer codes written to the nt field of the encoded header content.
	 */
	private interface NetWorkType {
		public final static int WIFI = 1;
		public final static int WWAN = 2;
		public final static int _2G = 3;
		public final static int _3G = 4;
		public final static int _4G = 5;
	}
	
	private final static byte[] KEY = 
			new byte[] {0, 0, 0, 0, 0, 0, 0, 0};
}
