/*
 * Gives the cache table a content URI. Query, insert and delete are inherited from
 * TableContentProvider, which calls these three overrides for the helper, the table name and the
 * URI.
 */
package com.quavavel.cxrate.db.contentproviders;

import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.quavavel.cxrate.db.CxDbHelper;
import com.quavavel.cxrate.db.tables.TableCache;

/**
 * The cached server answers: CxDbHelper's "cache" table.
 */
public class CacheContentProvider extends TableContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.quavavel.cxrate.ukraine.cache");

    /**
     * Every column of the cache table, in a new array on each call.
     */
    public static String[] getProjection() {
        return new String[]{TableCache._ID, TableCache.COLUMN_ADDED_TIME, TableCache.COLUMN_LANGUAGE,
                TableCache.COLUMN_MODE, TableCache.COLUMN_LNG, TableCache.COLUMN_LAT, TableCache.COLUMN_CITY_ID,
                TableCache.COLUMN_CURRENCIES_FROM, TableCache.COLUMN_CURRENCY_FROM, TableCache.COLUMN_CURRENCY_TO,
                TableCache.COLUMN_RATE, TableCache.COLUMN_ONLY, TableCache.COLUMN_WHO, TableCache.COLUMN_DATE,
                TableCache.COLUMN_ORG_ID, TableCache.COLUMN_POS_HASH, TableCache.COLUMN_SERVER_RESPONCE};
    }

    @Override
    protected SQLiteOpenHelper createHelper() {
        // Same helper class as the statistics provider, made from the provider's own context.
        return new CxDbHelper(getContext());
    }

    @Override
    protected String getTableName() {
        return TableCache.TABLE_NAME;
    }

    @Override
    protected Uri getContentUri() {
        return CONTENT_URI;
    }
}
