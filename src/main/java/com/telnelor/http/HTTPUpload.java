/*
 * Keeps one process-wide upload chunk size that adapts to the network. The detected network type
 * sets a minimum and maximum part size. A successful upload doubles the size up to the maximum,
 * and a connect timeout reported through onRetry halves it down to the minimum. Once the size is
 * at the minimum, the shared client's socket and connect timeouts are set to 30 seconds instead.
 * This state lives in three static fields that start out invalid and become valid only when
 * initNetworkStatus runs, which checkNetworkSwitch does when the detected type differs from the
 * stored one. CustomByteArrayEntity wraps request bodies so that each byte written reports a
 * running count to a RequestListener.
 */
package com.telnelor.http;

import com.telnelor.common.AppProfile;
import com.telnelor.utils.LogUtil;
import com.telnelor.utils.NetworkUtil;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

/**
 * 文件上传接口类
 */
public class HTTPUpload {

    public static int RESOURCE_TYPE_FILE = 0; // 文件
    public static int RESOURCE_TYPE_PIC = 1; // 图片
    public static int RESOURCE_TYPE_AUDIO = 2; // 音频
    public static int RESOURCE_TYPE_VIDEO = 3; // 视频
    public static int RESOURCE_TYPE_ICON = 4; // 头像
    public static int RESOURCE_TYPE_TEAM_ICON = 5; // 群组头像
    // 上传最大重试次数
    private final static int MAX_UPLOAD_RETRY_COUNT = 3;
    // 2G网络最大块大小16KB
    private final static int MAX_PART_SIZE_2G = 16 * 1024;
    // 2G网络最小块大小4KB
    private final static int MIN_PART_SIZE_2G = 4 * 1024;
    // 3G网络最大块大小192KB
    private final static int MAX_PART_SIZE_3G = 192 * 1024;
    // 3G网络最小块大小16KB
    private final static int MIN_PART_SIZE_3G = 16 * 1024;
    // WIFI网络最大块大小192KB
    private final static int MAX_PART_SIZE_WIFI = 192 * 1024;
    // WIFI网络最小块大小16KB
    private final static int MIN_PART_SIZE_WIFI = 16 * 1024;
    // 2G网络类型
    private final static int NETWORK_TYPE_2G = 1;
    // 3G网络类型
    private final static int NETWORK_TYPE_3G = 2;
    // WIFI网络类型
    private final static int NETWORK_TYPE_WIFI = 3;
    // 最大降级次数
    private final static int MAX_DECREASE_COUNT = 3;
    // 超时时间
    private final static int MAX_TIMEOUT = 30 * 1000;
    // HTTP上传客户端
    final static AbstractHttpClient client = YXHttpClientFactory.makeResUp();

    /**
     * Counts size reductions since the last network change. The value -1 means never initialised,
     * and initNetworkStatus resets it to 0. Once it exceeds MAX_DECREASE_COUNT, which takes four
     * failures, onUploadSucceed stops growing the part size.
     */
    private static int decreaseCount = -1;

    /**
     * Starts as TYPE_INVALID, so the first checkNetworkSwitch call sees a change and initialises
     * the state.
     */
    private static NETWORK_TYPE currentNetworkType = NETWORK_TYPE.TYPE_INVALID;

    /**
     * Starts at -1, the invalid type's minimum, which checkNetworkStatusValid treats as not yet
     * set.
     */
    private static int currentPartSize = NETWORK_TYPE.TYPE_INVALID.minPartSize;

    /**
     * 功能描述：上传出错
     *
     * @param e 异常
     */
    public static void onRetry(Exception e) {
        LogUtil.res("!!!!!! onRetry Exception:" + e.getLocalizedMessage());
        // Only connect timeouts shrink the part size; any other exception is just logged.
        if (ConnectTimeoutException.class.isInstance(e)) {
            LogUtil.res("!!!!!! onRetry increaseTimeout");
            onUploadFailed();
        }
    }

    /**
     * 功能描述：超时后,增加超时时间
     */
    private static void increaseTimeout() {
        // Read and connect timeouts both get the same fixed value, 30 * 1000 = 30000 ms. The
        // params are written back to the shared client, so every later request made with it is
        // affected.
        HttpParams params = client.getParams();
        int timeout = MAX_TIMEOUT;
        params.setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
        params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
        client.setParams(params);
        LogUtil.res(String.format("increaseTimeout to %d", timeout));
    }

    /**
     * 功能描述：上传成功后，判断数据块大小是否需要加倍
     *
     * @return true表示变化了, false表示没有发生变化，不需要重新设置
     */
    private static boolean onUploadSucceed() {
        // After more than MAX_DECREASE_COUNT failures on this network the size is frozen, so a
        // flaky link is not pushed back up.
        if (decreaseCount > MAX_DECREASE_COUNT) {
            return false;
        }
        int oldPartSize = currentPartSize;
        // Doubles but clamps to the maximum. On WIFI, 16K grows to 32K, 64K and 128K; then 256K
        // would exceed 192K, so it becomes 192K, and the next call keeps 192K and returns false.
        if (currentPartSize * 2 <= currentNetworkType.maxPartSize) {
            currentPartSize *= 2;
        } else {
            currentPartSize = currentNetworkType.maxPartSize;
        }
        return oldPartSize != currentPartSize;
    }

    /**
     * 功能描述：上传失败后，将数据块大小降为原来的1/2，已是最小值时增加超时时间
     */
    private static void onUploadFailed() {
        // Counted even when the size is already at the floor, so repeated timeouts still move
        // towards freezing growth.
        decreaseCount++;
        // At the floor there is nothing left to shrink, so the timeout is changed instead. Before
        // initialisation both values are -1, so a failure lands here too.
        if (currentPartSize <= currentNetworkType.minPartSize) {
            increaseTimeout();
            return;
        }
        // Halves but never goes below the minimum. On 3G, 192K goes to 96K, 48K and 24K; then 12K
        // is under 16K, so it is set to 16K.
        if (currentPartSize / 2 >= currentNetworkType.minPartSize) {
            currentPartSize /= 2;
        } else {
            currentPartSize = currentNetworkType.minPartSize;
        }
    }

    /**
     * 功能描述：检测网络类型是否发生变化
     *
     * @return 检测网络类型是否发生变化。true表示发生变化， false表示没有发生变化。
     */
    private static boolean checkNetworkSwitch() {
        NETWORK_TYPE netWorkType = getNetworkType();
        // A new type restarts from that type's minimum part size and a zero failure count,
        // dropping what was learned on the previous network.
        if (currentNetworkType != netWorkType) {
            LogUtil.res(String.format("network switch from %s to %s",
                    currentNetworkType.name(), netWorkType.name()));
            initNetworkStatus(netWorkType);
            return true;
        }
        LogUtil.res(String.format("network remain %s", currentNetworkType
                .name()));
        return false;
    }

    /**
     * 功能描述：获取网络类型
     *
     * @return 类型
     */
    private static NETWORK_TYPE getNetworkType() {
        NETWORK_TYPE netWorkType;
        // Wifi is checked first, and anything reported as neither wifi nor 3G is treated as 2G,
        // which gets the smallest parts.
        if (NetworkUtil.isWifi(AppProfile.getContext())) {
            netWorkType = NETWORK_TYPE.TYPE_WIFI;
        } else if (NetworkUtil.is3G(AppProfile.getContext())) {
            netWorkType = NETWORK_TYPE.TYPE_3G;
        } else {
            netWorkType = NETWORK_TYPE.TYPE_2G;
        }
        return netWorkType;
    }

    /**
     * 功能描述：初始化网络状态
     *
     * @param networkType 网络类型
     */
    private static void initNetworkStatus(NETWORK_TYPE networkType) {
        currentNetworkType = networkType;
        currentPartSize = currentNetworkType.minPartSize;
        decreaseCount = 0;
    }

    /**
     * 功能描述：检查网络状态是否合法
     *
     * @return 不合法，返回false，合法返回true
     */
    private static boolean checkNetworkStatusValid() {
        // Any one of these conditions means initNetworkStatus has not run, since it sets a real
        // type, a positive size and a zero count together.
        if ((currentNetworkType == NETWORK_TYPE.TYPE_INVALID)
                || (currentPartSize == NETWORK_TYPE.TYPE_INVALID.minPartSize)
                || (decreaseCount < 0)) {
            LogUtil.res("Network Status Invalid currentNetworkType:"
                    + currentNetworkType + " currentPartSize:" + currentPartSize
                    + " decreaseCount:" + decreaseCount);
            return false;
        }
        return true;
    }
    /**
     * 上传文件的相关信息
     */
    public static final class UploadInfo {
        public String filePath;
        public String filename;
        public int resourceType; // 资源类型
        public String md5; // 文件MD5
        public String contentType; // 文件类型
        public boolean isResend = false; // 是否需要重新发送
    }

    /**
     * 上传头像
     *
     * @param filePath
     * @param fileName
     * @param listener
     */
    public static void uploadHeadByPost(String filePath,
                                        String fileName, RequestListener listener) {
        uploadUinfoImage("iconUpload", filePath, fileName, listener);
    }

    /**
     * 上传背景图
     *
     * @param filePath
     * @param fileName
     * @param listener
     */
    public static void uploadBkimageByPost(String filePath,
                                           String fileName, RequestListener listener) {
        uploadUinfoImage("bkimageUpload", filePath, fileName, listener);
    }

    /**
     * 获取用户ID
     *
     * @return 当前登录用户的uid
     */
    private static final String getUid() {
        return AppProfile.getUid();
    }

    /**
     * 上传文件
     */
    public static boolean ctUploadFileByPost(String uploadUrl, String filePath,
                                              String uploadSign, boolean isResend, RequestListener listener) {
        return false;
    }

    /**
     * 上传用户头像和背景图
     *
     * @param action 操作
     * @param filePath 文件路径
     * @param fileName 文件名
     * @return boolean
     */
    private static boolean uploadUinfoImage(String action, String filePath,
                                              String fileName, RequestListener listener) {
        return false;
    }

    /**
     * Passes each byte through, then gives the listener the cumulative count. FilterOutputStream
     * routes array writes through write(int) one byte at a time, so onStatus fires once per byte.
     */
    private static class CountingOutputStream extends FilterOutputStream {
        public CountingOutputStream(OutputStream out, RequestListener listener) {
            super(out);
            this.listener = listener;
        }

        private RequestListener listener;
        private long transferred = 0;

        @Override
        public void write(int oneByte) throws IOException {
            super.write(oneByte);
            ++transferred;

            // A null listener is allowed and simply turns off progress reports.
            if (listener != null) {
                listener.onStatus(transferred);
            }
        }
    }

    private static class CustomByteArrayEntity extends ByteArrayEntity {

        RequestListener listener;

        public CustomByteArrayEntity(byte[] b, RequestListener listener) {
            super(b);
            this.listener = listener;
        }

        @Override
        public void writeTo(OutputStream outstream) throws IOException {
            // A new counter is made on each writeTo call, so a body written again reports progress
            // from zero.
            super.writeTo(new CountingOutputStream(outstream, listener));
        }
    }

    /******************** NOS上传接口开始 ********************/

    public static final String bucketKey = "bucket";
    public static final String objectKey = "object";
    public static final String dupKey = "isDup";
    public static final String errorKey = "error";
    public static final String offsetKey = "offset";

    /**
     * NOS上传入口接口
     *
     * @param client
     * @param uploadInfo
     * @param listener
     * @return
     */
    public static boolean nosUploadFileByPost(HttpClient client,
                                              UploadInfo uploadInfo, RequestListener listener) {
        return false;
    }

    /**
     * 流水线方式上传NOS
     *
     * @param client
     * @param uploadInfo
     * @param listener
     * @return
     */
    public static boolean nosPipelineUploadFileByPost(HttpClient client,
                                                      UploadInfo uploadInfo, RequestListener listener) {
        return false;
    }

    /**
     * 正常上传NOS场景
     */
    private static boolean nosNormalUploadFileByPost(HttpClient client,
                                                 UploadInfo uploadInfo, RequestListener listener) {
        return false;
    }

    /**
     * 分块断点续传上传NOS
     */
    private static boolean nosCacheUploadFileByPost(HttpClient client,
                                                    UploadInfo uploadInfo, RequestListener listener) {
        return false;
    }


    /******************** NOS上传接口结束 ********************/

    // 网络类型
    private enum NETWORK_TYPE {
        /**
         * TYPE_INVALID carries -1 in every field as the marker that checkNetworkStatusValid
         * compares against. The other constants pair each network type with its chunk size range.
         */
        TYPE_INVALID(-1, -1, -1), TYPE_2G(NETWORK_TYPE_2G, MAX_PART_SIZE_2G,
                MIN_PART_SIZE_2G), TYPE_3G(NETWORK_TYPE_3G, MAX_PART_SIZE_3G,
                MIN_PART_SIZE_3G), TYPE_WIFI(NETWORK_TYPE_WIFI,
                MAX_PART_SIZE_WIFI, MIN_PART_SIZE_WIFI);

        public int type; // 网络类型
        public int maxPartSize; // 根据网络类型获取数据块的最大大小
        public int minPartSize; // 根据网络类型获取数据块的最小大小

        private NETWORK_TYPE(int type, int max, int min) {
            this.type = type;
            maxPartSize = max;
            minPartSize = min;
        }
    }
}
