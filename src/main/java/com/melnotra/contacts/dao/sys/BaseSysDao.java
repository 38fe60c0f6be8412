package com.melnotra.contacts.dao.sys;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.melnotra.contacts.model.BaseBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for DAOs over a system provider Uri. Each cursor column is copied into the bean through
 * its setter named "set" + column (first letter uppercased); columns without a setter are skipped.
 */
public abstract class BaseSysDao<T extends BaseBean> {

	protected Context context;
	protected Uri uri;

	protected BaseSysDao(Context context, Uri uri) {
		this.context = context;
		this.uri = uri;
	}

	protected abstract T createBean();

	/**
	 * A null projection reads every column; never returns null.
	 */
	public List<T> query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		if (cursor == null)
			return list;
		try {
			String[] names = cursor.getColumnNames();
			Method[] setters = new Method[names.length];
			Class<?> type = createBean().getClass();
			for (int i = 0; i < names.length; i++) {
				String name = "set" + Character.toUpperCase(names[i].charAt(0)) + names[i].substring(1);
				for (Method m : type.getMethods()) {
					if (m.getName().equals(name) && m.getParameterTypes().length == 1)
						setters[i] = m;
				}
			}
			while (cursor.moveToNext()) {
				T vo = createBean();
				for (int i = 0; i < names.length; i++) {
					if (setters[i] == null)
						continue;
					if (setters[i].getParameterTypes()[0] == byte[].class)
						setters[i].invoke(vo, cursor.isNull(i) ? null : cursor.getBlob(i));
					else
						setters[i].invoke(vo, cursor.getString(i));
				}
				list.add(vo);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Writes only the bean's non-null values; returns the new row id, or "" on failure.
	 */
	public String insert(T vo) {
		Uri row = context.getContentResolver().insert(uri, vo.getNotNullContentValues());
		return row == null ? "" : row.getLastPathSegment();
	}

	public int update(T vo, String where, String[] whereArgs) {
		return context.getContentResolver().update(uri, vo.getNotNullContentValues(), where, whereArgs);
	}

	public int delete(String where, String[] whereArgs) {
		return context.getContentResolver().delete(uri, where, whereArgs);
	}
}
