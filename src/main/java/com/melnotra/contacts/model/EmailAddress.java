package com.melnotra.contacts.model;

public class EmailAddress {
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
