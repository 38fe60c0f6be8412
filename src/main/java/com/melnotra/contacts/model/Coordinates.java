package com.melnotra.contacts.model;

public class Coordinates {
	private Double[] values;
	final LocationVO location;

	public Coordinates(LocationVO location) {
		this.location = location;
	}

	public void setValues(Double[] values) {
		this.values = values;
	}

	public Double[] getValues() {
		return values;
	}
}
