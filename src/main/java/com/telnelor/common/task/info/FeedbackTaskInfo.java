/*
 * A background task that writes a feedback record to the local database or deletes it. Which
 * action runs is fixed at construction.
 */
package com.telnelor.common.task.info;

import com.telnelor.common.User;
import com.telnelor.common.database.DatabaseUtils;
import com.telnelor.common.model.FeedbackInfo;
import com.telnelor.common.task.BaseTask;
import com.telnelor.common.task.TaskDataCallback;
import com.telnelor.http.YXHttpException;

public class FeedbackTaskInfo extends BaseTask<FeedbackInfo> {


	private FeedbackInfo feedbackInfo;
	private boolean delete;

	public FeedbackTaskInfo(FeedbackInfo feedbackInfo, TaskDataCallback callback) {
		this(feedbackInfo, false, callback);
	}

	/**
	 * Overwrites the caller's feedbackInfo.name with the current display name. The passed object
	 * is changed in place and must not be null.
	 */
	public FeedbackTaskInfo(FeedbackInfo feedbackInfo, boolean delete,
			TaskDataCallback callback) {
		super(callback);
		this.feedbackInfo = feedbackInfo;
		this.feedbackInfo.name = User.getDisplayName();
		this.delete = delete;
	}


	@Override
	public FeedbackInfo doInBackground() throws YXHttpException {
		// A delete returns null, so a BaseTaskCallback reports success false even when the delete
		// ran. An insert returns the stored object.
		if (delete) {
			DatabaseUtils.deleteFeedback(feedbackInfo);
		} else {
			DatabaseUtils.insertFeedback(feedbackInfo);
			return feedbackInfo;
		}
		return null;
	}

	

}
