/*
 * Placeholder provider that exists so the sync adapter has an authority to sync against. Queries,
 * type lookups and inserts return null, and delete and update report 0 rows.
 */
package com.ku6.kankan.sync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 同步帐户的内容提供者 (sync_content_authority). 同步不传数据, 所以这里没有数据
 */
public class SyncProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Returning true tells the system the provider loaded, so the authority stays available to
        // the sync adapter.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
