/*
 * Records an _id, a version and a userid for one group, as kept in SyncVO's last-sync list.
 * parse2ContentValues writes the three under literal keys of the same names.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

public class SyncLocalGroupVO extends BaseBean {

	private static final long serialVersionUID = 8607323763367808162L;

	private String _id;

	private String version;

	private String userid;

	public String getUserid() {
		return this.userid;
	}

	public String getVersion() {
		return this.version;
	}

	public String get_id() {
		return this._id;
	}

	/**
	 * Returns BaseBean's own contentValues rather than a fresh object.
	 */
	@Override
	public ContentValues parse2ContentValues() {
		this.putValue("_id", this._id);
		this.putValue("version", this.version);
		this.putValue("userid", this.userid);
		return this.contentValues;
	}

	public void setUserid(final String userid) {
		this.userid = userid;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public void set_id(final String _id) {
		this._id = _id;
	}

}
