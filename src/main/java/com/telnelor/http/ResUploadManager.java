/*
 * Starts image and audio uploads as managed tasks and lets callers steer them by the task id they
 * get back. Each upload builds an UploadInfo from the file path, wraps a ResUpload that shares one
 * HttpClient in a ResUploadTask, and schedules it asynchronously on a DefaultTaskManager.
 * completeUploadStreaming and cancelUpload reach the task through that manager by id. wrap turns
 * the result array [ResUpload, response] into an UploadCallback call.
 */
package com.telnelor.http;

import com.telnelor.infra.CallbackWrapper;
import com.telnelor.infra.DefaultTaskManager;
import com.telnelor.infra.ManagedTask;
import com.telnelor.infra.Task;
import com.telnelor.infra.TaskManager;
import com.telnelor.infra.TaskObserver;
import com.telnelor.utils.MD5;
import com.telnelor.utils.file.FileUtil;

import java.io.File;

import org.apache.http.client.HttpClient;

public class ResUploadManager {

    private HttpClient client;

    private TaskManager taskManager;

    public ResUploadManager() {
        this.client = YXHttpClientFactory.makeResUp();
        this.taskManager = new DefaultTaskManager();
    }

    /**
     * Images never stream. The MIME type and MD5 are computed on the calling thread before the
     * task is scheduled, so the file is read here once.
     */
    public String uploadImage(String imagePath, UploadCallback uploadCallback) {
        HTTPUpload.UploadInfo uploadInfo = new HTTPUpload.UploadInfo();
        uploadInfo.contentType = FileUtil.getMimeType(imagePath);
        uploadInfo.resourceType = HTTPUpload.RESOURCE_TYPE_PIC;
        uploadInfo.filename = new File(imagePath).getName();
        uploadInfo.filePath = imagePath;
        uploadInfo.md5 = MD5.getStreamMD5(imagePath);
        return execute(true, new ResUploadTask(new ResUpload(client, false, uploadInfo)),
                uploadCallback == null ? null : wrap(uploadCallback));
    }

    public String uploadAudio(String audioPath, boolean streaming, UploadCallback uploadCallback) {
        HTTPUpload.UploadInfo uploadInfo = new HTTPUpload.UploadInfo();
        uploadInfo.contentType = FileUtil.getMimeType(audioPath);
        uploadInfo.resourceType = HTTPUpload.RESOURCE_TYPE_AUDIO;
        uploadInfo.filename = new File(audioPath).getName();
        uploadInfo.filePath = audioPath;
        uploadInfo.md5 = MD5.getStreamMD5(audioPath);
        return execute(true, new ResUploadTask(new ResUpload(client, streaming, uploadInfo)),
                uploadCallback == null ? null : wrap(uploadCallback));
    }

    public void completeUploadStreaming(String taskId) {
        // Reaches ResUploadTask.setProperty, which calls completeStreaming; the null value is not
        // used.
        taskManager.setProperty(taskId, ResUploadTask.Property.STREAMING_COMPLETED, null);
    }

    public void cancelUpload(String taskId) {
        taskManager.cancel(taskId);
    }

    private String execute(boolean async, ResUploadTask task, TaskObserver observer, Object... params) {
        // The observer is null when no callback was given, and params is empty from both callers.
        task.registerObserver(observer);
        return taskManager.schedule(async, task, params);
    }

    /**
     * Wrap callback implements as a TaskObserver
     */
    private static final TaskObserver wrap(final UploadCallback uploadCallback) {
        return new CallbackWrapper<UploadCallback>(uploadCallback) {

            @Override
            public void onTaskResult(Task task, Object[] results) {
                // The layout is fixed by ResUploadTask.execute: index 0 is the ResUpload and index
                // 1 the response, which is null when cancelled.
                ResUpload resUpload = (ResUpload) results[0];
                String response = (String) results[1];
                callback.onUpload(resUpload.getUploadInfo().filePath, response);
            }
        };
    }

    public interface UploadCallback {

        void onUpload(String path, String response);
    }

    private static final class ResUploadTask extends ManagedTask {

        private ResUpload resUpload;

        public ResUploadTask(ResUpload resUpload) {
            this.resUpload = resUpload;
        }

        @Override
        public void cancel() {
            // Cancels both the managed task and the ResUpload, so a running streaming upload is
            // stopped through its control.
            super.cancel();
            resUpload.cancel();
        }

        public interface Property {

            int STREAMING_COMPLETED = 0;
        }

        @Override
        public void setProperty(int what, Object value) {
            // Values other than STREAMING_COMPLETED are ignored.
            switch (what) {
                case Property.STREAMING_COMPLETED:
                    resUpload.completeStreaming();
            }
        }

        @Override
        protected Object[] execute(Object[] params) {
            // The cancel flag is checked here and again inside ResUpload.execute, so a cancel
            // before start gives a null response and sends no request.
            String response = !cancelled() ? resUpload.execute() : null;
            return new Object[]{resUpload, response};
        }
    }
}
