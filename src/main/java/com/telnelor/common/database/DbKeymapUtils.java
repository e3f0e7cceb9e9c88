/*
 * Stores string values under string keys in the key_map table. The public methods reject a null
 * key and trim it, and the private overloads then escape it and quote it. A write deletes any
 * existing row for the key before it inserts, so each key holds at most one value. A read returns
 * the first matching row's _value, or null.
 */
package com.telnelor.common.database;

import android.database.Cursor;
import android.text.TextUtils;

public class DbKeymapUtils {
	
	public static void putKeyMap(String key, String value){
		if(key == null) return;
		key = key.trim();
		putKeyMap(MainDatabase.TABLE_KEYMAP, key, value);
	}
	
	public static String getKeyMapValue(String key){
		if(key == null) return null;
		key = key.trim();
		return getKeyMapValue(MainDatabase.TABLE_KEYMAP, key);
	}
	
	private static void putKeyMap(String tableName, String key, String value){
		key = DatabaseHelper.wrapSQLValue(key);
		String sql = "delete from " + tableName + " where _name='" + key + "';";
		DatabaseHelper.execute(sql);
		sql = "insert into " + tableName + "(_name, _value) select '" + key + "','"
				+ DatabaseHelper.wrapSQLValue(wrapNull(value)) + "'";
		DatabaseHelper.execute(sql);
	}

	private static String getKeyMapValue(String tableName, String key){
		key = DatabaseHelper.wrapSQLValue(key);
		String sql = "select *  from " + tableName + " where _name = '" + key + "'";

		String value = null;
		Cursor cursor = DatabaseHelper.rawQuery(sql, null);
		if(cursor != null){
			
			// Only the first matching row is read; the cursor is closed whether or not a row was
			// found.
			if(cursor.moveToNext()){
				value = cursor.getString(cursor.getColumnIndex("_value"));
			}
			if(!cursor.isClosed()){
				cursor.close();
			}
		}
		return value;
	}


    private static String wrapNull(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

}
