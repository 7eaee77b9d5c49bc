/*
 * Wraps an ORMLite helper to store watch-history rows (DBWatchHistoryEntry, keyed by a String id)
 * in one process-wide instance. Each method asks the helper for the DAO and runs a single insert,
 * query or delete. On SQLException it prints the stack trace and then either returns null or does
 * nothing, so callers of the query methods must handle a null result. The upsert and query methods
 * are synchronized on the shared instance, so those calls run one at a time.
 */
package com.ku6.ku2016.data;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.ku6.ku2016.entity.DBWatchHistoryEntry;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBController {

    private final OrmDBHelper mDBhelper;
    private Context context;
    private static DBController mInstance;

    /**
     * Private, so the only way to create an instance is through getInstance.
     */
    private DBController(Context context) {
        mDBhelper = new OrmDBHelper(context);
    }

    /**
     * Only the context passed on the first call builds the helper; later calls return the same
     * instance and ignore their argument. The static lock stops two threads from both creating an
     * instance.
     */
    public static synchronized DBController getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBController(context);
        }
        return mInstance;
    }

    /**
     * 插入或更新观看记录
     */
    public synchronized void newOrUpdate(DBWatchHistoryEntry entry) {
        try {
            Dao<DBWatchHistoryEntry, String> dao = this.mDBhelper.getDao(DBWatchHistoryEntry.class);

            // ORMLite matches on the entry's id: if no row has that id it inserts one, otherwise
            // it updates the existing row.
            dao.createOrUpdate(entry);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有观看记录
     */
    public synchronized ArrayList<DBWatchHistoryEntry> queryAll() {

        ArrayList<DBWatchHistoryEntry> list = null;
        try {
            Dao<DBWatchHistoryEntry, String> dao = this.mDBhelper.getDao(DBWatchHistoryEntry.class);
            // A query builder with no where clause prepares a select of every row in the table.
            list = (ArrayList<DBWatchHistoryEntry>) dao.query(dao.queryBuilder().prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 查询所有观看记录,按指定列降序
     */
    public synchronized ArrayList<DBWatchHistoryEntry> queryAllByOrder(String OrderId) {

        ArrayList<DBWatchHistoryEntry> list = null;
        try {
            Dao<DBWatchHistoryEntry, String> dao = this.mDBhelper.getDao(DBWatchHistoryEntry.class);
            // The false argument makes the order descending on the named column. The column name
            // is passed straight to ORMLite, which throws if it is unknown, and the catch then
            // leaves the result null.
            list = (ArrayList<DBWatchHistoryEntry>) dao.queryBuilder().orderBy(OrderId, false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 查询指定列所有不相同的数据
     */
    public synchronized List<DBWatchHistoryEntry> queryAllByColumn(String column) {

        List<DBWatchHistoryEntry> list = null;
        try {
            Dao<DBWatchHistoryEntry, String> dao = this.mDBhelper.getDao(DBWatchHistoryEntry.class);
            // Only the named column is selected, and distinct folds equal values together, so each
            // returned entry stands for one distinct value and not for one full row.
            list = dao.queryBuilder().selectColumns(column).distinct().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * 通过id查询相应记录
     */
    public synchronized DBWatchHistoryEntry queryById(String id) {

        DBWatchHistoryEntry process = null;
        try {
            Dao<DBWatchHistoryEntry, String> dao = this.mDBhelper.getDao(DBWatchHistoryEntry.class);
            // Returns null when no row has this id, which is the same value a caught SQLException
            // produces.
            process = dao.queryForId(id);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return process;
    }

    /**
     * 通过id删除相应记录
     */
    public void deleteById(String id) {

        try {
            Dao<DBWatchHistoryEntry, String> dao = this.mDBhelper.getDao(DBWatchHistoryEntry.class);
            // Deleting an id that has no row affects zero rows and does not throw.
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // The delete builder below has no where clause, so it removes every watch-history row.
            Dao<DBWatchHistoryEntry, String> dao = this.mDBhelper.getDao(DBWatchHistoryEntry.class);
            // 删除所有记录
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
