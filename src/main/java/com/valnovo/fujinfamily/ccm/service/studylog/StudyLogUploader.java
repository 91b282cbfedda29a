package com.valnovo.fujinfamily.ccm.service.studylog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.bean.FileInfo;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.database.DatabaseManager;
import com.valnovo.fujinfamily.ccm.database.DownloadDbHelper;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask2;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Ccm study-log uploader: study time and rate recorded while the server
 * cannot be reached are kept in the table file_studylength_unconnected (DownloadDbHelper), one row
 * per file, and later posted to updateCoursewareStudyLog; a posted row is removed.
 */
public class StudyLogUploader {
    private static final String TABLE = "file_studylength_unconnected";

    private final Context context;
    private final DatabaseManager databaseManager;

    public StudyLogUploader(Context context) {
        this.context = context;
        this.databaseManager = DatabaseManager.getInstance(new DownloadDbHelper(context.getApplicationContext()));
    }

    /** The stored row of the file, or null. */
    public FileInfo findFileInfo(long fileInfoId) {
        SQLiteDatabase db = databaseManager.openReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE, null, "fileinfoid = ?", new String[]{String.valueOf(fileInfoId)},
                    null, null, null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.setFileInfoId(String.valueOf(cursor.getLong(cursor.getColumnIndex("fileinfoid"))));
            fileInfo.setFileName(cursor.getString(cursor.getColumnIndex("filename")));
            fileInfo.setCoursewareNo(cursor.getString(cursor.getColumnIndex("coursewareno")));
            fileInfo.setStudyLength(cursor.getLong(cursor.getColumnIndex("studytime")));
            fileInfo.setStudyRate(cursor.getInt(cursor.getColumnIndex("studyrate")));
            fileInfo.setCoursewareListId(cursor.getLong(cursor.getColumnIndex("coursewarelistid")));
            fileInfo.setUserStuLogId(cursor.getLong(cursor.getColumnIndex("stulogid")));
            fileInfo.setUserStuLogDetailId(cursor.getLong(cursor.getColumnIndex("stulogdetailid")));
            fileInfo.setFileSize(cursor.getInt(cursor.getColumnIndex("filesize")));
            return fileInfo;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            databaseManager.releaseDatabase();
        }
    }

    public void saveFileInfo(long fileInfoId, String fileName, String coursewareNo, long coursewareListId,
                             long stuLogId, long stuLogDetailId, long studyTime, int studyRate, Integer fileSize) {
        ContentValues values = new ContentValues();
        values.put("fileinfoid", fileInfoId);
        values.put("filename", fileName);
        values.put("coursewareno", coursewareNo);
        values.put("studytime", studyTime);
        values.put("studyrate", studyRate);
        values.put("coursewarelistid", coursewareListId);
        values.put("stulogid", stuLogId);
        values.put("stulogdetailid", stuLogDetailId);
        values.put("filesize", fileSize);
        values.put("isrefresh", "N");
        SQLiteDatabase db = databaseManager.openWritableDatabase();
        try {
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            databaseManager.releaseDatabase();
        }
    }

    public void updateStudy(long fileInfoId, long studyTime, int studyRate) {
        ContentValues values = new ContentValues();
        values.put("studytime", studyTime);
        values.put("studyrate", studyRate);
        values.put("isrefresh", "N");
        SQLiteDatabase db = databaseManager.openWritableDatabase();
        try {
            db.update(TABLE, values, "fileinfoid = ?", new String[]{String.valueOf(fileInfoId)});
        } finally {
            databaseManager.releaseDatabase();
        }
    }

    /** Posts the stored row of the file, if any, and removes it once the server accepted it. */
    public void upload(final String fileInfoId) {
        if (fileInfoId == null) {
            return;
        }
        final long id = Long.parseLong(fileInfoId);
        FileInfo stored = findFileInfo(id);
        if (stored == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("coursewareNo", stored.getCoursewareNo());
        params.put("coursewareListId", stored.getCoursewareListId());
        params.put("stuLogId", stored.getUserStuLogId());
        params.put("stuLogDetailId", stored.getUserStuLogDetailId());
        params.put("studyTime", stored.getStudyLength());
        params.put("studyRate", stored.getStudyRate());
        HttpJsonAsyncTask2.start(context, new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST,
                context.getString(R.string.updateCoursewareStudyLog), params, null, CommonHttpUtil.getToken(context),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
                        if (success) {
                            delete(id);
                        }
                    }
                }));
    }

    private void delete(long fileInfoId) {
        SQLiteDatabase db = databaseManager.openWritableDatabase();
        try {
            db.delete(TABLE, "fileinfoid = ?", new String[]{String.valueOf(fileInfoId)});
        } finally {
            databaseManager.releaseDatabase();
        }
    }
}
