/*
 * Defines the "cache" table: an autoincrement key plus sixteen TEXT columns, so values such as
 * coordinates and rate are kept as text. onCreate runs the CREATE statement. onUpgrade logs
 * through Loger, drops the table and then calls onCreate, so both paths end with the same schema.
 */
package com.quavavel.cxrate.db.tables;

import android.database.sqlite.SQLiteDatabase;

import com.quavavel.cxrate.development.Loger;

public class TableCache {

    private static final String logTag = TableCache.class.getSimpleName();

    // Таблица "cache"
    public static final String TABLE_NAME = "cache";

    // Названия колонок для таблицы CACHE
    public static final String _ID = "_id";
    public static final String COLUMN_ADDED_TIME = "added_time";
    public static final String COLUMN_LANGUAGE = "language";
    public static final String COLUMN_MODE = "mode";
    public static final String COLUMN_LNG = "lng";
    public static final String COLUMN_LAT = "lat";
    public static final String COLUMN_CITY_ID = "city_id";
    public static final String COLUMN_CURRENCIES_FROM = "currencies_from";
    public static final String COLUMN_CURRENCY_FROM = "currency_from";
    public static final String COLUMN_CURRENCY_TO = "currency_to";
    public static final String COLUMN_RATE = "rate";
    public static final String COLUMN_ONLY = "only";
    public static final String COLUMN_WHO = "who";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_ORG_ID = "org_id";
    public static final String COLUMN_POS_HASH = "pos_hash";
    public static final String COLUMN_SERVER_RESPONCE = "server_responce";


    // Database creation SQL statement
    private static String createSql =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_ADDED_TIME + " TEXT, "
                    + COLUMN_LANGUAGE + " TEXT, "
                    + COLUMN_MODE + " TEXT, "
                    + COLUMN_LNG + " TEXT, "
                    + COLUMN_LAT + " TEXT, "
                    + COLUMN_CITY_ID + " TEXT, "
                    + COLUMN_CURRENCIES_FROM + " TEXT, "
                    + COLUMN_CURRENCY_FROM + " TEXT, "
                    + COLUMN_CURRENCY_TO + " TEXT, "
                    + COLUMN_RATE + " TEXT, "
                    + COLUMN_ONLY + " TEXT, "
                    + COLUMN_WHO + " TEXT, "
                    + COLUMN_DATE + " TEXT, "
                    + COLUMN_ORG_ID + " TEXT, "
                    + COLUMN_POS_HASH + " TEXT, "
                    + COLUMN_SERVER_RESPONCE + " TEXT"

                    + ");";


    /**
     * Takes an already open database, creates the table only if it is absent, and adds no rows.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(createSql);
    }

    /**
     * The two version numbers are used only in the log message, so any upgrade, whatever the jump,
     * discards every cached row and leaves an empty table.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Loger.i(logTag, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // The drop must come before onCreate, because CREATE TABLE IF NOT EXISTS alone would keep
        // the old table and its schema.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }
}
