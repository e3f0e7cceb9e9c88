/*
 * Wraps one lazily created MainDatabase in a process-wide singleton, so the static execute and
 * rawQuery helpers all share a single open connection. wrapSQLValue prepares text for use inside
 * single-quoted SQL literals, and close accepts a null cursor.
 */
package com.telnelor.common.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.telnelor.tzhero.ShareApplication;

class DatabaseHelper {

    private MainDatabase database;
    private static volatile DatabaseHelper databaseHelper;

    private DatabaseHelper() {
        database = new MainDatabase(ShareApplication.app());
    }

    /**
     * Double-checked locking: the volatile field makes sure other threads see a fully built
     * instance, and the lock is taken only while the field is still null.
     */
    public static DatabaseHelper database() {
        if (databaseHelper == null) {
            synchronized (DatabaseHelper.class) {
                if (databaseHelper == null) {
                    databaseHelper = new DatabaseHelper();
                }
            }
        }
        return databaseHelper;
    }

    /**
     * Doubles each single quote, so it's becomes it''s, and turns null or empty input into "". The
     * result has no surrounding quotes; callers add them.
     */
    public static String wrapSQLValue(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        } else {
            value = value.replace("'", "''");
        }
        return value;
    }

    static void execute(String sql) {
        database().database.execute(sql);
    }

    static Cursor rawQuery(String sql, String[] selectionArgs) {
        return database().database.rawQuery(sql, selectionArgs);
    }

    static void close(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        cursor.close();
    }

}
