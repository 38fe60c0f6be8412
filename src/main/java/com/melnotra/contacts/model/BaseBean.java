/*
 * Gives beans a way to turn their fields into an Android ContentValues map. A subclass's
 * parse2ContentValues calls putValue once per column, and putValue lazily creates and fills the
 * shared contentValues field. Both getters build that map on their first call and then return the
 * same cached map.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * @description:父VO基类，所有继承于它的VO对象，都拥有转换为ContentValues 的功能
 */
public abstract class BaseBean implements Serializable {
    /**
     * Passing this marker string to putValue stores a null entry even while null values are being
     * skipped.
     */
    public static final String NULL = "com.melnotra.contacts.null";

    private static final long serialVersionUID = 3029684431118321641L;

    private boolean putNullValue = true;
    /**
     * Transient, so a deserialized bean rebuilds the map on its next getter call; field changes
     * after the first build do not reach the cached map.
     */
    protected transient ContentValues contentValues;

    public ContentValues getContentValues() {
	if (null == contentValues) {
	    return parse2ContentValues();
	} else {
	    return contentValues;
	}
    }

    public ContentValues getNotNullContentValues() {
	if (null == contentValues) {
	    // The flag is never reset, so every later putValue on this bean also skips nulls.
	    putNullValue = false;// 不添加null值
	    return parse2ContentValues();
	} else {
	    return contentValues;
	}
    }

    public abstract ContentValues parse2ContentValues();

    public void putValue(String key, Object value) {
	if (null == contentValues) {
	    contentValues = new ContentValues();
	}
	if (null == value) {
	    if(putNullValue){//不允许添加null输入 则不保存
		contentValues.putNull(key);
	    }
	}else if (value.equals(NULL)) {
	    // 显式标记为NULL时写入null值
	    contentValues.putNull(key);
	} else if (value instanceof Boolean) {
	    contentValues.put(key, (Boolean) value);
	} else if (value instanceof Byte) {
	    contentValues.put(key, (Byte) value);
	} else if (value instanceof byte[]) {
	    contentValues.put(key, (byte[]) value);
	} else if (value instanceof Double) {
	    contentValues.put(key, (Double) value);
	} else if (value instanceof Float) {
	    contentValues.put(key, (Float) value);
	} else if (value instanceof Integer) {
	    contentValues.put(key, (Integer) value);
	} else if (value instanceof Long) {
	    contentValues.put(key, (Long) value);
	} else if (value instanceof Short) {
	    contentValues.put(key, (Short) value);
	} else if (value instanceof String) {
	    contentValues.put(key, (String) value);
	} else if (value instanceof ContentValues) {
	    // Values of any type not listed here, such as Date, add no key.
	    contentValues.putAll((ContentValues) value);
	}
    }
}
