package com.quavavel.cxrate.db.tables;

/**
 * Only column-name constants for "cities". Nothing in this class creates or upgrades the table, so
 * these names must match its existing columns.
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


}
