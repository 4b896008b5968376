/*
 * SQLiteOpenHelper for cxrate.db that hands schema creation and upgrades to TableStatistics and
 * then TableCache. Both callbacks keep that same order, and each table class receives the database
 * and, on upgrade, the old and new versions so it can migrate itself.
 */
package com.quavavel.cxrate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavavel.cxrate.db.tables.TableCache;
import com.quavavel.cxrate.db.tables.TableStatistics;
import com.quavavel.cxrate.development.Loger;

public class CxDbHelper extends SQLiteOpenHelper {
    private static final String logTag = CxDbHelper.class.getSimpleName();

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on an existing database the next
	 * time it is opened.
	 */
	private static final int DATABASE_VERSION = 34;
	private static final String DATABASE_NAME = "cxrate.db";

	public CxDbHelper(Context context) {
		 super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
    
	@Override
	public void onCreate(SQLiteDatabase db) {
        Loger.i(logTag, "!!!!!!!!!!!     onCreate    !!!!!!!!");
        TableStatistics.onCreate(db);
        TableCache.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Loger.i(logTag, "!!!!!!!!!!!     onUpgrade    !!!!!!!!");
        TableStatistics.onUpgrade(db, oldVersion, newVersion);
        TableCache.onUpgrade(db, oldVersion, newVersion);
	}

}
