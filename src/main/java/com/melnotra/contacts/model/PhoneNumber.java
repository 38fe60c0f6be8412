/*
 * Serializable holder for one number string, null until set, plus the LocationVO fixed when the
 * object is built.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;

public class PhoneNumber implements Serializable {
	private String number;
	final LocationVO location;

	public PhoneNumber(LocationVO location) {
		this.location = location;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
