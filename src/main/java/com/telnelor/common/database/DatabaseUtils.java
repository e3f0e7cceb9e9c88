/*
 * Builds SQL text for the feedback and guess tables, runs it through DatabaseHelper, and maps
 * cursor rows to FeedbackInfo and LevelInfo objects. Text values are escaped with wrapSQLValue and
 * placed between single quotes, while numeric values are appended as they are. A feedback row is
 * identified by its _time column, which holds FeedbackInfo.key, so update and delete both match on
 * that value. The column order in each select must match the cursor indices used when the rows are
 * read.
 */
package com.telnelor.common.database;

import android.database.Cursor;

import com.telnelor.common.model.FeedbackInfo;
import com.telnelor.tzhero.model.LevelInfo;
import com.telnelor.utils.StringUtil;

import java.util.ArrayList;

public class DatabaseUtils {

    public static void insertFeedback(FeedbackInfo feedbackInfo) {
        if (feedbackInfo == null) {
            return;
        }
        // Only name and message need escaping; date is formatted by StringUtil at the moment of
        // insertion.
        String name = DatabaseHelper.wrapSQLValue(feedbackInfo.name),
                message = DatabaseHelper.wrapSQLValue(feedbackInfo.message),
                date = StringUtil.formatDate("yyyy-MM-dd HH:mm:ss");
        // Produces the three quoted literals followed by a trailing comma, for example
        // 'bob','hi','<date>', so that status and key can be appended next as bare numbers.
        String sql = "'" + name + "','" + message + "','" + date + "',";
        StringBuilder sb = new StringBuilder();
        // The column list order must match the value order: name, message, date, then sendStatus
        // into _status and key into _time.
        sb.append("insert or replace into ").append(MainDatabase.TABLE_FEEDBACK).append("(")
                .append("_name, _message, _date, _status, _time")
                .append(")")
                .append("values(").append(sql)
                .append(feedbackInfo.sendStatus).append(",")
                .append(feedbackInfo.key).append(")");
        DatabaseHelper.execute(sb.toString());
    }

    public static ArrayList<FeedbackInfo> queryAllFeedback(String name) {
        StringBuilder sb = new StringBuilder();
        sb.append("select _message, _date, _status, _time from ")
                .append(MainDatabase.TABLE_FEEDBACK)
                .append(" where _name = '")
                .append(DatabaseHelper.wrapSQLValue(name))
                .append("' ")
                .append("order by _time desc");
        // selectionArgs is null because the escaped name is embedded directly in the SQL text.
        Cursor cursor = DatabaseHelper.rawQuery(sb.toString(), null);
        ArrayList<FeedbackInfo> infos = new ArrayList<FeedbackInfo>();
        if (cursor != null) {
            FeedbackInfo info = null;
            // Rows arrive newest first because of order by _time desc, and the indices follow the
            // select list: 0 message, 1 date, 2 status, 3 time. When nothing matches or the cursor
            // is null, the method returns an empty list, not null.
            while (cursor.moveToNext()) {
                info = new FeedbackInfo();
                info.message = cursor.getString(0);
                info.date = cursor.getString(1);
                info.sendStatus = cursor.getInt(2);
                info.key = cursor.getLong(3);
                infos.add(info);
            }
            DatabaseHelper.close(cursor);
        }
        return infos;
    }

    public static void deleteAllFeedback(String name) {
        // The closing quote is attached to the escaped name here, and the SQL string on the next
        // line ends with the opening quote, which together give where _name = 'bob'.
        name = DatabaseHelper.wrapSQLValue(name) + "'";
        String sql = "delete from " + MainDatabase.TABLE_FEEDBACK + " where _name = '" + name;
        DatabaseHelper.execute(sql);
    }

    /**
     * Dereferences feedbackInfo with no null check, unlike insertFeedback, and deletes every row
     * whose _time equals its key.
     */
    public static void deleteFeedback(FeedbackInfo feedbackInfo) {
        String sql = "delete from " + MainDatabase.TABLE_FEEDBACK
                + " where _time = " + feedbackInfo.key;
        DatabaseHelper.execute(sql);
    }

    /**
     * Sets _status on rows whose _time equals key; for example, key 42 with status 3 builds update
     * feedback set _status = 3 where _time = 42.
     */
    public static void updateFeedback(long key, int sendStatus) {
        StringBuilder sb = new StringBuilder();
        sb.append("update ").append(MainDatabase.TABLE_FEEDBACK)
                .append(" set _status = ").append(sendStatus)
                .append(" where _time = ").append(key);
        DatabaseHelper.execute(sb.toString());
    }

    /**
     * Rows come back in ascending level order from buildQuerySQLForLevelInfo, and the result is an
     * empty list if there are none.
     */
    public static ArrayList<LevelInfo> queryAllLevelList() {
        Cursor cursor = DatabaseHelper.rawQuery(buildQuerySQLForLevelInfo(), null);
        ArrayList<LevelInfo> levels = new ArrayList<LevelInfo>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                levels.add(cursorToLevelInfo(cursor));
            }
            DatabaseHelper.close(cursor);
        }
        return levels;
    }

    /**
     * Indices 0 to 6 follow the column order in buildQuerySQLForLevelInfo, so changing one
     * requires changing the other.
     */
    private static LevelInfo cursorToLevelInfo(Cursor cursor) {
        LevelInfo levelInfo = new LevelInfo();
        levelInfo.level = cursor.getInt(0);
        levelInfo.answer = cursor.getString(1);
        levelInfo.question = cursor.getString(2);
        levelInfo.text = cursor.getString(3);
        levelInfo.finish = cursor.getInt(4);
        levelInfo.pay = cursor.getInt(5);
        levelInfo.payAmount = cursor.getInt(6);
        return levelInfo;
    }

    /**
     * Matches by level number; if no row has that level, nothing changes and no error is raised.
     */
    public static void finishLevelInfo(LevelInfo levelInfo) {
        if (levelInfo == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("update ").append(MainDatabase.TABLE_GUESS)
                .append(" set _finish = 1")
                .append(" where ").append("_level = ").append(levelInfo.level);
        DatabaseHelper.execute(sb.toString());
    }

    /**
     * Replaces the whole table: all existing rows are deleted first, then every level is inserted
     * in one statement. Null or empty input returns before the delete, so the stored rows are
     * kept.
     */
    public static void putAllLevelList(ArrayList<LevelInfo> levels) {
        if (levels == null || levels.size() == 0) {
            return;
        }
        DatabaseHelper.execute("delete from " + MainDatabase.TABLE_GUESS);
        StringBuilder sb = new StringBuilder();
        sb.append("insert or replace into ").append(MainDatabase.TABLE_GUESS)
                .append("(")
                .append("_level, _answer, _question, _text, _finish")
                .append(") ");
        StringBuilder sbv = new StringBuilder();
        LevelInfo level = null;
        int size = levels.size();
        // Joins one select per level with union; for example, two levels give select
        // 1,'a','q','t',0 union select 2,…, so a single insert writes every row. union also drops
        // any rows that are fully identical.
        for (int i = 0; i < size; i++) {
            level = levels.get(i);
            if (i == 0) {
                sbv.append(" select ");
                sbv.append(levelInfoValues(level));
            } else {
                sbv.append(" union select ");
                sbv.append(levelInfoValues(level));
            }
        }
        sb.append(sbv.toString());
        DatabaseHelper.execute(sb.toString());
    }

    /**
     * Produces level,'answer','question','text',finish with the three text fields escaped; a null
     * text field becomes ''.
     */
    private static String levelInfoValues(LevelInfo levelInfo) {
        String value = "";
        value += levelInfo.level + ",'";
        value += quoteText(levelInfo.answer) + "','";
        value += quoteText(levelInfo.question) + "','";
        value += quoteText(levelInfo.text) + "',";
        value += levelInfo.finish;
        return value;
    }

    private static String quoteText(String value) {
        return DatabaseHelper.wrapSQLValue(value);
    }

    private static String buildQuerySQLForLevelInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("select ").append("_level, _answer, _question, _text, _finish, _pay, _pay_amount")
                .append(" from ").append(MainDatabase.TABLE_GUESS)
                .append(" order by ").append("_level asc");
        return sb.toString();
    }
}
