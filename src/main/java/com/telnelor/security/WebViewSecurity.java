/*
 * Helpers a WebView client can call: one removes a named JavaScript bridge, and the others track
 * the page URL and decide SSL errors. handlePageStarted must run before handleSslError for the
 * stored URL to serve as a fallback.
 */
package com.telnelor.security;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.telnelor.utils.LogUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class WebViewSecurity {

    private String url;

    public static final void removeJavascriptInterfaces(WebView webView) {
        // Below API 11 nothing is removed; the call sits in a separate TargetApi method so older
        // devices never reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterfaces11(webView);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static final void removeJavascriptInterfaces11(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    public final void handlePageStarted(WebView view, String url) {
        LogUtil.d(Tags.WEB_VIEW_SECURITY, "handlePageStarted: url " + url);
        this.url = url;
    }

    public final boolean handleSslError(WebView view, SslError error) {
        // The URL comes from the error itself on API 14 and later, otherwise from the WebView; if
        // that is empty, the last URL given to handlePageStarted is used.
        String sslErrorUrl;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            sslErrorUrl = getUrlOfSslError14(error);
        } else {
            sslErrorUrl = view.getUrl();
        }
        if (TextUtils.isEmpty(sslErrorUrl)) {
            sslErrorUrl = url;
        }
        // The host only feeds the log; a string without a protocol, such as "host/path", makes new
        // URL throw, so host is null.
        String host = hostOfUrl(sslErrorUrl);
        // proceed is never set to true, so every SSL error is logged as cancelled and false is
        // returned.
        boolean proceed = false;
        LogUtil.d(Tags.WEB_VIEW_SECURITY, "handleSslError: error " + error
                + " url " + sslErrorUrl + " host " + host
                + " proceed " + proceed);
        if (!proceed) {
            LogUtil.w(Tags.WEB_VIEW_SECURITY, "handleSslError: cancel");
        }
        return proceed;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static final String getUrlOfSslError14(SslError error) {
        return error.getUrl();
    }

    private static final String hostOfUrl(String url) {
        URL u;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }

        return u.getHost();
    }

}
