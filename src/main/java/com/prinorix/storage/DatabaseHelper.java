package com.prinorix.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's local database, which holds the saved objects of the persistent lists and the
 * downloaded episodes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    static final String TABLE_OBJECTS = "objects";
    static final String TABLE_DOWNLOADS = "downloads";

    private static final String DATABASE_NAME = "codes.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_OBJECTS + " (id TEXT NOT NULL, list TEXT NOT NULL, typename TEXT,"
                + " json TEXT NOT NULL, stored_at INTEGER NOT NULL, PRIMARY KEY (id, list))");
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOADS + " (id TEXT PRIMARY KEY, download_id INTEGER NOT NULL,"
                + " json TEXT NOT NULL, timestamp_added INTEGER NOT NULL)");
    }

    /**
     * The first version is the only one, so there is nothing to migrate yet.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OBJECTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOADS);
        onCreate(db);
    }
}
