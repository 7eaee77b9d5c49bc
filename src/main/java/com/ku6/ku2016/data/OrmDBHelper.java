/*
 * Creates the SQLite database that holds the DBWatchHistoryEntry table through OrmLite. Both
 * constructors open the database under DB_NAME at DB_VERSION 1, and onCreate builds the table the
 * first time the database is created.
 */
package com.ku6.ku2016.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ku6.ku2016.entity.DBWatchHistoryEntry;
import com.ku6.ku2016.utils.Ku6Log;

import java.sql.SQLException;

/**
 * 数据库创建
 */

public class OrmDBHelper extends OrmLiteSqliteOpenHelper {

    /**
     * 数据库版本号
     */
    public static final int DB_VERSION = 1;

    /**
     * 数据库名称
     */
    public static final String DB_NAME = "watchhistory";


    public OrmDBHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int
            databaseVersion) {
        // Always passes DB_NAME and DB_VERSION to the superclass, so the databaseName and
        // databaseVersion arguments do not change which database is opened.
        super(context, DB_NAME, factory, DB_VERSION);
    }

    public OrmDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Ku6Log.e("数据库进入");
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        Ku6Log.e("数据库创建");
        try {
           // createTableIfNotExists leaves an existing table as it is, and a SQLException here is
           // logged and not rethrown.
           TableUtils.createTableIfNotExists(connectionSource, DBWatchHistoryEntry.class);
        } catch (SQLException e) {
            Ku6Log.e("数据库创建失败");
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

}
