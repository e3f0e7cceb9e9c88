package com.telnelor.tzhero;

import com.telnelor.tzhero.model.Level2Info;

/**
 * Classic mode progress: the highest unlocked classic level and sub level, held in memory and
 * mirrored to shared preferences.
 */
public class GameSettings {
	public static final int TEXT_NO_ANSWER_SIZE = 24;
	private static final String KEY_GAME_LEVEL = "k_game_l_c_l";
	private static final String KEY_GAME_LEVELCLASSIC = "k_game_l_c";
	private static final String KEY_MAX_FINISH_GAME_LEVEL = "k_max_game_l_c_l";
	private static final String KEY_MAX_FINISH_GAME_CLASSIC = "k_max_game_l_c";
	public static final int SUBLEVEL_MAX = 100;
	// 关的数量
	public static final int LEVELC_LASSIC_MAX = 10;
	/** base 0 索引 */
	private static final int BASE_ZERO = 1;
	
	
	
	private static boolean gameInit;
	private static int maxFinishClasic = BASE_ZERO;
	private static int maxFinishLevel = BASE_ZERO;
	/**
	 * Loads the stored maximums only once. Later calls use the in-memory values and do not re-read
	 * preferences.
	 */
	private static void init() {
		if(gameInit) return;
		gameInit = true;
		
		
		maxFinishClasic = ShareAppPref.getIntKeyMap(KEY_MAX_FINISH_GAME_CLASSIC, BASE_ZERO);
		maxFinishLevel = ShareAppPref.getIntKeyMap(KEY_MAX_FINISH_GAME_LEVEL, BASE_ZERO);
		
		
		if(maxFinishClasic <= BASE_ZERO)maxFinishClasic = BASE_ZERO;
		if(maxFinishLevel <= BASE_ZERO)maxFinishLevel = BASE_ZERO;
	}

	
	/**
	 * Call after finishing a sub level. Clearing sub level 100 unlocks the next classic level,
	 * with its unlocked sub level reset to 1. Otherwise the next sub level is unlocked, but only
	 * inside the highest unlocked classic level.
	 */
	public static void finishLevel(int levelClassic, int classicLevel) {
		init();
		
		if(classicLevel >= SUBLEVEL_MAX) {
			if(levelClassic < LEVELC_LASSIC_MAX) {
				
				levelClassic ++;
				if(levelClassic > maxFinishClasic) {
					maxFinishClasic = levelClassic;
					maxFinishLevel = BASE_ZERO;
					ShareAppPref.putIntKeyMap(KEY_MAX_FINISH_GAME_CLASSIC, maxFinishClasic);
					ShareAppPref.putIntKeyMap(KEY_MAX_FINISH_GAME_LEVEL, maxFinishLevel);
				}
			}
			
		} else {
			classicLevel ++;
			if(levelClassic == maxFinishClasic && classicLevel > maxFinishLevel) {
				maxFinishLevel = classicLevel;
				ShareAppPref.putIntKeyMap(KEY_MAX_FINISH_GAME_LEVEL, maxFinishLevel);
			}
		}
		
	}
	
	
	/**
	 * Moves to the next sub level and rolls over to sub level 1 of the next classic level after
	 * 100. At the last classic level it stays on sub level 100.
	 */
	public static void updateToNextLevel(Level2Info dsj ) {
		if(dsj.level >= SUBLEVEL_MAX){
			if(dsj.levelClassic < LEVELC_LASSIC_MAX) {
				dsj.levelClassic ++;
				dsj.level = 1;
			}
		} else {
			dsj.level ++;
		}
	}
	
	public static boolean isLevelClassicOpen(int levelClassic) {
		init();
		
		return levelClassic <= maxFinishClasic;

	}
	
	
	public static boolean isGameFinishLevel(int levelClassic, int classicLevel) {
		init();
		
		return levelClassic == maxFinishClasic && classicLevel == maxFinishLevel;
		
	}

	// 小关是否打开
	public static boolean isSubLevelClassicOpen(int levelClassic, int classicLevel) {
		init();

		// Every sub level of an earlier classic level is open. In the highest one, only sub levels
		// up to maxFinishLevel are open; none of a later one.
		if(levelClassic < maxFinishClasic) return true;
		
		
		if(levelClassic > maxFinishClasic || classicLevel > maxFinishLevel) return false;
		
		return true;
	}

	public static int modifyClasic(int levelClassic) {
		int result = levelClassic;
		if(result > LEVELC_LASSIC_MAX) result = LEVELC_LASSIC_MAX;
		if(result < BASE_ZERO) result = BASE_ZERO;
		return result;
	}

	public static int modifyLevel(int level) {
		int result = level;
		if(result > SUBLEVEL_MAX) result = SUBLEVEL_MAX;
		if(result < BASE_ZERO) result = BASE_ZERO;
		return result;
	}

	public static Level2Info restoreDsjLevelInfo() {
		int levelClassic = ShareAppPref.getIntKeyMap(GameSettings.KEY_GAME_LEVELCLASSIC, 1);
		int level = ShareAppPref.getIntKeyMap(GameSettings.KEY_GAME_LEVEL, 1);
		
		// Stored values out of range fall back to 1.
		if(levelClassic < BASE_ZERO || levelClassic > LEVELC_LASSIC_MAX) levelClassic = BASE_ZERO;
		if(level < BASE_ZERO || level > SUBLEVEL_MAX) level = BASE_ZERO;
		Level2Info info = Level2Info.buildDsjLevelInfo(levelClassic, level);
		
		return info;
	}

	public static void saveGameStatus (int levelClassic, int classicLevel) {
		
		ShareAppPref.putIntKeyMap(GameSettings.KEY_GAME_LEVELCLASSIC, levelClassic);
		ShareAppPref.putIntKeyMap(GameSettings.KEY_GAME_LEVEL, classicLevel);
		
	}

	/**
	 * @param levelClassic
	 * @param classicLevel
	 * @return
	 */
	public static boolean isGameOver(int levelClassic, int classicLevel) {
		return levelClassic == LEVELC_LASSIC_MAX && classicLevel == SUBLEVEL_MAX;
	}

	
}
