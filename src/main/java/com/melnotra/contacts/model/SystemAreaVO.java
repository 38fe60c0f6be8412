/*
 * Holds an area code, an area name and pareacode. parse2ContentValues writes them under the same
 * lower-case names and returns BaseBean's contentValues itself.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

public class SystemAreaVO extends BaseBean {

	private static final long serialVersionUID = 4011860873605705614L;

	private String areacode;

	private String areaname;

	private String pareacode;

	public String getAreacode() {
		return this.areacode;
	}

	public String getAreaname() {
		return this.areaname;
	}

	public String getPareacode() {
		return this.pareacode;
	}

	@Override
	public ContentValues parse2ContentValues() {
		this.putValue("areacode", this.areacode);
		this.putValue("areaname", this.areaname);
		this.putValue("pareacode", this.pareacode);
		return this.contentValues;
	}

	public void setAreacode(final String areacode) {
		this.areacode = areacode;
	}

	public void setAreaname(final String areaname) {
		this.areaname = areaname;
	}

	public void setPareacode(final String pareacode) {
		this.pareacode = pareacode;
	}

}
