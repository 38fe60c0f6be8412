/*
 * Opens the app's SQLite database through DbHelper, retrying while the handle reports being locked
 * by other threads, and runs single SQL statements on it.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melnotra.contacts.common.AppInfo;

/**
 * 数据库访问辅助程序的类
 */
public class DatabaseHelper {
	public static final String DB_NAME = "database.db";

	private Context context;
	
	public DatabaseHelper(Context context){
		this.context = context;
		this.version = AppInfo.getVersionCode(context);
	}
	
	public DatabaseHelper(Context context,int version){
		this.context = context;
		this.version = version;
	}
	
	/**
	 * Field initializers run before either constructor body, and both constructors assign version,
	 * so this 1 is always replaced. The value is passed to DbHelper on each open.
	 */
	private int version = 1;
	
	public SQLiteDatabase openWritable() {
		SQLiteDatabase db = null;
		boolean dbLocked = true;
		DbHelper dbHelper = new DbHelper(context, DatabaseHelper.DB_NAME,
				null, version);
		// Allows up to 10 attempts. A locked handle is closed and retried after 7ms, except on the
		// 10th attempt (index2 is 9), where it is returned even if still locked. If every attempt
		// throws, the result is null, and the worst case sleeps about 70ms in total.
		int index2 = 0;
		// 数据库被其他线程锁定时重试，最多10次
		while ((dbLocked) && (index2 < 10)) {
			try {
				db = dbHelper.getWritableDatabase();
				if (db.isDbLockedByOtherThreads() && index2 < 9) {
					db.close();
					try {
						Thread.sleep(7L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					dbLocked = false;
				}
			} catch (Exception e) {
				try {
					Thread.sleep(7L);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}

			index2++;
		}

		return db;
	}

	public void closeDb(SQLiteDatabase db) {
		// Accepts null, which openWritable and openReadable can return.
		if (db != null)
			db.close();
	}

	public void execSql(String sql) {
		SQLiteDatabase db = openWritable();
		try {
			db.execSQL(sql);
		} finally {
			// The handle is closed even when execSQL throws.
			closeDb(db);
		}
	}

	public SQLiteDatabase openReadable() {
		SQLiteDatabase db = null;
		boolean dbLocked = true;
		DbHelper dbHelper = new DbHelper(context, DatabaseHelper.DB_NAME,
				null, version);
		int index2 = 0;
		// 数据库被其他线程锁定时重试，最多10次
		while ((dbLocked) && (index2 < 10)) {
			try {
				db = dbHelper.getReadableDatabase();
				if (db.isDbLockedByOtherThreads() && index2 < 9) {
					db.close();
					try {
						Thread.sleep(7L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					dbLocked = false;
				}
			} catch (Exception e) {
				try {
					Thread.sleep(7L);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}

			index2++;
		}
		return db;
	}
}
