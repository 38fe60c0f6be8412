/*
 * Holds one userinfo_version row as ints and maps userid, version and coltype into ContentValues
 * through BaseBean's putValue.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

public class UserCardVersionVO extends BaseBean{
	private static final long serialVersionUID = 4934009459637428170L;
	private int userid;
	private int version;
	private int coltype;
	private int _id;
	public int getColtype() {
		return coltype;
	}
	public int getUserid() {
		return userid;
	}
	public int getVersion() {
		return version;
	}
	
	public int get_id() {
		return _id;
	}
	/**
	 * Uses literal keys equal to the UserCardVersionColumns values and omits _id, leaving it to
	 * the table's autoincrement key.
	 */
	@Override
	public ContentValues parse2ContentValues() {
		putValue("userid", userid);
		putValue("version", version);
		putValue("coltype", coltype);
		return contentValues;
	}
	public void setColtype(int coltype) {
		this.coltype = coltype;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	 
	
}
