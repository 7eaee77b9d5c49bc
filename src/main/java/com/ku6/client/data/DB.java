/*
 * Opens a local SQLite database through SQLiteOpenHelper, creating its three tables on first open,
 * and offers thin insert, query and delete calls on any table by name. Each call asks the helper
 * for the database, which opens it on first use and keeps it open until close.
 */
package com.ku6.client.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 旧版客户端的本地库：视频缓存（video）、顶踩记录（likeOrUnlike_time）、升级包下载（ku6_downloadlist）。
 * 列名见 DBConfig。
 */
public class DB {
    private static final String DB_NAME = "ku6client.db";
    /**
     * Raising this runs the empty onUpgrade, which leaves existing tables as they are.
     */
    private static final int DB_VERSION = 1;

    private final SQLiteOpenHelper helper;

    public DB(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The video table has no primary key or constraint, so the same _ID can be
                // inserted more than once.
                db.execSQL("CREATE TABLE video (" + DBConfig.VideoColumns._ID + " TEXT, "
                        + DBConfig.VideoColumns.TITLE + " TEXT, " + DBConfig.VideoColumns.UID + " TEXT, "
                        + DBConfig.VideoColumns.NICK + " TEXT, " + DBConfig.VideoColumns.DESCRIPTION + " TEXT, "
                        + DBConfig.VideoColumns.PLAYNUM + " TEXT, " + DBConfig.VideoColumns.DINGNUM + " TEXT, "
                        + DBConfig.VideoColumns.CAINUM + " TEXT, " + DBConfig.VideoColumns.COMMENTNUM + " TEXT, "
                        + DBConfig.VideoColumns.DURATION + " TEXT)");
                // This table and the download table get autoincrement integer ids.
                db.execSQL("CREATE TABLE likeOrUnlike_time (" + DBConfig.likeOrUnlikeTime._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DBConfig.likeOrUnlikeTime.USERID + " TEXT, "
                        + DBConfig.likeOrUnlikeTime.VIDEOID + " TEXT, " + DBConfig.likeOrUnlikeTime.TIME + " TEXT, "
                        + DBConfig.likeOrUnlikeTime.STATEMSG + " TEXT)");
                db.execSQL("CREATE TABLE ku6_downloadlist (" + DBConfig.DownloadColumns._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DBConfig.DownloadColumns.URL + " TEXT, "
                        + DBConfig.DownloadColumns.TYPE + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 when the insert fails.
        return helper.getWritableDatabase().insert(table, null, values);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        // Grouping and having are not offered; both are passed as null.
        return helper.getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public int deleteAll(String table) {
        // A null where clause deletes every row of the table.
        return helper.getWritableDatabase().delete(table, null, null);
    }

    public void close() {
        // Closes the open database; a later call through the helper opens it again.
        helper.close();
    }
}
