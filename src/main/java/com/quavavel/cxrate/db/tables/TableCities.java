/*
 * Creates the "cities" table and fills it from a comma-separated asset. Each data line becomes one
 * row holding the English, Russian and Ukrainian names, locale-lowered copies of the last two, and
 * a south-west/north-east corner pair stored as REAL. All of this happens inside onCreate, which
 * needs a Context only to reach the assets.
 */
package com.quavavel.cxrate.db.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Schema for "cities", filled from the shipped list assets/cities.csv (UTF-8, a header line, then
 * city_id,country_id,name_en,name_ru,name_uk,lat_sw,lng_sw,lat_ne,lng_ne). The *_lower columns
 * are made here from the names.
 */
public class TableCities {

    @SuppressWarnings("unused")
    private static final String logTag = TableCities.class.getSimpleName();

    public static final String TABLE_NAME = "cities";

    // Названия колонок для таблицы CITIES
    public static final String _ID = "_id";
    public static final String COLUMN_CITY_ID = "city_id";
    public static final String COLUMN_COUNTRY_ID = "country_id";
    public static final String COLUMN_CITY_NAME_RU_LOWER = "name_ru_lower";
    public static final String COLUMN_CITY_NAME_UK_LOWER = "name_uk_lower";
    public static final String COLUMN_CITY_NAME_EN = "name_en";
    public static final String COLUMN_CITY_NAME_RU = "name_ru";
    public static final String COLUMN_CITY_NAME_UK = "name_uk";
    public static final String COLUMN_CITY_LNG_NE = "lng_ne";
    public static final String COLUMN_CITY_LAT_NE = "lat_ne";
    public static final String COLUMN_CITY_LNG_SW = "lng_sw";
    public static final String COLUMN_CITY_LAT_SW = "lat_sw";

    /**
     * Asset name, opened through the Context's AssetManager relative to the assets folder.
     */
    private static final String CITIES_FILE = "cities.csv";

    private static String createSql =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_CITY_ID + " TEXT, "
                    + COLUMN_COUNTRY_ID + " TEXT, "
                    + COLUMN_CITY_NAME_RU_LOWER + " TEXT, "
                    + COLUMN_CITY_NAME_UK_LOWER + " TEXT, "
                    + COLUMN_CITY_NAME_EN + " TEXT, "
                    + COLUMN_CITY_NAME_RU + " TEXT, "
                    + COLUMN_CITY_NAME_UK + " TEXT, "
                    + COLUMN_CITY_LNG_NE + " REAL, "
                    + COLUMN_CITY_LAT_NE + " REAL, "
                    + COLUMN_CITY_LNG_SW + " REAL, "
                    + COLUMN_CITY_LAT_SW + " REAL"
                    + ");";

    public static void onCreate(SQLiteDatabase database, Context context) {
        database.execSQL(createSql);
        try {
            // If the asset cannot be opened, the IOException is caught below, so the table exists
            // but stays empty.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CITIES_FILE), "UTF-8"));
            try {
                // Discards the header line, so a file holding only a header inserts nothing.
                reader.readLine();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Plain split on commas with no quoting, so each line needs the nine fields in
                    // the documented order and names cannot contain commas. With fewer fields, the
                    // indexing or parsing below throws, and since that is not an IOException it
                    // leaves onCreate.
                    String[] f = line.split(",");
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_CITY_ID, f[0]);
                    values.put(COLUMN_COUNTRY_ID, f[1]);
                    values.put(COLUMN_CITY_NAME_EN, f[2]);
                    values.put(COLUMN_CITY_NAME_RU, f[3]);
                    values.put(COLUMN_CITY_NAME_UK, f[4]);
                    // Explicit Russian and Ukrainian locales make the stored lower-case copies
                    // independent of the device's default language.
                    values.put(COLUMN_CITY_NAME_RU_LOWER, f[3].toLowerCase(new Locale("ru")));
                    values.put(COLUMN_CITY_NAME_UK_LOWER, f[4].toLowerCase(new Locale("uk")));
                    // In the CSV, lat comes before lng for each corner: a line ending
                    // 50.2,30.2,50.6,30.8 stores lat_sw 50.2, lng_sw 30.2, lat_ne 50.6 and lng_ne
                    // 30.8. A non-numeric field makes parseDouble throw NumberFormatException.
                    values.put(COLUMN_CITY_LAT_SW, Double.parseDouble(f[5]));
                    values.put(COLUMN_CITY_LNG_SW, Double.parseDouble(f[6]));
                    values.put(COLUMN_CITY_LAT_NE, Double.parseDouble(f[7]));
                    values.put(COLUMN_CITY_LNG_NE, Double.parseDouble(f[8]));
                    // Each line is inserted on its own, and insert's -1 error result is not
                    // checked.
                    database.insert(TABLE_NAME, null, values);
                }
            } finally {
                // Closing in finally releases the asset stream even when a line throws.
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
