/*
 * Serializable holder for one address string, which is null until setAddress is called, alongside
 * the LocationVO fixed at construction.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;

public class EmailAddress implements Serializable {
	private String address;
	final LocationVO location;

	public EmailAddress(LocationVO location) {
		this.location = location;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
