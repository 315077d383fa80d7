/*
 * Keeps the same kind of store in recent.db with the table recentfavourite. Its two methods only
 * forward to the inherited lookup and insert, so they act on this file.
 */
package com.example.favorite;

import android.content.ContentValues;
import android.content.Context;

public class RecentDatabaseHelper extends DatabaseHelper {

    public RecentDatabaseHelper(Context context) {
        super(context, "recent.db", "recentfavourite");
    }

    public boolean getFavouriteByIdRecent(String id) {
        return getFavouriteById(id);
    }

    public void addFavouriteRecent(String table, ContentValues values, String nullColumnHack) {
        addFavourite(table, values, nullColumnHack);
    }
}
