/*
 * Builds a text URL by appending the given path to a fixed base.
 */
package com.telnelor.common;

public class SystemConfig {

	public static String getTextURL(String url) {
		return "http://203.0.113.111:7188/xiahua/text/" + url;
	}

}
