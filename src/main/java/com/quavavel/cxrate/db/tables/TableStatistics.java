/*
 * Defines the "statistic_reports" table: an autoincrement key plus five TEXT columns for time,
 * version, prefs, tag and report text. onCreate runs the CREATE statement. onUpgrade logs through
 * Loger, drops the table and calls onCreate again.
 */
package com.quavavel.cxrate.db.tables;

import android.database.sqlite.SQLiteDatabase;

import com.quavavel.cxrate.development.Loger;

public class TableStatistics {

    private static final String logTag = TableStatistics.class.getSimpleName();

    // Таблица "statistic_reports"
    public static final String TABLE_NAME = "statistic_reports";

    // Названия колонок для таблицы статистики
    public static final String _ID = "_id";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_CXRATE_VERSION = "cxrate_version";
    public static final String COLUMN_PREFS = "prefs";
    public static final String COLUMN_TAG = "tag";
    public static final String COLUMN_REPORT = "report";



    // Database creation SQL statement
    private static String createSql =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_TIME + " TEXT, "
                    + COLUMN_CXRATE_VERSION + " TEXT, "
                    + COLUMN_PREFS + " TEXT, "
                    + COLUMN_TAG + " TEXT, "
                    + COLUMN_REPORT + " TEXT"
                    + ");";


    /**
     * Creates the table only if it is absent and adds no rows.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(createSql);
    }

    /**
     * Any version change, whatever the numbers, deletes every stored report. The drop must come
     * first, because IF NOT EXISTS would otherwise keep the old table unchanged.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Loger.i(logTag, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }
}
