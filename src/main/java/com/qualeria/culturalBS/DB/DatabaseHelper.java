/*
 * Opens culturalBS.db through SQLiteOpenHelper, which calls onCreate when the file is first made
 * and onUpgrade when DB_VERSION grows. Its only table, search_record, is read and written by
 * SearchRecordOperator.
 */
package com.qualeria.culturalBS.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database; it holds the search history.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "culturalBS.db";
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The "if not exists" guard means running this on a file that already has the table does
        // not fail.
        db.execSQL("create table if not exists search_record("
                + "id integer primary key autoincrement, userId text, content text, time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
