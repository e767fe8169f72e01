/*
 * Helper subclass with the same constructor and table creation as DatabaseHelper; it adds no
 * behaviour of its own.
 */
package com.android.picturesharing.AppTask;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app database again after a caller closed the shared handle.
 */
class ReopenDatabaseHelper extends DatabaseHelper {

	ReopenDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
}
