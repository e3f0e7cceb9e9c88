/*
 * Answers questions about the device's connection from three sources: the ConnectivityManager's
 * active network, the JVM's proxy property and the list of network interfaces. isNetAvailable and
 * is3G share the private activeNetwork lookup, which turns any exception into null, so callers see
 * "no network" instead of a crash. isWifi hands the question to SoftConfig.
 */
package com.telnelor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telnelor.common.SoftConfig;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Facts about the active network.
 */
public final class NetworkUtil {

	public static boolean isNetAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		return SoftConfig.isWifi(context);
	}

	/** 3G or faster mobile data */
	public static boolean is3G(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Any type other than mobile, Wi-Fi included, answers false, so this is about mobile data
		// only.
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		// The listed subtypes are the 2G ones plus UNKNOWN; every other subtype, including ones
		// the platform adds later, counts as 3G or faster.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return false;
		default:
			return true;
		}
	}

	/** whether requests must go through the system's HTTP proxy */
	public static boolean isNeedSetProxyForNetRequest() {
		// An unset property gives null, which isEmpty treats like "", so no proxy host means
		// false.
		return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
	}

	/** @return the hardware address of the first active interface, "" when none */
	public static String getActiveMacAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (ni.isUp() && !ni.isLoopback() && mac != null && mac.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (byte b : mac) {
						// Each byte is masked to 0..255 and printed as two lowercase hex digits
						// joined by colons, e.g. bytes 0x0A, 0xFF give "0a:ff".
						sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
					}
					return sb.toString();
				}
			}
		} catch (Exception e) {
			// Any failure while enumerating is logged and ends the search with "".
			LogUtil.w("NetworkUtil", "mac: " + e);
		}
		return "";
	}

	private static NetworkInfo activeNetwork(Context context) {
		try {
			// A null context or a missing service throws here and is reported as no active
			// network.
			return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}
}
