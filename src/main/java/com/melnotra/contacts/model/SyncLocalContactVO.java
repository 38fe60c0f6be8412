/*
 * Records an _id, a userid and a version for one contact, as kept in SyncVO's last-sync list.
 * parse2ContentValues writes the three under the literal keys _id, userid and version.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

public class SyncLocalContactVO extends BaseBean {

	private static final long serialVersionUID = 5682834586902350579L;

	private String _id;

	private String userid;

	private String version;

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
		this.putValue("userid", this.userid);
		this.putValue("version", this.version);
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
