/*
 * Runs one resource upload, either as a streaming upload through HTTPStreamUpload or as a single
 * POST through HTTPUpload, and returns the response that the request listener collected. execute
 * blocks, while cancel and completeStreaming may arrive from other threads. They reach a running
 * upload through the control object that prepareUpload stores, and all three take this object's
 * lock.
 */
package com.telnelor.http;

import org.apache.http.client.HttpClient;

/**
 * 上传资源
 */
public class ResUpload {

    /** 接口组件 */
    private HttpClient client;

    /** 必要参数 */
    private HTTPUpload.UploadInfo info;

    /** 控制参数 */
    private boolean streaming;

    /** 状态控制 */
    private UploadControl uploadControl;

    /** 取消状态 */
    private boolean cancelled;

    public ResUpload(HttpClient client, boolean streaming, HTTPUpload.UploadInfo uploadInfo) {
        this.client = client;
        this.streaming = streaming;
        this.info = uploadInfo;
    }

    public String execute() {
        // Returns null without uploading if cancel came first; prepareUpload checks the flag again
        // for a cancel that lands in between.
        return !isCancelled() ? prepareUpload(info).upload(info) : null;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public HTTPUpload.UploadInfo getUploadInfo() {
        return info;
    }

    public synchronized void cancel() {
        cancelled = true;
        // Only streaming uploads have a control, so a plain POST that is already running is not
        // interrupted here.
        if (uploadControl != null) {
            uploadControl.cancel();
        }
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public synchronized void completeStreaming() {
        if (!streaming) {
            return;
        }
        // Before execute has built the control, clearing streaming turns the task into a plain
        // POST. After that, the stream is told the file is complete.
        if (uploadControl != null) {
            ((StreamingUploadControl) uploadControl).complete();
        } else {
            streaming = false;
        }
    }

    /**
     * Synchronized with cancel and completeStreaming so they see uploadControl set or not set,
     * never halfway. A cancel that came after execute's check reaches the new control here.
     */
    private synchronized Uploader prepareUpload(HTTPUpload.UploadInfo info) {
        Uploader uploader = new Uploader(client, streaming);
        uploadControl = uploader.getUploadControl();
        if (cancelled && uploadControl != null) {
            uploadControl.cancel();
        }
        return uploader;
    }

    private static final class Uploader {

        HTTPStreamUpload streamUpload;

        HttpClient client;

        Uploader(HttpClient client, boolean streaming) {
            this.client = client;
            this.streamUpload = streaming ? new HTTPStreamUpload(client) : null;
        }

        UploadControl getUploadControl() {
            // Returns null for a plain POST, so callers must check for null before cancelling.
            return streamUpload != null ? new StreamingUploadControl() {

                @Override
                public void cancel() {
                    streamUpload.cancelUpload();
                }

                @Override
                public void complete() {
                    streamUpload.setFileComplete(true);
                }
            } : null;
        }

        String upload(HTTPUpload.UploadInfo info) {
            DefaultRequestListener lifecycle = new DefaultRequestListener();
            if (streamUpload != null) {
                streamUpload.nosStreamUploadFileByPost(info, lifecycle, false);
            } else {
                HTTPUpload.nosUploadFileByPost(client, info, lifecycle);
            }
            // The response is whatever the listener recorded once the upload call returned.
            return lifecycle.getResponse();
        }
    }

    private interface UploadControl {

        void cancel();
    }

    private interface StreamingUploadControl extends UploadControl {

        void complete();
    }
}
