/*
 * Downloads one URL into a file, resuming from a partial copy kept under the path plus ".DL". The
 * constructor measures that partial file once. execute moves the status from READY to DOWNLOADING,
 * sends a GET with a Range taken from that length, accepts only 200 or 206, and streams the body
 * into the partial file, appending on 206 and truncating on 200. Status changes only through the
 * synchronized checkAndSetStatus, so cancel can run on another thread and abort the request.
 * finalizeDownload always runs last; it closes the streams and renames the partial file to the
 * target only when the status reached OK.
 */
package com.telnelor.http;

import com.telnelor.utils.ByteBufferPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 下载资源
 */
public class ResDownload {

    /**
     * Size of the buffer borrowed from ByteBufferPool for one transfer; each read moves at most
     * this many bytes.
     */
    private static final int  TRANSFER_BUFFER = 8192;

    /**
     * Suffix of the partial file: a target "a.mp3" is written as "a.mp3.DL" until the download
     * succeeds.
     */
    private static final String DOWNLOAD_TAG = ".DL";

    /**
     * Created by initDownload in the constructor and shared by execute, cancel and isSuccess.
     */
    private State state;

    private HttpClient client;

    private String url;

    private String path;

    private ProgressListener listener;

    /**
     * The resume offset is taken here, at construction, not when execute runs.
     */
    public ResDownload(HttpClient client, String url, String path) {
        this.client = client;
        this.url = url;
        this.path = path;
        initDownload();
    }

    public ResDownload(HttpClient client, String url, String path, ProgressListener listener) {
        this(client, url, path);
        this.listener = listener;
    }

    /**
     * Blocks the calling thread for the whole transfer. A StopRequestException turns only
     * DOWNLOADING into FAILED, so a task cancelled meanwhile stays CANCELED. Any other exception,
     * such as a NumberFormatException from the Content-Length, leaves execute after
     * finalizeDownload has run.
     */
    public void execute() {
        try {
            prepareDownload();
            executeDownload();
        } catch (StopRequestException e) {
            e.printStackTrace();
            checkAndSetStatus(Status.DOWNLOADING, Status.FAILED);
        } finally {
            finalizeDownload();
        }
    }

    /**
     * 取消任务，并中止正在进行的请求
     */
    public void cancel() {
        // The two transitions cover a task not yet started and one in progress; a task already OK
        // or FAILED keeps its status. Aborting the stored request makes a blocked send or read
        // fail with an IOException, which ends the transfer through a StopRequestException.
        checkAndSetStatus(Status.READY, Status.CANCELED);
        checkAndSetStatus(Status.DOWNLOADING, Status.CANCELED);
        if (state.request != null) {
            state.request.abort();
        }
    }

    public boolean isSuccess() {
        return state.status == Status.OK;
    }

    /**
     * If success:<br>返回目标文件
     * Else:<br>返回下载了部分或未下载的文件
     */
    private File fileOfDest(boolean success) {
        // For example, for path "a.mp3", true gives "a.mp3" and false gives "a.mp3.DL".
        return new File(success ? path : path + DOWNLOAD_TAG);
    }

    /**
     * 未完成的下载任务将临时保存到{@link ResDownload#fileOfDest(boolean)}
     * 初始化下载任务时需要获取已经下过数据的位置
     */
    private long bytesOfInit() {
        // File.length is 0 for a missing file, so a fresh task sends no Range header.
        return fileOfDest(false).length();
    }

    private void initDownload() {
        state = new State();
        state.initBytes = bytesOfInit();
        state.status = Status.READY;
    }

    /**
     * 将任务状态设为{@link Status#DOWNLOADING}，从而启动该任务。<br>
     * 如果之前该任务已被取消，则启动操作无效
     */
    private void prepareDownload() {
        // If cancel ran first, the status stays CANCELED and the final switch to OK in
        // executeDownload cannot happen, so nothing is promoted.
        checkAndSetStatus(Status.READY, Status.DOWNLOADING);
    }

    private void executeDownload() throws StopRequestException {
        HttpGet request = new HttpGet(url);
        addRequestHeaders(request);
        checkConnectivity();

        // Stored before sending so that cancel can abort it while the request is in flight.
        state.request = request;
        HttpResponse response = sendRequest(client, request);
        state.response = response;
        // Must run before readResponseHeaders, because it sets currentBytes, which
        // readResponseHeaders adds to the Content-Length.
        handleExceptionalStatus(response);
        readResponseHeaders(response);

        state.is = openResponseEntity(response);
        state.os = openDestStream(state.append);
        transferData(state.is, state.os);
        // Succeeds only if the status is still DOWNLOADING; after a cancel during the transfer the
        // status stays CANCELED and the partial file is kept.
        checkAndSetStatus(Status.DOWNLOADING, Status.OK);
    }

    // 下载成功后删除旧的目标文件，并将临时文件重命名为目标文件
    private void finalizeDownload() {
        // The streams are closed first. The temp file is promoted only on OK; the old target is
        // deleted first so the rename does not meet an existing file, and a failed rename makes
        // the task FAILED. On any other outcome the ".DL" file remains, and its length sets the
        // next task's Range.
        state.finalizeState();
        if (isSuccess()) {
            File dest = fileOfDest(true);
            File old = fileOfDest(false);
            dest.delete();
            if (!old.renameTo(dest)) {
                checkAndSetStatus(Status.OK, Status.FAILED);
            }
        }
    }

    private void addRequestHeaders(HttpGet request) {
        // For example, 4096 bytes already in the partial file give "Range: bytes=4096-".
        long bytesSoFar = state.initBytes;
        if (bytesSoFar != 0) {
            // 指明从哪里开始下
            request.addHeader("Range", "bytes=" + bytesSoFar + "-");
        }
    }

    private void checkConnectivity() throws StopRequestException {
    }

    private HttpResponse sendRequest(HttpClient client, HttpGet request) throws StopRequestException {
        try {
            return HttpUtils.executeHttpRequest(client, request);
        } catch (IllegalArgumentException ex) {
            throw new StopRequestException(0,
                    "while trying to execute request: "
                    + ex.toString(), ex);
        } catch (IOException ex) {
            throw new StopRequestException(0,
                    "while trying to execute request: "
                    + ex.toString(), ex);
        }
    }

    /**
     * 前提是：request is HttpGet
     */
    private void handleExceptionalStatus(HttpResponse response) throws StopRequestException {
        // Any other code, such as 416 when the Range starts past the end of the resource, ends the
        // task as FAILED before the partial file is opened.
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode != HttpStatus.SC_OK &&
                statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
            throw new StopRequestException(0,
                    "http error "
                    + statusCode);
        }

        // On 200 the server sent the whole body, so the partial file is rewritten from byte 0 even
        // if a Range was asked for. On 206 with 4096 kept bytes, counting resumes at 4096.
        state.append = statusCode == HttpStatus.SC_PARTIAL_CONTENT;
        state.currentBytes = state.append ? state.initBytes : 0;
    }

    private void readResponseHeaders(HttpResponse response) {
        String transferEncoding = null;
        String contentLength = null;

        Header header = response.getFirstHeader("Transfer-Encoding");
        if (header != null) {
            transferEncoding = header.getValue();
        }

        // Content-Length is read only when there is no Transfer-Encoding. Otherwise contentLength
        // stays 0. On a 206 the kept bytes are added: 4096 kept bytes plus a 1000-byte part
        // report up to 5096 against 5096.
        if (transferEncoding == null) {
            header = response.getFirstHeader("Content-Length");
            if (header != null) {
                contentLength = header.getValue();

                // A non-numeric value makes parseLong throw a NumberFormatException, which is not
                // turned into a StopRequestException.
                state.contentLength = state.currentBytes + Long.parseLong(contentLength);
            }
        }
    }

    private InputStream openResponseEntity(HttpResponse response) throws StopRequestException {
        try {
            HttpEntity entity = response.getEntity();
            // A response without a body counts as a failed request.
            if (entity == null) {
                throw new StopRequestException(0,
                        "while getting entity");
            }
            return entity.getContent();
        } catch (IOException ex) {
            throw new StopRequestException(0,
                    "while getting entity content: "
                    + ex.toString(), ex);
        }
    }

    private OutputStream openDestStream(boolean append) throws StopRequestException {
        try {
            // append is true only after a 206, so a 200 truncates the partial file.
            return new FileOutputStream(fileOfDest(false), append);
        } catch (FileNotFoundException ex) {
            throw new StopRequestException(0,
                    "while opening file: "
                    + ex.toString(), ex);
        }
    }

    private void transferData(InputStream is, OutputStream os) throws StopRequestException {
        // The pooled buffer goes back in the finally block on every exit, including a failed read
        // or write.
        byte data[] = ByteBufferPool.obtain(TRANSFER_BUFFER);

        try {
            while (true) {
                // 从资源输入流读取一段数据，不校验数据完整性
                int bytesRead = readFromResponse(data, is);
                // read returns -1 only at end of stream. Any other value is the count actually
                // filled, which may be fewer than 8192.
                if (bytesRead == -1) {
                    handleEndOfStream();
                    return;
                }

                // 将该段数据写入目标流
                writeDataToDestination(os, data, bytesRead);

                // 更新传输进度
                reportProgress(bytesRead);
                checkPausedOrCanceled();
            }
        } finally {
            ByteBufferPool.recycle(data);
        }
    }

    private void handleEndOfStream() {
    }

    private int readFromResponse(byte[] data, InputStream is) throws StopRequestException {
        try {
            return is.read(data);
        } catch (IOException ex) {
            throw new StopRequestException(0,
                    "while reading response: "
                    + ex.toString(), ex);
        }
    }

    private void writeDataToDestination(OutputStream os, byte[] data, int bytesRead) throws
            StopRequestException {
        try {
            os.write(data, 0, bytesRead);
        } catch (IOException ex) {
            throw new StopRequestException(0,
                    "while writing data: "
                    + ex.toString(), ex);
        }
    }

    private void checkPausedOrCanceled() throws StopRequestException {
    }

    private void reportProgress(int bytesRead) {
        // xferBytes counts this run only and currentBytes the whole file: resuming at 4096 and
        // reading 1000 gives 1000 and 5096. The listener is called on the thread running execute.
        state.xferBytes += bytesRead;
        state.currentBytes += bytesRead;

        if (listener != null) {
            listener.onProgress(state.currentBytes, state.contentLength);
        }
    }

    /**
     * Compare-and-set on the status, locked on this object because execute and cancel may run on
     * different threads. The status field is also volatile, so isSuccess reads it without the
     * lock. Returns whether the switch happened.
     */
    private synchronized boolean checkAndSetStatus(Status status, Status newStatus) {
        if (state.status == status) {
            state.status = newStatus;
            return true;
        }
        return false;
    }

    /**
     * READY is set at construction and DOWNLOADING by prepareDownload. CANCELED, FAILED and OK end
     * a run, and OK turns into FAILED only when the final rename fails.
     */
    enum Status {
        READY, DOWNLOADING, CANCELED, FAILED, OK;
    }

    static class State {

        InputStream is;

        OutputStream os;

        HttpResponse response;

        /**
         * Volatile because cancel reads it from another thread.
         */
        volatile HttpGet request;

        volatile Status status;

        /** 开始下载前临时文件中已有的字节数 */
        long initBytes;

        /** 当前的绝对进度 */
        long currentBytes;

        /** 响应内容的长度 */
        long contentLength;

        /** 本次传输的字节数 */
        long xferBytes;

        /** 是否接受断点传输 */
        boolean append;

        /**
         * Closes the input stream if it was opened. Otherwise, when a response arrived but its
         * body was never opened, as after a rejected status, it consumes the entity so its
         * connection is released. Errors are printed, not thrown, so finalizeDownload still goes
         * on to the rename.
         */
        void finalizeState() {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else if (response != null) {
                HttpEntity e = response.getEntity();
                if (e != null) {
                    try {
                        e.consumeContent();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Inner, non-static class. Every throw in this class passes finalStatus 0, and execute only
     * prints the exception.
     */
    class StopRequestException extends Exception {
        private static final long serialVersionUID = -249369423089300822L;

        public int finalStatus;

        public StopRequestException(int finalStatus, String message) {
            super(message);
            this.finalStatus = finalStatus;
        }

        public StopRequestException(int finalStatus, String message, Throwable throwable) {
            super(message, throwable);
            this.finalStatus = finalStatus;
        }
    }

    public interface ProgressListener {

        /**
         * contentLength is 0 when the response gave no usable length, such as when it uses
         * Transfer-Encoding.
         */
        void onProgress(long currentBytes, long contentLength);
    }

}
