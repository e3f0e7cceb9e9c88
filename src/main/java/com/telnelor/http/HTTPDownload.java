/*
 * Downloads a URL to a file over HTTP GET through a temporary file, resuming from the temp file's
 * current length with a Range header and retrying failed attempts. Every public overload fills in
 * defaults and passes to the five-argument downloadFileByGet, which checks its arguments and calls
 * downloadUsual, whose loop calls get up to three times. get sends the request, writes the body
 * into the temp file and, once the body is complete, moves that file to the final path. The cancel
 * flag is kept per instance and shared between cancelDownload and get's write loop, so each
 * download that must be cancelled on its own needs its own instance.
 */
package com.telnelor.http;

import android.os.SystemClock;
import android.text.TextUtils;

import com.telnelor.utils.ByteBufferPool;
import com.telnelor.utils.LogUtil;
import com.telnelor.utils.file.AttachmentStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class HTTPDownload {

	/**
	 * Builds the default temp path by adding a fixed suffix, so the overloads without a
	 * tempFilePath keep partial data beside the target file and find it again on later calls.
	 */
	public static String tempFileWrapper(String filePath) {
		return filePath + DEFAULT_DOWNLOAD_TEMP_FILE_SUFFIX;
	}

	private static final String DEFAULT_DOWNLOAD_TEMP_FILE_SUFFIX = "_download_temp";

	public static final HTTPDownload newInstance() {
		return new HTTPDownload();
	}

	/**
	 * One HTTP client, shared by all instances and created once when the class loads.
	 */
	private static final HttpClient client = YXHttpClientFactory.makeResDown();

	private HTTPDownload() {

	}

	/**
	 * A 5000 ms sleep follows every failed attempt, including the last, so three failures take
	 * about 15 s before false is returned.
	 */
	private static final int RETRY_INTERVAL = 5000;
	private static final int MAX_DOWNLOAD_RETRY_COUNT = 3;

	/**
	 * Volatile because cancelDownload may run on another thread than the one writing in get; it is
	 * never reset, so a cancelled instance ends any later download right after its first chunk.
	 */
	private volatile boolean isDownloadCanceled;

	/**
	 * 取消下载，会在写完当前数据块后退出下载
	 */
	public final void cancelDownload() {
		isDownloadCanceled = true;
	}

	/**
	 * 下载文件，自带断点续传与重试
	 * @param url
	 * @param filePath
	 * @return
	 */
	public final boolean downloadFileByGet(String url, String filePath) {
		return downloadFileByGet(url, tempFileWrapper(filePath), filePath, null, -1);
	}

	/**
	 * 下载文件，自带断点续传与重试
	 * @param url
	 * @param tempFilePath
	 * @param filePath
	 * @return
	 */
	public final boolean downloadFileByGet(String url, String tempFilePath, String filePath) {
		return downloadFileByGet(url, tempFilePath, filePath, null, -1);
	}

	/**
	 * 下载文件，自带断点续传与重试
	 * @param url
	 * @param filePath
	 * @param requestListener
	 * @return
	 */
	public final boolean downloadFileByGet(String url, String filePath, RequestListener requestListener) {
		return downloadFileByGet(url, tempFileWrapper(filePath), filePath, requestListener, -1);
	}

	/**
	 * Callers that leave out fileSize pass -1, meaning the size is unknown; a positive value lets
	 * get reject a temp file that is already that long.
	 */
	public final boolean downloadFileByGet(String url, String filePath, RequestListener requestListener, long fileSize) {
		return downloadFileByGet(url, tempFileWrapper(filePath), filePath, requestListener, fileSize);
	}

	/**
	 * 下载文件，自带断点续传与重试
	 * @param url
	 * @param tempFilePath
	 * @param filePath
	 * @param requestListener
	 * @return
	 */
	public final boolean downloadFileByGet(String url, String tempFilePath, String filePath, RequestListener requestListener) {
		return downloadFileByGet(url, tempFilePath, filePath, requestListener, -1);
	}

	/**
	 * 下载文件，自带断点续传与重试
	 * @param url
	 * @param tempFilePath
	 * @param filePath
	 * @param requestListener
	 * @param fileSize
	 * @return
	 */
	public final boolean downloadFileByGet(String url, String tempFilePath, String filePath, RequestListener requestListener, long fileSize) {
		// Empty arguments fail at once with a message, before onStart and without any request.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(tempFilePath) || TextUtils.isEmpty(filePath)) {
			if (requestListener != null)
				requestListener.onFail("url or file path is empty");
			return false;
		}

		if (download(url, tempFilePath, filePath,
						requestListener, fileSize))
			return true;

		// get never calls onFail itself, so after all retries fail this empty-message onFail is
		// the only failure callback for network or status errors.
		if (requestListener != null)
			requestListener.onFail("");
		return false;
	}

	private boolean download(String urlString, String tempFilePath, String filePath,
							 RequestListener requestListener, long fileSize) {
		return downloadUsual(urlString, tempFilePath, filePath, requestListener, fileSize);
	}

	private boolean downloadUsual(String url, String tempFilePath, String filePath,
								  RequestListener requestListener, long fileSize) {
		for (int i = 0; i < MAX_DOWNLOAD_RETRY_COUNT; ++i) {
			if (get(url, tempFilePath, filePath, requestListener, fileSize, null)) {
				return true;
			}
			SystemClock.sleep(RETRY_INTERVAL);
			LogUtil.res("HTTPDownload USUAL RETRY " + i);
		}

		return false;
	}

	private boolean get(String urlString, String tempFilePath, String filePath,
						RequestListener requestListener, long fileSize, GetCtx ctx) {
		RandomAccessFile file = null;
		InputStream content = null;
		String errMsg = null;

		LogUtil.resDebug("HTTPDownload GET URL " + urlString);
		long time = now();
		LogUtil.resDebug("HTTPDownload STAT START " + time);

		{

			if (requestListener != null)
				requestListener.onStart();
			try {

				urlString = HttpUtils.ensureHttpScheme(urlString);
				HttpGet request = new HttpGet(urlString);

				// offset is the byte position where the next chunk is written and, after the loop,
				// the number of bytes the temp file holds.
				long offset = 0L;

				{
					File tempFile = new File(tempFilePath);
					boolean isTempFileExists = tempFile.exists();

					if (isTempFileExists) {

						offset = tempFile.length();

						// Resumes only while the temp file is shorter than the expected size; with
						// fileSize 2000 and a 2000-byte temp file, the file is deleted and this
						// attempt fails, and the next retry starts from a newly created empty
						// file.
						if (fileSize <= 0 || offset < fileSize) {
							request.addHeader("Range", String.format("bytes=%d-",
									offset));

							LogUtil.res("HTTPDownload RANGE OFFSET "
									+ offset);
						} else {
							LogUtil.res("HTTPDownload FAILED MISMATCH OFFSET "
									+ offset + " SIZE " + fileSize);
							tempFile.delete();
							return false;
						}
					} else {
						// A missing temp file is created before the request; if that fails, the
						// attempt fails without contacting the server.
						if (AttachmentStore.create(tempFilePath) == null) {

							LogUtil.res("HTTPDownload FAILED CREATE PATH "
									+ tempFilePath);
							return false;
						}
					}

				}

				HttpResponse response = HttpUtils.executeHttpRequest(
						client, request);

				content = response.getEntity().getContent();

				{
					int sc = response.getStatusLine().getStatusCode();
					if (ctx != null) {
						ctx.statusCode = sc;
					}

					if (sc != HttpStatus.SC_OK
							&& sc != HttpStatus.SC_PARTIAL_CONTENT) {

						// 416 means the offset lies beyond the server's content, so the temp file
						// is removed and the next retry downloads from zero.
						if (sc == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
							LogUtil.res("HTTPDownload FAILED RANGE PATH "
									+ tempFilePath);

							AttachmentStore.delete(tempFilePath);
							return false;
						} else {
							LogUtil.res("HTTPDownload FAILED SC REASON "
									+ response.getStatusLine()
											.getReasonPhrase());
						}

						return false;
					}

					// A plain 200 means the server ignored the Range header and sends the whole
					// body, so writing restarts at byte 0.
					if (sc == HttpStatus.SC_OK) {
						offset = 0L;
					}
				}

				if (requestListener != null) {
					requestListener.onStatus(offset);
				}

				long total = 0L;

				try {
					// total is the full file size: a 206 with offset 1000 and Content-Length 500
					// gives 1500, while a 200 gives just the Content-Length because offset is 0.
					total = offset
							+ Long.parseLong(response
									.getLastHeader("Content-Length").getValue());
				} catch (Exception e) {
					// 没有或无法解析Content-Length时总长度保持为0
				}

				if (requestListener != null) {
					requestListener.onGetContentLength(total);
				}

				byte[] buffer = ByteBufferPool.obtain(4096);
				int nByteToRead = buffer.length;
				// Mode "rws" writes content and metadata to storage synchronously on each write,
				// so bytes written before a crash stay in the temp file as a resume point.
				file = new RandomAccessFile(tempFilePath, "rws");

				for (int nByteRead; (nByteRead = content.read(buffer, 0,
						nByteToRead)) > 0;) {
					// Seeking to offset places chunks after the existing bytes when resuming, and
					// at 0 after a 200.
					file.seek(offset);
					file.write(buffer, 0, nByteRead);

					// Cancellation is checked only after a chunk is written and returns true with
					// the data left in the temp file; neither the move nor onOK happens, so a
					// later call with the same paths resumes from there.
					if (isDownloadCanceled) {
						file.close();
						return true;
					}

					offset += nByteRead;

					if (requestListener != null) {
						requestListener.onGetContentLength(total);
						requestListener.onStatus(offset);
					}

				}
				file.close();
				file = null;

				ByteBufferPool.recycle(buffer);

				// Reached only when read returns 0 or -1, i.e. the stream has ended. A body that ended
				// short of its Content-Length stays in the temp file for the next attempt.
				if (total > 0 && offset < total) {
					return false;
				}
				// Reached when total is 0 (length unknown) or the body is complete; the finished
				// temp file is moved to the target path and onOK follows.
				AttachmentStore.move(tempFilePath, filePath);

				if (requestListener != null) {
					requestListener.onOK(null);
				}

				return true;
			} catch (Exception e) {

				e.printStackTrace();
				errMsg = e.getMessage();

				LogUtil.res("HTTPDownload FAILED URL " + urlString
						+ " EX " + errMsg);

				return false;
			} finally {

				// Runs on every return inside the try, including the early ones, so the stream and
				// the file are closed whichever path get takes.
				long timeE = now();
				LogUtil.resDebug("HTTPDownload STAT END " + timeE);
				LogUtil.resDebug("HTTPDownload STAT COST " + (timeE - time));

				if (content != null) {

					try {
						content.close();
					} catch (IOException e) {

						e.printStackTrace();
					}
				}
				if (file != null) {

					try {
						file.close();
					} catch (IOException e) {

						e.printStackTrace();
						LogUtil.res("HTTPDownload FAILED CLOSE EX "
								+ e.getLocalizedMessage());

					}
				}

			}
		}
	}

	private static final long now() {
		return (new Date()).getTime();
	}

	private static final void arrayROL(String[] array) {
		final String str = array[0];
		for (int i = 0; i < (array.length - 1); ++i)
			array[i] = array[i + 1];
		array[array.length - 1] = str;
	}

	private static final class GetCtx {
		Integer statusCode;
	}

}
