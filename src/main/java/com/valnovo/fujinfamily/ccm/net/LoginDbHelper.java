/*
 * Stores login records (user number and password) and a file download table in a version 3 SQLite
 * database, with lookup and password-update helpers. Schema changes rebuild the tables from
 * scratch, so any upgrade discards saved rows.
 */
package com.valnovo.fujinfamily.ccm.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnovo.fujinfamily.ccm.bean.LoginInfo;

public class LoginDbHelper extends SQLiteOpenHelper {
    /**
     * Version 2 schema: only login_info, dropped and recreated empty.
     */
    final String[] schemaV2Statements = new String[]{
            "drop table if exists login_info",
            "create table login_info(_id integer primary key autoincrement" +
                    ",user_no varchar" +
                    ",password varchar)"
    };
    /**
     * Version 3 schema adds file_download_info; both tables are dropped first so the list can also
     * run against an existing database.
     */
    final String[] schemaV3Statements = new String[]{
            "drop table if exists login_info",
            "drop table if exists file_download_info",

            "create table login_info(_id integer primary key autoincrement" +
                    ",user_no varchar" +
                    ",password varchar)",
            "create table file_download_info(_id integer primary key autoincrement" +
                    ",file_url varchar" +
                    ",file_name varchar" +
                    ",download_id varchar)"
    };

    public LoginDbHelper(Context context) {
        super(context, "com.valnovo.fujinfamily.ccm.sqlite", null, 3);
    }

    public LoginInfo findLoginInfoByUserNo(String userNo) {
        // Returns the first row whose user_no matches, or null when none does, closing the cursor
        // on both paths; column positions are looked up by name.
        Cursor cursor = getReadableDatabase().query("login_info", null, "user_no=?", new String[]{userNo}, null, null, null);
        if (cursor.moveToNext()) {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            loginInfo.setUserNo(cursor.getString(cursor.getColumnIndex("user_no")));
            loginInfo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
            cursor.close();
            return loginInfo;
        }
        cursor.close();
        return null;
    }

    /**
     * Returns the number of rows changed, which is 0 when no login_info row has that user number;
     * nothing is inserted in that case.
     */
    public int updatePassword(LoginInfo loginInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("password", loginInfo.getPassword());
        return getWritableDatabase().update("login_info", contentValues, "user_no=?", new String[]{loginInfo.getUserNo()});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String[] statements = schemaV3Statements;
        for (String sql : statements)
            db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Picks the script by target version only and ignores oldVersion; with the constructor's
        // version 3, the second branch runs and both tables are recreated empty.
        if (newVersion == 2) {
            for (String sql : schemaV2Statements) {
                db.execSQL(sql);
            }
        } else if (newVersion == 3) {
            for (String sql : schemaV3Statements) {
                db.execSQL(sql);
            }
        }
    }
}
