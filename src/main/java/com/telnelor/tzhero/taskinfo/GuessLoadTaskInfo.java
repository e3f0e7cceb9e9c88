/*
 * Loads one puzzle from the app's bundled assets on a background task, given a level and
 * sub-level. The pair is first mapped to a single data index. That index names the asset file and
 * is stored on the result. The saved answer progress for the puzzle is then attached.
 */
package com.telnelor.tzhero.taskinfo;

import com.elraro.model.InfoUtils;
import com.elraro.model.TianziInfo;
import com.telnelor.common.task.BaseTask;
import com.telnelor.common.task.TaskDataCallback;
import com.telnelor.http.YXHttpException;
import com.telnelor.tzhero.GameLevelStatus;
import com.telnelor.tzhero.GameTZSettings;
import com.telnelor.tzhero.ShareApplication;

import java.io.IOException;
import java.io.InputStream;

public class GuessLoadTaskInfo extends BaseTask<TianziInfo> {
	
	private int gameLevel;
	private int gameSubLevel;

	public GuessLoadTaskInfo(TaskDataCallback callback, int level, int subLevel) {
		super(callback);
		gameSubLevel = subLevel;
		gameLevel = level;
	}
	
	@Override
	public TianziInfo doInBackground() throws YXHttpException {
		TianziInfo result = null;
		try {
			// The index both picks the file and becomes result.gameLevel. For example, index 7
			// opens "data/puzzle7.dat".
			int dataLevel = GameLevelStatus.getDataLevelIndex(gameLevel, gameSubLevel);
			InputStream stream = ShareApplication.app().getAssets()
					.open("data/puzzle" + dataLevel + ".dat");
			result = InfoUtils.readTianziInfoData(stream);
			result.gameLevel = dataLevel;
			result.levelStatusInfo = GameTZSettings.getGameLevelStatusInfo(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
