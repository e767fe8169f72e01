/*
 * Database open helper whose only work is creating the two unread-count tables when the database
 * is first created.
 */
package com.android.picturesharing.AppTask;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app database. When no copy came from the assets, it creates the unread counters:
 * message (per sender) and news (per user).
 */
class DatabaseHelper extends SQLiteOpenHelper {

	DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Neither table has a key or unique constraint, so repeated inserts for one id give
		// separate rows.
		db.execSQL("CREATE TABLE message (senderId TEXT, count INTEGER)");
		db.execSQL("CREATE TABLE news (userId TEXT, count INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
