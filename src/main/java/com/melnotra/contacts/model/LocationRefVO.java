/*
 * Ties a LocationVO, fixed at construction and package-private, to a settable Integer id and
 * ContactItem group; id stays null until set.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;

public class LocationRefVO implements Serializable {
	final LocationVO location;
    private Integer id;
    private ContactItem group;

	public LocationRefVO(LocationVO location) {
		this.location = location;
	}

	public Integer getId() {
		return id;
	}

	public void setGroup(ContactItem group) {
		this.group = group;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public ContactItem getGroup() {
		return group;
	}
	
	

}
