package com.telnelor.utils;

import com.telnelor.common.AppHttp;
import com.telnelor.tzhero.ShareApplication;

/**
 * Posts a request in the background and answers on the main thread.
 */
public final class NetworkHelper {

	public interface NetworkLoadingListener {
		/** result is null when the request failed */
		void onNetworkLoaded(int requestId, String result);
	}

	public static void doPostRequest(final String url, final int requestId, final String body,
			final NetworkLoadingListener listener) {
		new Thread("NetworkHelper") {
			@Override
			public void run() {
				String result = null;
				try {
					result = AppHttp.defHttp.httpPost(url, body);
				} catch (Exception e) {
					LogUtil.w("NetworkHelper", url + ": " + e);
				}
				final String response = result;
				ShareApplication.handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onNetworkLoaded(requestId, response);
					}
				});
			}
		}.start();
	}
}
