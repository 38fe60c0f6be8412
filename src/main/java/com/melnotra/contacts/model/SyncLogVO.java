/*
 * Holds one sync log entry with a date, message, time and code, which parse2ContentValues writes
 * under the SyncLogTable column constants into BaseBean's contentValues.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

public class SyncLogVO extends BaseBean {

	private static final long serialVersionUID = 4059548394398197040L;

	/**
	 * Boxed, so it can be null, unlike sync_time, which is a primitive and defaults to 0.
	 */
	private Long sync_date;

	private String sync_message;

	private long sync_time;

	private String sync_code;

	public String getSync_code() {
		return this.sync_code;
	}

	public Long getSync_date() {
		return this.sync_date;
	}

	public String getSync_message() {
		return this.sync_message;
	}

	public long getSync_time() {
		return this.sync_time;
	}

	/**
	 * Both numeric values go in as longs, and the method returns the inherited contentValues
	 * object itself.
	 */
	@Override
	public ContentValues parse2ContentValues() {
		this.putValue(SyncLogTable.dateColumn, this.sync_date);
		this.putValue(SyncLogTable.messageColumn, this.sync_message);
		this.putValue(SyncLogTable.timeColumn, this.sync_time);
		this.putValue(SyncLogTable.codeColumn, this.sync_code);
		return this.contentValues;
	}

	public void setSync_code(final String sync_code) {
		this.sync_code = sync_code;
	}

	public void setSync_date(final Long sync_date) {
		this.sync_date = sync_date;
	}

	public void setSync_message(final String sync_message) {
		this.sync_message = sync_message;
	}

	public void setSync_time(final long sync_time) {
		this.sync_time = sync_time;
	}

}
