/*
 * Serves the city list through its own SQLiteOpenHelper on cities.db instead of CxDbHelper; the
 * first open creates and fills the table through TableCities.onCreate. The inherited query, insert
 * and delete then work on that table.
 */
package com.quavavel.cxrate.db.contentproviders;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.quavavel.cxrate.db.tables.TableCities;

/**
 * The city list: the "cities" table, in a database of its own that only this provider opens, made
 * and filled from the shipped list when first opened.
 */
public class CitiesContentProvider extends TableContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.quavavel.cxrate.ukraine.cities");

    public static String[] getProjection() {
        return new String[]{TableCities._ID, TableCities.COLUMN_CITY_ID, TableCities.COLUMN_COUNTRY_ID,
                TableCities.COLUMN_CITY_NAME_RU_LOWER, TableCities.COLUMN_CITY_NAME_UK_LOWER,
                TableCities.COLUMN_CITY_NAME_EN, TableCities.COLUMN_CITY_NAME_RU, TableCities.COLUMN_CITY_NAME_UK,
                TableCities.COLUMN_CITY_LNG_NE, TableCities.COLUMN_CITY_LAT_NE,
                TableCities.COLUMN_CITY_LNG_SW, TableCities.COLUMN_CITY_LAT_SW};
    }

    @Override
    protected SQLiteOpenHelper createHelper() {
        // Held final so the anonymous helper can pass it to TableCities.onCreate.
        final Context context = getContext();
        // Version 1; raising it runs onUpgrade on the next open.
        return new SQLiteOpenHelper(context, "cities.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                TableCities.onCreate(db, context);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The table is dropped and rebuilt from the shipped list, so rows inserted through
                // this provider are lost.
                db.execSQL("DROP TABLE IF EXISTS " + TableCities.TABLE_NAME);
                onCreate(db);
            }
        };
    }

    @Override
    protected String getTableName() {
        return TableCities.TABLE_NAME;
    }

    @Override
    protected Uri getContentUri() {
        return CONTENT_URI;
    }
}
