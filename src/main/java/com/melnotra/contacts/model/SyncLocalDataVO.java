/*
 * Holds an _id, a raw_id and a data version for one data record. parse2ContentValues writes them
 * into BaseBean's contentValues.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

public class SyncLocalDataVO extends BaseBean {

	private static final long serialVersionUID = 6046547536772075458L;

	private String _id;

	private String raw_id;

	private String data_version;

	public String getData_version() {
		return this.data_version;
	}

	public String getRaw_id() {
		return this.raw_id;
	}

	public String get_id() {
		return this._id;
	}

	/**
	 * Keys come from the SyncLocalDataTable constants rather than literals, so the column names
	 * are set there. The method returns the inherited object itself.
	 */
	@Override
	public ContentValues parse2ContentValues() {
		this.putValue(SyncLocalDataTable.idColumn, this._id);
		this.putValue(SyncLocalDataTable.dataVersionColumn, this.data_version);
		this.putValue(SyncLocalDataTable.rawIdColumn, this.raw_id);
		return this.contentValues;
	}

	public void setData_version(final String data_version) {
		this.data_version = data_version;
	}

	public void setRaw_id(final String raw_id) {
		this.raw_id = raw_id;
	}

	public void set_id(final String _id) {
		this._id = _id;
	}

}
