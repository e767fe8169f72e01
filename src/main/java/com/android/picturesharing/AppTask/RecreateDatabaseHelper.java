/*
 * Helper subclass with the same constructor and table creation as DatabaseHelper, adding no
 * behaviour of its own.
 */
package com.android.picturesharing.AppTask;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app database when the first open gave no handle.
 */
class RecreateDatabaseHelper extends DatabaseHelper {

	RecreateDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
}
