/*
 * Tracks how far the player has unlocked in classic mode (the highest classic level and the
 * highest sub level open in it) plus the position to resume from, all in app preferences. init
 * loads the unlock pair into static fields once, and finishLevel and the open checks call it
 * first; updateToNextLevel and the clamp helpers touch no stored state.
 */
package com.telnelor.tzhero;

import com.telnelor.tzhero.model.Level2Info;

public class GameSettings {
	public static final int TEXT_NO_ANSWER_SIZE = 24;
	private static final String KEY_GAME_LEVEL = "k_game_l_c_l";
	private static final String KEY_GAME_LEVELCLASSIC = "k_game_l_c";
	private static final String KEY_MAX_FINISH_GAME_LEVEL = "k_max_game_l_c_l";
	private static final String KEY_MAX_FINISH_GAME_CLASSIC = "k_max_game_l_c";
	public static final int SUBLEVEL_MAX = 100;
	// 关的数量
	public static final int LEVEL_CLASSIC_MAX = 10;
	/** 关卡从1开始 */
	private static final int FIRST_LEVEL = 1;
	
	
	
	private static boolean gameInit;
	private static int maxFinishClassic = FIRST_LEVEL;
	private static int maxFinishLevel = FIRST_LEVEL;
	/**
	 * Runs once per process; stored values at or below 1 become 1, so the first classic level and
	 * its first sub level are always open.
	 */
	private static void init() {
		if(gameInit) return;
		gameInit = true;
		
		
		maxFinishClassic = ShareAppPref.getIntKeyMap(KEY_MAX_FINISH_GAME_CLASSIC, FIRST_LEVEL);
		maxFinishLevel = ShareAppPref.getIntKeyMap(KEY_MAX_FINISH_GAME_LEVEL, FIRST_LEVEL);
		
		
		if(maxFinishClassic <= FIRST_LEVEL)maxFinishClassic = FIRST_LEVEL;
		if(maxFinishLevel <= FIRST_LEVEL)maxFinishLevel = FIRST_LEVEL;
	}

	
	/**
	 * Clearing sub 100 of classic 3 while 3 is highest opens classic 4 from sub 1; clearing sub 7
	 * of the highest classic while 7 is the frontier opens sub 8. Replays of earlier levels change
	 * nothing, and the last classic level unlocks nothing past sub 100.
	 */
	public static void finishLevel(int levelClassic, int subLevel) {
		init();
		
		if(subLevel >= SUBLEVEL_MAX) {
			if(levelClassic < LEVEL_CLASSIC_MAX) {
				
				levelClassic ++;
				if(levelClassic > maxFinishClassic) {
					maxFinishClassic = levelClassic;
					maxFinishLevel = FIRST_LEVEL;
					ShareAppPref.putIntKeyMap(KEY_MAX_FINISH_GAME_CLASSIC, maxFinishClassic);
					ShareAppPref.putIntKeyMap(KEY_MAX_FINISH_GAME_LEVEL, maxFinishLevel);
				}
			}
			
		} else {
			subLevel ++;
			if(levelClassic == maxFinishClassic && subLevel > maxFinishLevel) {
				maxFinishLevel = subLevel;
				ShareAppPref.putIntKeyMap(KEY_MAX_FINISH_GAME_LEVEL, maxFinishLevel);
			}
		}
		
	}
	
	
	/**
	 * Changes the info in place; at sub 100 of the last classic level it is left unchanged.
	 */
	public static void updateToNextLevel(Level2Info levelInfo ) {
		if(levelInfo.level >= SUBLEVEL_MAX){
			if(levelInfo.levelClassic < LEVEL_CLASSIC_MAX) {
				levelInfo.levelClassic ++;
				levelInfo.level = 1;
			}
		} else {
			levelInfo.level ++;
		}
	}
	
	public static boolean isLevelClassicOpen(int levelClassic) {
		init();
		
		return levelClassic <= maxFinishClassic;

	}
	
	
	public static boolean isGameFinishLevel(int levelClassic, int subLevel) {
		init();
		
		// True only for the newest open sub level, the one finishLevel has not yet passed.
		return levelClassic == maxFinishClassic && subLevel == maxFinishLevel;
		
	}

	// 小关是否打开
	public static boolean isSubLevelClassicOpen(int levelClassic, int subLevel) {
		init();

		// Every sub level of an earlier classic level is open. In the highest one, only sub levels
		// up to maxFinishLevel are open; none of a later one.
		if(levelClassic < maxFinishClassic) return true;
		
		
		if(levelClassic > maxFinishClassic || subLevel > maxFinishLevel) return false;
		
		return true;
	}

	public static int modifyClassic(int levelClassic) {
		int result = levelClassic;
		if(result > LEVEL_CLASSIC_MAX) result = LEVEL_CLASSIC_MAX;
		if(result < FIRST_LEVEL) result = FIRST_LEVEL;
		return result;
	}

	public static int modifyLevel(int level) {
		int result = level;
		if(result > SUBLEVEL_MAX) result = SUBLEVEL_MAX;
		if(result < FIRST_LEVEL) result = FIRST_LEVEL;
		return result;
	}

	public static Level2Info restoreLevelInfo() {
		int levelClassic = ShareAppPref.getIntKeyMap(GameSettings.KEY_GAME_LEVELCLASSIC, 1);
		int level = ShareAppPref.getIntKeyMap(GameSettings.KEY_GAME_LEVEL, 1);
		
		// Out-of-range values reset to 1 instead of being clamped, so a stored classic 11 resumes
		// at classic 1.
		if(levelClassic < FIRST_LEVEL || levelClassic > LEVEL_CLASSIC_MAX) levelClassic = FIRST_LEVEL;
		if(level < FIRST_LEVEL || level > SUBLEVEL_MAX) level = FIRST_LEVEL;
		Level2Info info = Level2Info.buildLevelInfo(levelClassic, level);
		
		return info;
	}

	/**
	 * Stores the resume position without range checks, under keys separate from the unlock pair;
	 * restoreLevelInfo checks on the way back.
	 */
	public static void saveGameStatus (int levelClassic, int subLevel) {
		
		ShareAppPref.putIntKeyMap(GameSettings.KEY_GAME_LEVELCLASSIC, levelClassic);
		ShareAppPref.putIntKeyMap(GameSettings.KEY_GAME_LEVEL, subLevel);
		
	}

	/**
	 * @param levelClassic
	 * @param subLevel
	 * @return
	 */
	public static boolean isGameOver(int levelClassic, int subLevel) {
		// Uses this class's 10 by 100 limits, not those of GameLevelStatus.
		return levelClassic == LEVEL_CLASSIC_MAX && subLevel == SUBLEVEL_MAX;
	}

	
}
