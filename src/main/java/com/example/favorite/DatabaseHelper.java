/*
 * Stores videos in one SQLite table whose rows are keyed by a text id. The public constructor uses
 * favourite.db with the table favourite, while the package constructor lets a subclass pick
 * another file and table with the same columns. Lookup and delete act on the table chosen at
 * construction.
 */
package com.example.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds the table that lookups, deletes and onCreate use; addFavourite ignores it.
     */
    private final String table;

    public DatabaseHelper(Context context) {
        this(context, "favourite.db", "favourite");
    }

    DatabaseHelper(Context context, String name, String table) {
        // Schema version 1 with the default cursor factory; onCreate runs only when the database
        // file does not exist yet.
        super(context, name, null, 1);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so a second row with the same id is rejected;
        // SQLiteDatabase.insert returns -1 for it instead of throwing.
        db.execSQL("CREATE TABLE " + table + " (id TEXT PRIMARY KEY, title TEXT, image TEXT, rate TEXT, type TEXT, playid TEXT, time TEXT, cname TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns true when at least one row has this id; try-with-resources closes the cursor.
     */
    public boolean getFavouriteById(String id) {
        try (Cursor cursor = getReadableDatabase().query(table, null, "id=?", new String[]{id}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public void removeFavouriteById(String id) {
        getWritableDatabase().delete(table, "id=?", new String[]{id});
    }

    /**
     * Writes to the table named by the argument, not the one chosen at construction, so callers
     * must pass the table name themselves.
     */
    public void addFavourite(String table, ContentValues values, String nullColumnHack) {
        getWritableDatabase().insert(table, nullColumnHack, values);
    }
}
