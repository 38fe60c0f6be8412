/*
 * Ties a LocationVO, fixed at construction, to a settable name, ContactRecord type and
 * ContactLabel area.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;

public class LocationEntryVO implements Serializable {
	/**
	 * Final and package-private, so it is set once by the constructor and has no getter.
	 */
	final LocationVO location;
 	private ContactRecord type;
 	private ContactLabel area;

    private String name;

	public LocationEntryVO(LocationVO location) {
		this.location = location;
	}

	public  String getName() {
		return name;
	}

	public void setType(ContactRecord type) {
		this.type = type;
	}

	public void setArea(ContactLabel area) {
		this.area = area;
	}

	public void setName(String name) {
		this.name = name;
	}

	public  ContactRecord getType() {
		return type;
	}

	public  ContactLabel getArea() {
		return area;
	}

}
