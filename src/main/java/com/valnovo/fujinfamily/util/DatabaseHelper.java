/*
 * Keeps user messages in a SQLite table with an id column and a content column. onCreate runs the
 * V1 statements on a new database. onUpgrade is empty, so a database created at an older version
 * keeps its existing schema.
 */
package com.valnovo.fujinfamily.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnovo.fujinfamily.bean.UserMessage;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "com.hzjc.ccm.sqlite";
	private static final int DB_VERSION = 2;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	final String[] V1 = {"create table user_message(_id integer primary key autoincrement,"
			+ "content varchar)"};
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		for(String sql : V1) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public long addUserMessage(UserMessage userMessage) {
		ContentValues cv = new ContentValues();
		// The caller's id is inserted as _id, so a repeated id fails and insert returns -1 instead
		// of a row id.
		cv.put("_id", userMessage.getUserMessageId());
		cv.put("content", userMessage.getMessageSubject());
		return this.getWritableDatabase().insert("user_message", null, cv);
	}
	
	public UserMessage getUserMessage(Long id) {
		// A null id becomes the string "null", which matches no row, so the method returns null.
		Cursor cursor = this.getReadableDatabase().query("user_message", null, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
		if(cursor.moveToNext()) {
			UserMessage userMessage = new UserMessage();
			userMessage.setUserMessageId(cursor.getLong(cursor.getColumnIndex("_id")));
			userMessage.setMessageSubject(cursor.getString(cursor.getColumnIndex("content")));
			cursor.close();
			return userMessage;
		}
		cursor.close();
		return null;
	}

}
