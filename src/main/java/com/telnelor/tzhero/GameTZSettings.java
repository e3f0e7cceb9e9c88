/*
 * Saves and restores the LevelStatusInfo of a TianziInfo as JSON in app preferences, one key per
 * game level.
 */
package com.telnelor.tzhero;

import com.elraro.model.TianziInfo;
import com.telnelor.tzhero.model.LevelStatusInfo;

import org.json.JSONException;

public class GameTZSettings {
private static final String KEY_GAME_LEVEL_INFO = "game_level_info";
	/**
	 * 生成不同关信息的key
	 * 
	 * @param gameLevel
	 * @return
	 */
	private static String makeGameLevelKey(int gameLevel) {
		return KEY_GAME_LEVEL_INFO + gameLevel;
	}

	public static LevelStatusInfo getGameLevelStatusInfo(TianziInfo ti) {
		String gameLevelStatusString = ShareAppPref.getKeyMap(makeGameLevelKey(ti.gameLevel));
		LevelStatusInfo levelStatus = null ;
		
		if(null != gameLevelStatusString) {

			levelStatus = LevelStatusInfo.createFromJSONString(LevelStatusInfo.class, gameLevelStatusString);
			
		} 
		// Falls back to the default info when nothing is stored or parsing yielded null, then
		// checks the result against the grid size.
		if(null == levelStatus) {
			levelStatus = LevelStatusInfo.defaultLevelStatusInfo(ti);
		}
		
		levelStatus.check(ti.horizonSize, ti.verticalSize);
		
		return levelStatus;
	}
	
	
	public static void saveGameLevelStatusInfo(TianziInfo ti) {
		try {
			ShareAppPref.putKeyMap(makeGameLevelKey(ti.gameLevel), ti.levelStatusInfo.toJSONObject().toString());
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
}
