/*
 * Reads and writes search_record rows, keyed by userId, through a SQLiteDatabase handed in by the
 * caller. That database must already hold the table made by DatabaseHelper.onCreate. Rows are
 * added one at a time, removed per user, and read back in time order.
 */
package com.qualeria.culturalBS.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Search history per user in table search_record.
 */
public class SearchRecordOperator {

    private SQLiteDatabase db;

    public SearchRecordOperator(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * time is stored as given, so the read order follows the caller's clock. Nothing is unique, so
     * the same content can be stored twice.
     */
    public void insert(String userId, String content, long time) {
        ContentValues cv = new ContentValues();
        cv.put("userId", userId);
        cv.put("content", content);
        cv.put("time", time);
        db.insert("search_record", null, cv);
    }

    public void delete(String userId) {
        db.delete("search_record", "userId = ?", new String[]{userId});
    }

    /**
     * The user's records, oldest first; each row has the key "content".
     */
    public ArrayList<ContentValues> getContentByUserId(String userId) {
        ArrayList<ContentValues> list = new ArrayList<>();
        // Rows with equal time fall back to the autoincrement id, which keeps the order in which
        // they were inserted.
        Cursor cursor = db.query("search_record", new String[]{"content"}, "userId = ?",
                new String[]{userId}, null, null, "time asc, id asc");
        try {
            while (cursor.moveToNext()) {
                ContentValues cv = new ContentValues();
                cv.put("content", cursor.getString(0));
                list.add(cv);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
