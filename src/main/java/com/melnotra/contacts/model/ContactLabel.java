/*
 * Serializable pairing of a ContactRecord with a text label. The LocationVO passed to the
 * constructor is final, while contact and label stay null until their setters run.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;

public class ContactLabel implements Serializable {
	private ContactRecord contact;
	private String label;
	final LocationVO location;

	public ContactLabel(LocationVO location) {
		this.location = location;
	}

	public String getLabel() {
		return label;
	}

	public void setContact(ContactRecord contact) {
		this.contact = contact;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public ContactRecord getContact() {
		return contact;
	}
}
