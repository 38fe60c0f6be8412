package com.melnotra.contacts.model;

public class PhoneNumber {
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
