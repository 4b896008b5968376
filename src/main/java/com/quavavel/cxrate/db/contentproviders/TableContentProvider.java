package com.quavavel.cxrate.db.contentproviders;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Query, insert and delete on one table of an SQLiteOpenHelper, for the providers of this package.
 * Providers are created before the application, so the helper is made from getContext() alone.
 */
public abstract class TableContentProvider extends ContentProvider {

    private SQLiteOpenHelper dbHelper;

    protected abstract SQLiteOpenHelper createHelper();

    protected abstract String getTableName();

    protected abstract Uri getContentUri();

    @Override
    public boolean onCreate() {
        dbHelper = createHelper();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return dbHelper.getReadableDatabase().query(getTableName(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(getTableName(), null, values);
        return ContentUris.withAppendedId(getContentUri(), id);
    }

    /**
     * A null selection deletes every row.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().delete(getTableName(), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
