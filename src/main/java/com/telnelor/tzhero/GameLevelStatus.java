/*
 * Keeps one progress record per big level (1 to MAX_LEVEL) holding level, current sub level, first
 * unfinished sub level and last played level, stored in app preferences as Base64 of its JSON and
 * cached in a static array. Reads go from cache to preferences to a fresh record at sub level 1
 * that is saved at once. The level 1 record also carries lastLevel for the whole game:
 * updateCurrentLevelStatus keeps it in step and getCurrentLevelStatus follows it.
 * getNextGameLevelStatusAndFinish moves progress forward and saves in its finally block.
 */
package com.telnelor.tzhero;

import android.text.TextUtils;
import android.util.Base64;

import com.telnelor.common.model.JSONData;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class GameLevelStatus extends JSONData {
	private static final long serialVersionUID = -1443533964327064652L;
	private final static byte[] KEY = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
	private final static String ENCODING = "UTF-8";
	private final static String KEY_DEFAULT = "level_default";
	public static final int MAX_LEVEL = 30;
	public static final int MAX_SUB_LEVEL = 100;

	/**
	 * Slot for level n is levelIndex(n), so out-of-range levels share the first or last slot;
	 * cached entries are the same objects callers mutate and save.
	 */
	private static GameLevelStatus[] levelStatus = new GameLevelStatus[MAX_LEVEL];

	public static final class TAG {
		public static final String LEVEL = "l";
		public static final String SUB_LEVEL = "s_l";
		public static final String NEXT_SUB_LEVEL = "n_s_l";
		public static final String LAST_LEVEL = "l_l";
	}

	public int level;
	public int subLevel;
	/**
	 * First sub level not yet cleared: sub levels below it are finished, it is the open frontier,
	 * and MAX_SUB_LEVEL + 1 marks the whole level done.
	 */
	public int nextSubLevel;
	// 最近关卡
	public int lastLevel;

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put(TAG.LEVEL, level);
		jo.put(TAG.SUB_LEVEL, subLevel);
		jo.put(TAG.NEXT_SUB_LEVEL, nextSubLevel);
		jo.put(TAG.LAST_LEVEL, lastLevel);
		return jo;
	}

	@Override
	protected void loadFromJSONObject(JSONObject o) throws JSONException {
		level = o.optInt(TAG.LEVEL, 0);
		subLevel = o.optInt(TAG.SUB_LEVEL, 0);
		nextSubLevel = o.optInt(TAG.NEXT_SUB_LEVEL, 0);
		lastLevel = o.optInt(TAG.LAST_LEVEL, 0);
	}

	public boolean isLevelFinish() {
		return nextSubLevel > MAX_SUB_LEVEL;
	}

	/**
	 * JSON text to UTF-8 bytes to Base64, with trim dropping the trailing line break
	 * Base64.DEFAULT adds. A null result makes saveGameLevelStatus remove the stored key, since
	 * putKeyMap deletes on empty values.
	 */
	public String toEncodeText() {
		try {
			JSONObject jo = this.toJSONObject();
			byte[] b = jo.toString().getBytes(ENCODING);
			String base64 = Base64.encodeToString(b, Base64.DEFAULT);
			return base64.trim();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Null or empty text, as from a missing preference, gives null, which makes loadGameLevel
	 * build a fresh record.
	 */
	public static GameLevelStatus toDecodeText(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		byte[] bytes = Base64.decode(text, Base64.DEFAULT);

		try {
			String json = new String(bytes, ENCODING);
			return GameLevelStatus.createFromJSONString(GameLevelStatus.class, json);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Clamps to 1..MAX_LEVEL, e.g. 0 becomes 1 and 31 becomes 30.
	 */
	private static int levelWrapper(int level_) {
		int level = level_;
		if (level < 1) {
			level = 1;
		}
		if (level > MAX_LEVEL) {
			level = MAX_LEVEL;
		}

		return level;
	}

	/**
	 * 判断大关是否开启
	 * 
	 * @param level_
	 * @return
	 */
	public static boolean isBigLevelOpen(int level_) {
		int level = levelWrapper(level_);

		if (level <= 1) {
			return true;
		}

		GameLevelStatus previousStatus = getGameLevelStatus(level - 1);
		if (previousStatus == null) {
			return false;
		}

		// A big level opens once the level before it is finished; level 1, and anything clamped to
		// it, is always open.
		return previousStatus.nextSubLevel > MAX_SUB_LEVEL;
	}

	/**
	 * 问题是否过关了
	 * 
	 * @param level
	 * @param subLevel
	 * @return
	 */
	public static boolean isSubLevelFinish(int level, int subLevel) {
		GameLevelStatus status = getGameLevelStatus(level);
		return isSubLevelFinish(status, subLevel);
	}

	public static boolean isSubLevelFinish(GameLevelStatus status, int subLevel) {
		if (status == null) {
			return false;
		}
		// With nextSubLevel 5, sub levels 1 to 4 count as finished, while isSubLevelOpen uses <=
		// and also admits 5.
		return subLevel < status.nextSubLevel;
	}

	/**
	 * 小关是否开启
	 * 
	 * @param status
	 * @param subLevel
	 * @return
	 */
	public static boolean isSubLevelOpen(GameLevelStatus status, int subLevel) {
		if (status == null) {
			return false;
		}
		if (subLevel <= status.nextSubLevel) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 当前小问题是否能开启
	 * 
	 * @param level
	 * @param subLevel
	 * @return
	 */
	public static boolean isSubLevelNextFinish(int level, int subLevel) {
		GameLevelStatus status = getGameLevelStatus(level);
		return isSubLevelNextFinish(status, subLevel);
	}

	public static boolean isSubLevelNextFinish(GameLevelStatus status, int subLevel) {
		if (status == null) {
			return false;
		}
		// True only for the frontier itself, e.g. 5 when nextSubLevel is 5.
		return subLevel == status.nextSubLevel;
	}

	public static GameLevelStatus getCurrentLevelStatus() {
		GameLevelStatus status = loadGameLevel(1);
		if (status == null) {
			status = loadGameLevel(1);
		} else {
			// When lastLevel names another level, that level's record is returned instead of the
			// level 1 record.
			if (status.lastLevel == 1) {
				return status;
			}
			GameLevelStatus lastLevelStatus = loadGameLevel(status.lastLevel);
			if (lastLevelStatus != null) {
				status = lastLevelStatus;
			}
		}
		return status;
	}

	public static void updateCurrentLevelStatus(GameLevelStatus gameLevelStatus) {
		if (gameLevelStatus == null) {
			return;
		}
		saveGameLevelStatus(gameLevelStatus);

		// Only the level 1 record's lastLevel is updated, and only when the played level differs
		// from it.
		GameLevelStatus status = getGameLevelStatus(1);
		int lastLevel = gameLevelStatus.level;
		if (lastLevel == status.lastLevel) {
			return;
		}
		status.lastLevel = lastLevel;
		saveGameLevelStatus(status);
	}

	private static void saveGameLevelStatus(GameLevelStatus gameLevelStatus) {
		if (gameLevelStatus == null) {
			return;
		}
		ShareAppPref.putKeyMap(makeLevelKey(gameLevelStatus.level), gameLevelStatus.toEncodeText());
	}

	private static GameLevelStatus loadGameLevel(int level) {
		int levelIndex = levelIndex(level);
		if (levelStatus[levelIndex] != null) {
			return levelStatus[levelIndex];
		}

		// The cache slot is clamped by levelIndex, while the preference key uses the level exactly
		// as passed.
		String text = ShareAppPref.getKeyMap(makeLevelKey(level));
		GameLevelStatus status = toDecodeText(text);
		if (status != null) {
			levelStatus[levelIndex] = status;
			return status;
		}

		// Nothing stored: start with nothing finished and save at once, so later reads find this
		// record.
		GameLevelStatus gameLevelStatus = new GameLevelStatus();
		gameLevelStatus.level = level;
		gameLevelStatus.lastLevel = 1;
		gameLevelStatus.nextSubLevel = 1;
		gameLevelStatus.subLevel = 1;

		levelStatus[levelIndex] = gameLevelStatus;
		saveGameLevelStatus(gameLevelStatus);

		return gameLevelStatus;
	}

	public static GameLevelStatus getGameLevelStatusAndCheck(int level) {
		GameLevelStatus status = getGameLevelStatus(level);

		// 当前题目已过关
		if (status == null && level > 1) {
			status = getGameLevelStatus(level);
			if (status != null && status.isLevelFinish()) {
				status = loadGameLevel(level);
			}
		}

		return status;
	}

	public static GameLevelStatus getNextGameLevelStatusAndFinish(GameLevelStatus status) {
		return getNextGameLevelStatusAndFinish(status, true);
	}

	/**
	 * The finally block passes whatever status is returned to updateCurrentLevelStatus, so that
	 * record and the lastLevel pointer are saved on every non-null path.
	 */
	public static GameLevelStatus getNextGameLevelStatusAndFinish(GameLevelStatus status, boolean success) {
		if (status == null) {
			return null;
		}
		try {

			// NOTICE 最后一个大问题的最后一个小问题结束
			if (status.subLevel >= MAX_SUB_LEVEL) {
				if (status.level >= MAX_LEVEL) {
					status.nextSubLevel = MAX_SUB_LEVEL + 1;
					return status;
				}
				status.nextSubLevel = MAX_SUB_LEVEL + 1;
				saveGameLevelStatus(status);
				GameLevelStatus nextStatus = loadGameLevel(status.level + 1);
				if (success) {
					nextStatus.subLevel = 1;
					status = nextStatus;
				}
				return status;
			}

			// Replaying a cleared sub level: only subLevel moves, and only on success.
			if (status.subLevel < status.nextSubLevel) {
				if (success) {
					status.subLevel++;
				}
				return status;
			}

			// Playing the frontier: nextSubLevel advances either way, e.g. subLevel 5 and
			// nextSubLevel 5 give 6/6 on success and 5/6 on failure.
			if (success) {
				status.subLevel++;
			}
			status.nextSubLevel++;
			return status;
		} finally {
			updateCurrentLevelStatus(status);
		}
	}

	/**
	 * Falls back to loadGameLevel, which always returns a record, so this never returns null.
	 */
	public static GameLevelStatus getGameLevelStatus(int level) {
		int levelIndex = levelIndex(level);
		if (levelStatus[levelIndex] != null) {
			return levelStatus[levelIndex];
		}
		return loadGameLevel(level);
	}

	static String makeLevelKey(int level) {
		return "tz_l_" + level;
	}

	/**
	 * Running index (level - 1) * MAX_SUB_LEVEL + subLevel clamped to 1..3000, e.g. level 2 sub 5
	 * gives 105 and level 30 sub 100 gives 3000.
	 */
	public static int getDataLevelIndex(int level, int subLevel) {
		int level_start = (level - 1) * MAX_SUB_LEVEL;
		int dataIndex = level_start + subLevel;
		if (dataIndex > 3000) {
			dataIndex = 3000;
		}
		if (dataIndex < 1) {
			dataIndex = 1;
		}
		return dataIndex;
	}

	public static boolean isGameOver(int level, int subLevel) {
		return level >= MAX_LEVEL && subLevel >= MAX_SUB_LEVEL;
	}

	/**
	 * Clamps like levelWrapper, then subtracts 1, so levels 1..30 map to slots 0..29.
	 */
	private static int levelIndex(int level_) {
		int level = level_;

		if (level < 1) {
			level = 1;
		}

		if (level > MAX_LEVEL) {
			level = MAX_LEVEL;
		}

		return level - 1;
	}

}
