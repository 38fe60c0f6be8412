/*
 * Serializable holder that pairs a LocationEntryVO detail with a free-text name and remark. The
 * LocationVO given at construction is fixed, while the other fields start null and change through
 * setters.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;

public class ContactItem implements Serializable {
	private LocationEntryVO detail;
	private String name;
	private String remark;
	/**
	 * Set once by the constructor and package-private, with no getter.
	 */
	final LocationVO location;

	public ContactItem(LocationVO location) {
		this.location = location;
	}

	public LocationEntryVO getDetail() {
		return detail;
	}

	public void setDetail(LocationEntryVO detail) {
		this.detail = detail;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}
}
