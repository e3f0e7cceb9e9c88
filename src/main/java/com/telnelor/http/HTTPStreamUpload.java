/*
 * Uploads a file whose source may still be growing, by calling post in retry rounds until one call
 * succeeds or the upload is cancelled. nosStreamUploadFileByPost stores the listener and the
 * completion flag on the instance, loops in rounds while streamingCompleted is false, and once it
 * is true makes a final round of resend attempts. setFileComplete and cancelUpload write volatile
 * flags, so another thread can end the open-ended phase or stop the upload while the loop runs.
 */
package com.telnelor.http;

import android.os.SystemClock;
import android.text.TextUtils;

import com.telnelor.common.AppProfile;
import com.telnelor.utils.LogUtil;
import com.telnelor.utils.TimeUtil;

import org.apache.http.client.HttpClient;

/**
 * Description: 流文件上传类
 *
 */
public class HTTPStreamUpload {

	public static int RESOURCE_TYPE_FILE = 0;
	public static int RESOURCE_TYPE_PIC = 1;
	public static int RESOURCE_TYPE_AUDIO = 2;
	public static int RESOURCE_TYPE_VIDEO = 3;
	public static int RESOURCE_TYPE_ICON = 4;
	public static int RESOURCE_TYPE_TEAM_ICON = 5;

	static final String errorKey = "error";
	static final String bucketKey = "bucket";
	static final String objectKey = "object";
	static final String offsetKey = "offset";

	private static final int MAX_UPLOAD_RETRY_COUNT = 3;
	private RequestListener requestListener;
	private int MAX_3G_STREAM_UPLOAD_BUFFER_SIZE = 64 * 1024; // 分块上传每一块大小
	private int MIN_3G_STREAM_UPLOAD_BUFFER_SIZE = 8 * 1024; // 分块上传每一块大小
	private int MAX_2G_STREAM_UPLOAD_BUFFER_SIZE = 8 * 1024; // 分块上传每一块大小
	private int MIN_2G_STREAM_UPLOAD_BUFFER_SIZE = 4 * 1024; // 分块上传每一块大小

	private int maxStreamUploadBufferSize = MAX_2G_STREAM_UPLOAD_BUFFER_SIZE;
	private int minStreamUploadBufferSize = MIN_2G_STREAM_UPLOAD_BUFFER_SIZE;
	private volatile boolean cancelled; // 文件上传是否已经取消
	private volatile boolean streamingCompleted; // 文件流是否已全部写完
	private HttpClient client;

	/**
	 * The no-argument constructor reuses HTTPUpload's client, so both upload classes share one
	 * client instance.
	 */
	public HTTPStreamUpload() {
		client = HTTPUpload.client;
	}

	public HTTPStreamUpload(HttpClient client) {
		this.client = client;
	}

	public void setRequestListener(RequestListener requestListener) {
		this.requestListener = requestListener;
	}

	public void setFileComplete(boolean streamingCompleted) {
		this.streamingCompleted = streamingCompleted;
	}

	public void cancelUpload() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isStreamingCompleted() {
		return streamingCompleted;
	}

	/**
	 *
	 * Description:流式上传，文件流未写完时按一般上传反复重试，写完后按文件方式重试
	 *
	 * @param uploadInfo
	 * @param requestListener
	 * @param isUploadCompleted
	 * @return
	 */
	public boolean nosStreamUploadFileByPost(HTTPUpload.UploadInfo uploadInfo,
			RequestListener requestListener, boolean isUploadCompleted) {
		// The listener and flag passed here replace any set earlier on this instance.
		setRequestListener(requestListener);
		setFileComplete(isUploadCompleted);
		if (this.requestListener != null) {
			this.requestListener.onStart();
		}

		// onStart has already fired before this check, so an empty path produces onStart followed
		// by onFail.
		if (TextUtils.isEmpty(uploadInfo.filePath)) {
			if (this.requestListener != null) {
				this.requestListener.onFail("uploadInfo.filePath为空");
			}
			return false;
		}
		int retryCount = 0;

		// While the source is still being written, rounds of up to three attempts repeat with no
		// limit until one succeeds, the complete flag is set or the upload is cancelled.
		while (!isStreamingCompleted() && !isCancelled()) { // 没有写完则按一般上传处理
			retryCount = 0;
			while (retryCount < MAX_UPLOAD_RETRY_COUNT && !isCancelled()) {
				long timeStamp = TimeUtil.getNow_millisecond();
				LogUtil.res("nosStreamUploadFileByPost StreamUpload start:"
						+ timeStamp);
				boolean res = post(uploadInfo,
						retryCount == 0 ? uploadInfo.isResend : true);
				long endTimeStamp = TimeUtil.getNow_millisecond();
				LogUtil.res("nosStreamUploadFileByPost StreamUpload end:"
						+ endTimeStamp);
				LogUtil.res("nosStreamUploadFileByPost nos upload duration: "
						+ (endTimeStamp - timeStamp) + "ms filename:" + uploadInfo.filename);
				if (res) {
					return true;
				}
				// Sleeps 5 s after every failure, so a round of three failures takes at least 15 s
				// before the completion flag is checked again.
				SystemClock.sleep(5 * 1000);
				LogUtil.res("nosStreamUploadFileByPost retry:" + retryCount);
				retryCount++;
			}
		}

		// Once the source is complete, three more attempts follow, each as a resend; onFail("") is
		// reported only after all of them fail or the upload is cancelled.
		retryCount = 0;

		// 已经写完则以文件方式上传
		while (retryCount < MAX_UPLOAD_RETRY_COUNT && !isCancelled()) {
			long timeStamp = TimeUtil.getNow_millisecond();
			LogUtil.res("nosStreamUploadFileByPost StreamUpload start:"
					+ timeStamp);
			boolean res = post(uploadInfo, true);
			long endTimeStamp = TimeUtil.getNow_millisecond();
			LogUtil.res("nosStreamUploadFileByPost StreamUpload end:"
					+ endTimeStamp);
			LogUtil.res("nosStreamUploadFileByPost nos upload duration: "
					+ (endTimeStamp - timeStamp) + "ms filename:" + uploadInfo.filename);
			if (res) {
				return true;
			}
			SystemClock.sleep(5 * 1000);
			LogUtil.res("nosStreamUploadFileByPost StreamUpload retry:"
					+ retryCount);
			retryCount++;

		}
		// Cancellation also ends here, so a cancelled upload is reported through onFail with an
		// empty message, like an upload that failed every attempt.
		if (this.requestListener != null) {
			this.requestListener.onFail("");
		}
		return false;
	}

	/**
	 * Description:获取当前用户的uid
	 */
	private static final String getUid() {
		return AppProfile.getUid();
	}

	private boolean post(HTTPUpload.UploadInfo uploadInfo, boolean isResend) {
		return false;
	}
}
