/*
 * Gives the statistics table a content URI, using the same CxDbHelper class as the cache provider;
 * TableContentProvider supplies query, insert and delete.
 */
package com.quavavel.cxrate.db.contentproviders;

import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.quavavel.cxrate.db.CxDbHelper;
import com.quavavel.cxrate.db.tables.TableStatistics;

/**
 * The statistics reports kept for resending: CxDbHelper's "statistic_reports" table.
 */
public class StatisticsContentProvider extends TableContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.quavavel.cxrate.ukraine.statistics");

    public static String[] getProjection() {
        // Every column of the reports table.
        return new String[]{TableStatistics._ID, TableStatistics.COLUMN_TIME, TableStatistics.COLUMN_CXRATE_VERSION,
                TableStatistics.COLUMN_PREFS, TableStatistics.COLUMN_TAG, TableStatistics.COLUMN_REPORT};
    }

    @Override
    protected SQLiteOpenHelper createHelper() {
        // A helper per provider instance, made once in onCreate.
        return new CxDbHelper(getContext());
    }

    @Override
    protected String getTableName() {
        return TableStatistics.TABLE_NAME;
    }

    @Override
    protected Uri getContentUri() {
        return CONTENT_URI;
    }
}
