/*
 * Shares one SQLiteDatabase among callers by counting opens. Each open call increments a counter,
 * and only the first one actually opens the database through the helper. Each release decrements
 * the counter and closes the database when it reaches zero, so every open must be paired with
 * exactly one release.
 */
package com.valnovo.fujinfamily.ccm.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库管理类，用于管理数据库开关
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private AtomicInteger openCount = new AtomicInteger();
    private SQLiteDatabase database;
    private static SQLiteOpenHelper openHelper;

    /**
     * 获取单例实例
     */
    public static DatabaseManager getInstance(SQLiteOpenHelper helper) {
        // The helper passed on the first call is kept; helpers passed on later calls are ignored.
        synchronized(DatabaseManager.class) {
            if (instance == null) {
                synchronized (DatabaseManager.class) {
                    if (instance == null) {
                        instance = new DatabaseManager();
                        openHelper = helper;
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 释放数据库
     */
    public synchronized void releaseDatabase() {
        if(openCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    /**
     * 以只读形式打开数据库
     *
     * @return 返回数据库读入接口
     */
    public synchronized SQLiteDatabase openReadableDatabase() {
        // Whichever open method runs first decides how the shared database is obtained, and later
        // callers receive that same object until the count falls back to zero.
        if(openCount.incrementAndGet()==1) {
            database = openHelper.getReadableDatabase();
        }
        return database;
    }

    /**
     * 以可写的形式打开数据库
     */
    public synchronized SQLiteDatabase openWritableDatabase() {
        if(openCount.incrementAndGet()==1) {
            database = openHelper.getWritableDatabase();
        }
        return database;
    }
}
