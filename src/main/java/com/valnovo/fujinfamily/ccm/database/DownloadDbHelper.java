/*
 * Creates and upgrades a version 2 SQLite file with two tables: one for file download records and
 * one for per-file study time and rate records.
 */
package com.valnovo.fujinfamily.ccm.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper(Context context) {
        super(context, "download_filerecord.db", null, 2);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // IF NOT EXISTS lets onUpgrade call this method again without failing on tables that
        // already exist.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS filedown_info (id integer primary key autoincrement,filename varchar(50),filepath varchar(100),imagepath varchar(100),downloadstate varchar(10),downloadsize integer,filesize integer,coursewareno varchar(30),fileinfo varchar(500))");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS file_studylength_unconnected (fileinfoid integer primary key autoincrement,filename varchar(100),coursewareno varchar(30),studytime integer,studyrate integer,coursewarelistid integer,stulogid integer,stulogdetailid integer,filesize integer,isrefresh varchar(10))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Both branches drop the same two other tables; onCreate then adds only what is missing,
        // so existing rows in filedown_info and file_studylength_unconnected survive an upgrade.
        if (oldVersion == 2) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS filedownlog");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS filesizelog");
        } else {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS filedownlog");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS filesizelog");
        }
        onCreate(sqLiteDatabase);
    }
}
