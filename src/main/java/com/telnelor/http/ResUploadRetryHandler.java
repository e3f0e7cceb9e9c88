/*
 * Decides for HttpClient whether a failed upload request is sent again. An execution count above
 * maxRetries always stops. Otherwise, whitelisted exception types are retried, blacklisted ones
 * are not, and any other is retried. Before returning true, it reports the exception to
 * HTTPUpload.onRetry and sleeps 1.5 s on the thread executing the request.
 */
package com.telnelor.http;

import android.os.SystemClock;

import com.telnelor.utils.LogUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

class ResUploadRetryHandler implements HttpRequestRetryHandler {

    /**
     * 最大重试次数
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * 重试间隔时间
     */
    private static final int RETRY_SLEEP_TIME_MILLIS = 1500; //1.5s

    /**
     * 需要重试的异常类型
     */
    private static HashSet<Class<?>> exceptionWhitelist = new HashSet<Class<?>>();

    /**
     * 不需要重试的异常类型
     */
    private static HashSet<Class<?>> exceptionBlacklist = new HashSet<Class<?>>();

    /**
     * 限制最大重试次数
     */
    private final int maxRetries;

    static {
        // 需要重试的异常
        exceptionWhitelist.add(NoHttpResponseException.class); // 服务器无响应超时异常
        exceptionWhitelist.add(UnknownHostException.class);// host 不能解析
        exceptionWhitelist.add(SocketException.class);// Socket通信异常
        exceptionWhitelist.add(ConnectTimeoutException.class); // 连接超时

        // 不需要重试的异常
        exceptionBlacklist.add(InterruptedIOException.class);
        // SocketTimeoutException is an InterruptedIOException, so a read timeout is not retried.
        // ConnectTimeoutException matches the whitelist first.
        exceptionBlacklist.add(SSLException.class);
    }

    /**
     * With the default of 3, executionCount 1 to 3 may retry and 4 stops, so a request runs at
     * most four times.
     */
    public ResUploadRetryHandler() {
        this.maxRetries = MAX_RETRY_COUNT;
    }

    public ResUploadRetryHandler(int retryCount) {
        this.maxRetries = retryCount;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // HttpClient sets HTTP_REQ_SENT once the request has been written; a missing attribute
        // counts as not sent.
        boolean requestSent = false;
        final Boolean sentAttribute = (Boolean) context.getAttribute(
                ExecutionContext.HTTP_REQ_SENT);
        if (sentAttribute != null && sentAttribute.booleanValue()) {
            requestSent = true;
        }

        // retry starts true and the last branch also sets true, so an exception in neither list is
        // retried whether or not the request was sent.
        boolean retry = true;
        if (executionCount > this.maxRetries) {
            // 超过最大重试次数，不重试
            retry = false;
        } else if (isInList(exceptionWhitelist, exception)) {
            // 需要重试的异常; checked first, since a connect timeout is also an InterruptedIOException
            retry = true;
        } else if (isInList(exceptionBlacklist, exception)) {
            // 不重试的异常
            retry = false;
        } else if (!requestSent) {
            // 请求没有发出
            retry = true;
        }

        LogUtil.res("RetryHandler executionCount = " + executionCount);
        LogUtil.res("RetryHandler exception = " + exception.toString());

        if (retry) {
            // 等待后重试
            LogUtil.res("RetryHandler HttpRequestRetry exception:" + exception
                    .getLocalizedMessage() + "retry time:" + System.currentTimeMillis());
            HTTPUpload.onRetry(exception);
            // SystemClock.sleep does not throw on interrupt, so this wait always completes.
            SystemClock.sleep(RETRY_SLEEP_TIME_MILLIS);
        } else {
            LogUtil.res("RetryHandler HttpRequestRetry notRetry !!!!!!");
            exception.printStackTrace();
        }
        return retry;
    }

    protected boolean isInList(HashSet<Class<?>> list, Throwable exception) {
        // isInstance matches subclasses too; for example, java.net.ConnectException counts as a
        // SocketException.
        for (Class<?> c : list) {
            if (c.isInstance(exception)) {
                return true;
            }
        }
        return false;
    }
}
