/*
 * Hands out one shared writable handle to MACKTRACK.sqlite. Each call first makes sure the bundled
 * file has been copied, then builds a DatabaseHelper on the first call. It swaps in
 * ReopenDatabaseHelper when the handle was closed, and RecreateDatabaseHelper when no handle was
 * obtained.
 */
package com.android.picturesharing.AppTask;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {
	static AppUtils utils;
	static SQLiteDatabase database;
	public static SQLiteOpenHelper helper;
	
	public static SQLiteDatabase getDatabase(Context context){
		utils = new AppUtils();
		utils.copyDatabaseFromAssets(context);
		
		if (helper == null){
			helper = new DatabaseHelper(context, 
					"MACKTRACK.sqlite", null, 1);
			database = helper.getWritableDatabase();
		}
		if (database != null){
			if (!database.isOpen()){
				helper = new ReopenDatabaseHelper(context, 
						"MACKTRACK.sqlite", null, 1);
				database = helper.getWritableDatabase();
			}
		}else{
			helper = new RecreateDatabaseHelper(context, 
					"MACKTRACK.sqlite", null, 1);
			database = helper.getWritableDatabase();
		}
		
		return database;
	}
	
}
