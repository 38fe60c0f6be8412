/*
 * Serializable wrapper around a boxed Double array plus a fixed LocationVO. setValues keeps the
 * caller's array itself and does not copy it.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;

public class Coordinates implements Serializable {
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
