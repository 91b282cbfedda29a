/*
 * Stands in for the download-manager module's task table: the download tasks kept in SQLite.
 */
package com.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.download.report.ReportStructure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskStore extends SQLiteOpenHelper {

    private static final String TABLE = "tasks";
    private static final String[] COLUMNS = {"id", "name", "url", "save_address", "type", "state",
            "file_size", "download_length", "fileinfo_id", "courseware_no", "priority"};

    public TaskStore(Context context) {
        super(context, "download_manager.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT,"
                + " save_address TEXT, type TEXT, state INTEGER, file_size INTEGER, download_length INTEGER,"
                + " fileinfo_id TEXT, courseware_no TEXT, priority INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized long insert(String name, String url, String saveAddress, String type, int state,
                                    String fileinfoId, String coursewareNo, boolean priority) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("url", url);
        values.put("save_address", saveAddress);
        values.put("type", type);
        values.put("state", state);
        values.put("file_size", 0L);
        values.put("download_length", 0L);
        values.put("fileinfo_id", fileinfoId);
        values.put("courseware_no", coursewareNo);
        values.put("priority", priority ? 1 : 0);
        return getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized void update(long id, int state, long fileSize, long downloadLength) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("file_size", fileSize);
        values.put("download_length", downloadLength);
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void updateState(long id, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized boolean hasPriority(long id) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"priority"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized boolean delete(long id) {
        return getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    /** {@code speeds} gives the bytes per second of the tasks downloading now, by id. */
    public synchronized ReportStructure find(long id, Map<Long, Long> speeds) {
        List<ReportStructure> found = query("id = ?", new String[]{String.valueOf(id)}, speeds);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized ReportStructure findByFileInfoId(String fileinfoId, Map<Long, Long> speeds) {
        if (fileinfoId == null) {
            return null;
        }
        List<ReportStructure> found = query("fileinfo_id = ?", new String[]{fileinfoId}, speeds);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    public synchronized List<ReportStructure> inState(int state, Map<Long, Long> speeds) {
        return query("state = ?", new String[]{String.valueOf(state)}, speeds);
    }

    public synchronized List<ReportStructure> all(Map<Long, Long> speeds) {
        return query(null, null, speeds);
    }

    private List<ReportStructure> query(String where, String[] args, Map<Long, Long> speeds) {
        List<ReportStructure> result = new ArrayList<ReportStructure>();
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, where, args, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                Long speed = speeds.get(cursor.getLong(0));
                result.add(new ReportStructure(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getLong(6),
                        cursor.getLong(7), speed == null ? 0 : speed, cursor.getString(8), cursor.getString(9)));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
