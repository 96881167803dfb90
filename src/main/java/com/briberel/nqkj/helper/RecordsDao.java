package com.briberel.nqkj.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history kept on the device in SQLite. Each text is stored once; the list comes back in
 * the order the texts were added (the screen reverses it to show the newest first).
 */
public class RecordsDao {

    private static final String TABLE = "records";
    private static final String COLUMN_NAME = "name";

    private RecordsOpenHelper helper;

    public RecordsDao(Context context) {
        helper = new RecordsOpenHelper(context);
    }

    /** All stored texts, oldest first. */
    public List<String> getRecordsList() {
        List<String> records = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{COLUMN_NAME}, null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                records.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    public boolean isHasRecord(String record) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"_id"}, COLUMN_NAME + " = ?", new String[]{record}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Stores the text, unless it is already stored. */
    public void addRecords(String record) {
        if (isHasRecord(record)) return;
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, record);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteAllRecords() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    /** Creates the history table on first use. */
    private static class RecordsOpenHelper extends SQLiteOpenHelper {

        private static final String DB_NAME = "search_records.db";
        private static final int DB_VERSION = 1;

        RecordsOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_NAME + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
