/*
 * Pairs an area code with an area name and a telephone area code. parse2ContentValues writes the
 * three into BaseBean's contentValues.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

public class SysTelAreaCodeVO extends BaseBean {

	private static final long serialVersionUID = 1760687734978414327L;

	private String areacode;

	private String areaname;

	private String telAreacode;

	public SysTelAreaCodeVO() {
		super();
	}

	/**
	 * Leaves areaname null, so set it before parse2ContentValues if the row needs a name.
	 */
	public SysTelAreaCodeVO(final String areacode, final String telAreacode) {
		super();
		this.areacode = areacode;
		this.telAreacode = telAreacode;
	}

	public String getAreacode() {
		return this.areacode;
	}

	public String getAreaname() {
		return this.areaname;
	}

	public String getTelAreacode() {
		return this.telAreacode;
	}

	@Override
	public ContentValues parse2ContentValues() {
		this.putValue("areacode", this.areacode);
		this.putValue("areaname", this.areaname);
		// The key is the lower-case telareacode, not the field's camel-case name.
		this.putValue("telareacode", this.telAreacode);
		return this.contentValues;
	}

	public void setAreacode(final String areacode) {
		this.areacode = areacode;
	}

	public void setAreaname(final String areaname) {
		this.areaname = areaname;
	}

	public void setTelAreacode(final String telAreacode) {
		this.telAreacode = telAreacode;
	}

}
