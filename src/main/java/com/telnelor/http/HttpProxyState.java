/*
 * Executes Apache HTTP requests with a fallback for proxies that cannot be reached. When a connect
 * times out while the device still has a network, the client switches to a direct route planner
 * and the request is retried. If the direct attempt also times out, the planner is cleared and the
 * error is passed on. A shared state moves from Unknown to Remove to Keep, so each network gets at
 * most one direct attempt. A connectivity broadcast, registered when the class loads, resets the
 * state to Unknown.
 */
package com.telnelor.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.telnelor.common.AppProfile;
import com.telnelor.utils.LogUtil;
import com.telnelor.utils.NetworkUtil;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * 网络代理状态管理：经代理连接超时时，尝试去掉代理改为直接连接并重试。
 */
class HttpProxyState {

    private static final String TAG = "proxy_remover";

    /**
     * Builds routes with no proxy host and marks the route secure when the target scheme is https.
     */
    private static final class DirectHttpRoutePlanner implements
            HttpRoutePlanner {
        @Override
        public HttpRoute determineRoute(HttpHost target, HttpRequest request,
                HttpContext context) throws HttpException {
            // always use direct connection
            return new HttpRoute(target, null
                    , "https".equalsIgnoreCase(target.getSchemeName()));
        }
    }

    private enum State {
        Unknown, Remove, Keep
    }

    /**
     * 当前代理处理状态
     */
    private static volatile State state = State.Unknown;

    static {
        registerReceiver();
    }

    public static HttpResponse executeHttpRequest(HttpClient httpClient,
            HttpRequestBase httpRequest) throws IOException {

        if (!(httpClient instanceof AbstractHttpClient)) {
            return httpClient.execute(httpRequest);
        }
        // Captured before the request so that, after a timeout, the code can tell whether another
        // thread changed the state in between.
        State stateBefore = state;
        try {
            // While the state is Remove, this puts the direct planner on any client not yet
            // switched.
            checkState((AbstractHttpClient) httpClient, httpRequest.getURI());
            return httpClient.execute(httpRequest);
        } catch (ConnectTimeoutException e) {
            if (!NetworkUtil.isNetAvailable(AppProfile.getContext())) {
            	throw e;
            }
            // Each failed retry advances the state, which ends the recursion. Unknown with a proxy
            // becomes Remove and retries, a second timeout moves Remove to Keep and throws, and in
            // Keep the timeout is thrown.
            if (removeProxyAndRetry(stateBefore,(AbstractHttpClient) httpClient
                            , httpRequest.getURI())) {
                // op success,retrying
                return executeHttpRequest(httpClient, httpRequest);
            } else {
                throw e;
            }
        }
    }

    private static boolean removeProxyAndRetry(State last,
            AbstractHttpClient httpClient, URI uri) {
        synchronized (HttpProxyState.class) {
            // 若其他线程已经改变了状态, 则直接返回,由上层retry请求
            if (last != state)
                return true;
            switch (state) {
            case Unknown:
                // If the default proxy selector gives no proxy for this URI, the state becomes
                // Keep and the timeout is rethrown, since there is nothing to bypass.
                boolean removed = removeProxy(httpClient, uri);
                state = (removed ? State.Remove : State.Keep);
                LogUtil.i(TAG,
                        "remove unreachable proxy: "
                                + ProxySelector.getDefault().select(uri).get(0));
                return removed;
            case Remove:
                state = State.Keep;
                // The direct route failed too, so the direct planner is dropped, and Keep blocks
                // further attempts until connectivity changes.
                httpClient.setRoutePlanner(null);
                LogUtil.i(TAG, "direct connection failed too. restore");
                return false;
            case Keep:
            default:
                return false;
            }
        }
    }

    /**
     * 每次请求前检查一下状态
     * 
     * @param httpClient
     * @param uri
     */
    private static void checkState(AbstractHttpClient httpClient, URI uri) {
        // 状态为Remove时，确保请求不经过代理
        synchronized (HttpProxyState.class) {
            if (state == State.Remove)
                removeProxy(httpClient, uri);
        }
    }

    private static boolean removeProxy(AbstractHttpClient httpClient, URI uri) {
        // Returns true only when it installs the direct planner now. It returns false if the
        // client already uses that planner, or if the selector returns an empty list or NO_PROXY
        // first.
        if (!(httpClient.getRoutePlanner() instanceof DirectHttpRoutePlanner)) {
            List<Proxy> proxies = ProxySelector.getDefault().select(uri);
            if (proxies.size() > 0 && proxies.get(0) != Proxy.NO_PROXY) {
                httpClient.setRoutePlanner(new DirectHttpRoutePlanner());
                return true;
            }
        }
        return false;
    }

    /** 
     * 网络状态变化时，重置代理处理状态
     */
    private static void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Needs the application context when the class is first used, because this runs from the
        // static initializer.
        AppProfile.getContext().registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(
                        ConnectivityManager.CONNECTIVITY_ACTION)) {
                    synchronized (HttpProxyState.class) {
                        // 后续的异常会由上层retry来处理
                        state = State.Unknown;
                    }
                }
            }
        }, intentFilter);
    }
}
