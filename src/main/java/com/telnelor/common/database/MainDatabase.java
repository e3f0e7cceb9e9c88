/*
 * Opens the app's SQLite file in its data directory and creates the tables on first use. The
 * constructor compares the file's stored user_version with DB_VERSION: version 0 means a new file,
 * so all three tables are created, and a lower version runs onUpgrade. Table creation and the
 * version stamp happen in one transaction, so a failure rolls both back. Other classes in the
 * package reach the database through execute and rawQuery.
 */
package com.telnelor.common.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnelor.utils.LogUtil;

public class MainDatabase {

    /**
     * Package-private so that DatabaseUtils and DbKeymapUtils can build SQL against these table
     * names.
     */
    static final String TABLE_KEYMAP = "key_map";
    static final String TABLE_GUESS = "guess";
    static final String TABLE_FEEDBACK = "feedback";

    private SQLiteDatabase database;

    private static final String DB_NAME = "ccp.db";

    /**
     * Kept in the file's user_version. Raising it sends existing databases through onUpgrade.
     */
    private static final int DB_VERSION = 1;

    public MainDatabase(Context context) {
        String dbfile = getDbFileName(context);
        database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        int version = database.getVersion();
        LogUtil.d("CCPDatabase", "create or upgrade ask database error-version: " + version);
        // A stored version higher than DB_VERSION skips both branches but is still set to
        // DB_VERSION.
        if (version != DB_VERSION) {
            database.beginTransaction();
            try {
                if (version == 0) {
                    this.onCreate();
                } else if (version < DB_VERSION) {
                    onUpgrade(version, DB_VERSION);
                }
                database.setVersion(DB_VERSION);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("ILook", "create or upgrade ask database error: " + e);
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * After close the field is null, so any later execute or rawQuery throws NullPointerException.
     */
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    private void onUpgrade(int oldVersion, int newVersion) {

    }

    private String getDbFileName(Context context) {
        // Resolves to <dataDir>/ccp.db.
        String dataDir = context.getApplicationInfo().dataDir;
        return dataDir + "/" + DB_NAME;
    }

    private void onCreate() {
        createKeyMapTable();
        createGuessTable();
        createFeedbackTable();
    }

    private void createFeedbackTable() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_FEEDBACK).append("(").append("_id integer primary key,")
                .append("_name varchar(32),")
                .append("_message varchar(128),")
                .append("_date varchar(20),")
                .append("_status integer,")
                .append("_time long").append(");");
        execute(sb.toString());
    }

    private void createKeyMapTable() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_KEYMAP);
        // UNIQUE on _name rejects a second row for the same key.
        sb.append("(_name Varchar(128) UNIQUE,_value Varchar(512))");
        database.execSQL(sb.toString());
    }

    private void createGuessTable() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_GUESS)
                .append("(").append("_level integer UNIQUE,")
                .append("_answer Varchar(32),")
                .append("_question Varchar(32),")
                .append("_text Varchar(64),")
                .append("_finish integer,")
                .append("_pay integer,")
                .append("_pay_amount integer")
                .append("_desc Varchar(128)").append(")");
        database.execSQL(sb.toString());
    }

    void execute(String sql) {
        database.execSQL(sql);
    }

    Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

}
