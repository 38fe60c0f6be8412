/*
 * Maps rows of one SQLite table to beans of type T and back, for subclasses that name the table
 * and its columns. Writes turn a bean into ContentValues through getContentValues. Reads run query
 * or queryRaw through cursorToList, which makes a bean with createBean for each row and has
 * fillBean pass every column's string value to setField. Each public method opens its own database
 * from helper and closes it before returning, so calls share no connection, and only insertAll
 * groups its writes into one transaction.
 */
package com.melnotra.contacts.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.adapter.DatabaseHelper;
import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.util.CrashReporter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T extends BaseBean> {

	/**
	 * Source of every database handle used here; each method pairs an open call with closeDb.
	 */
	protected DatabaseHelper helper;
	/**
	 * Table that every query and write targets, fixed at construction.
	 */
	protected String tableName;

	protected BaseDao(Context context, String tableName) {
		helper = new DatabaseHelper(context);
		this.tableName = tableName;
	}

	/**
	 * Takes the context from MainApp.instance instead of from the caller.
	 */
	protected BaseDao(String tableName) {
		this(MainApp.instance, tableName);
	}

	/**
	 * Returns the number of rows changed, as SQLiteDatabase.update reports it; a null whereClause
	 * updates every row.
	 */
	public int updateValues(ContentValues cv, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = null;
		try {
			db = helper.openWritable();
			return db.update(tableName, cv, whereClause, whereArgs);
		} finally {
			helper.closeDb(db);
		}
	}

	public int updateBean(BaseBean vo, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = null;
		try {
			db = helper.openWritable();
			return db.update(tableName, vo.getContentValues(), whereClause, whereArgs);
		} finally {
			helper.closeDb(db);
		}
	}

	/**
	 * Counts the rows that match the filter; with a groupBy, each group yields one row, so the
	 * result is the number of groups.
	 */
	public int count(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		SQLiteDatabase db = helper.openReadable();
		Cursor cursor = null;
		try {
			// only the number of matching rows is needed, so a constant column is selected
			cursor = db
					.query(false, tableName, new String[] { "1" }, selection, selectionArgs, groupBy, having, orderBy,
							null);
			return cursor == null ? 0 : cursor.getCount();
		} finally {
			if (cursor != null)
				cursor.close();
			helper.closeDb(db);
		}
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long insert(BaseBean vo) {
		SQLiteDatabase db = null;
		try {
			db = helper.openWritable();
			return db.insert(tableName, null, vo.getContentValues());
		} finally {
			helper.closeDb(db);
		}
	}

	public long delete(String where, String[] whereArgs) {
		SQLiteDatabase db = null;
		try {
			db = helper.openWritable();
			return db.delete(tableName, where, whereArgs);
		} finally {
			helper.closeDb(db);
		}
	}

	/**
	 * Column names read back by toList and findFirst, and by query when it is given no columns.
	 */
	protected abstract String[] getColumns();

	protected abstract T createBean();

	/**
	 * Hook that stores one column's string value on the bean; this version does nothing, so
	 * columns stay unset unless a subclass overrides it.
	 */
	protected void setField(BaseBean vo, String columnName, String value) {
	}

	/**
	 * Reads only the cursor's current row; each name is lowercased before getColumnIndex, so the
	 * cursor's column names are matched in lower case.
	 */
	protected T fillBean(Cursor cursor, String[] cols, T vo) {
		if (cursor != null) {
			for (int i = 0; i < cols.length; i++) {
				setField(vo, cols[i],
						cursor.getString(cursor.getColumnIndex(cols[i].toLowerCase())));
			}
		}
		return vo;
	}

	protected ArrayList<T> toList(Cursor cursor) {
		ArrayList<T> result = cursorToList(cursor, null);
		return result;
	}

	/**
	 * Turns every row into a bean, in cursor order; a null or empty cols falls back to getColumns,
	 * and a null or empty cursor gives an empty list, never null.
	 */
	protected ArrayList<T> cursorToList(Cursor cursor, String[] cols) {
		if (cols == null || cols.length == 0)
			cols = getColumns();
		ArrayList<T> result = new ArrayList<T>();
		int count;
		// The count is read only after moveToFirst succeeds, and the loop advances once per bean,
		// so three rows give three beans.
		if (cursor != null && cursor.moveToFirst() && (count = cursor.getCount()) > 0) {
			for (int i = 0; i < count; i++) {
				result.add(fillBean(cursor, cols, createBean()));
				cursor.moveToNext();
			}
		}
		return result;
	}

	/**
	 * Runs sql as given, with no bound arguments, and maps the result with getColumns.
	 */
	public ArrayList<T> queryRaw(String sql) {
		Cursor cursor = null;
		SQLiteDatabase db = helper.openReadable();
		try {
			cursor = db.rawQuery(sql, null);
			return toList(cursor);
		} finally {
			if (cursor != null)
				cursor.close();
			helper.closeDb(db);
		}

	}

	/**
	 * Only the requested columns are filled on each bean; a null columns array selects every
	 * column and maps with getColumns.
	 */
	public ArrayList<T> query(boolean distinct, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		SQLiteDatabase db = helper.openReadable();
		Cursor cursor = null;
		try {
			cursor = db.query(distinct, tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			return cursorToList(cursor, columns);
		} finally {
			if (cursor != null)
				cursor.close();
			helper.closeDb(db);
		}
	}

	/**
	 * Inserts every bean inside one transaction. A row that insert rejects returns -1 and the
	 * others still commit; only a thrown exception skips setTransactionSuccessful, so
	 * endTransaction rolls back. A null list just opens and closes the database.
	 */
	public void insertAll(List<T> list) {
		SQLiteDatabase db = helper.openWritable();
		if (list != null) {
			db.beginTransaction();
			try {
				for (BaseBean vo : list) {
					db.insert(tableName, null, vo.getContentValues());
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		helper.closeDb(db);
	}

	/**
	 * Returns the blob in column from the first matching row, or null when no row matches.
	 */
	public byte[] queryBlob(String column, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		SQLiteDatabase db = helper.openReadable();
		try {
			cursor = db.query(tableName, new String[] { column }, selection, selectionArgs, null, null, null);
			if (cursor == null) {
				return null;
			}
			if (cursor.moveToNext()) {
				return cursor.getBlob(cursor.getColumnIndex(column));
			} else {
				return null;
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			helper.closeDb(db);
		}
	}

	/**
	 * Returns the first matching row as a bean, or null when none matches; any exception goes to
	 * CrashReporter instead of being thrown.
	 */
	public T findFirst(String selection, String[] selectionArgs) {
		Cursor cursor = null;
		T vo = null;
		SQLiteDatabase db = helper.openReadable();
		try {
			cursor = db.query(tableName, getColumns(), selection, selectionArgs, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				// the bean is assigned before filling, so a partly filled bean is returned on error
				vo = createBean();
				fillBean(cursor, getColumns(), vo);
			}
		} catch (Exception e) {
			CrashReporter.report(e);
		} finally {
			if (cursor != null)
				cursor.close();
			helper.closeDb(db);
		}
		return vo;
	}
}
