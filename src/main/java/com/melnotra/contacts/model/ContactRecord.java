/*
 * Serializable contact holding a display name, one PhoneNumber and one EmailAddress, each null
 * until set. The constructor only stores the final LocationVO.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;

public class ContactRecord implements Serializable {
	private String displayName;
	private PhoneNumber phone;
	private EmailAddress email;
	/**
	 * Final and package-private, so it is fixed per instance and code in the same package reads it
	 * directly.
	 */
	final LocationVO location;

	public ContactRecord(LocationVO location) {
		this.location = location;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setPhone(PhoneNumber phone) {
		this.phone = phone;
	}

	public void setEmail(EmailAddress email) {
		this.email = email;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public PhoneNumber getPhone() {
		return phone;
	}

	public EmailAddress getEmail() {
		return email;
	}
}
