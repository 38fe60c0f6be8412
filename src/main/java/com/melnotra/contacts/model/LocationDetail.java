/*
 * Serializable location description combining a name, a note, a LocationRefVO summary and
 * Coordinates. All four start null and are set independently, while the LocationVO passed to the
 * constructor stays fixed.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;

public class LocationDetail implements Serializable {
	private String name;
	private LocationRefVO summary;
	private String note;
	/**
	 * Held by reference, so later changes to this Coordinates object's values also show through
	 * getCoordinates.
	 */
	private Coordinates coordinates;
	final LocationVO location;

	public LocationDetail(LocationVO location) {
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void setSummary(LocationRefVO summary) {
		this.summary = summary;
	}

	public void setCoordinates(Coordinates coordinates) {
		this.coordinates = coordinates;
	}

	public void setName(String name) {
		this.name = name;
	}

	public LocationRefVO getSummary() {
		return summary;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	public Coordinates getCoordinates() {
		return coordinates;
	}
}
