/*
 * Holds a name, a PageInfo status and a list of LocationDetail placemarks. The fields Status and
 * Placemark keep their capitalized names, and the class has only getters and setters.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LocationVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private PageInfo Status;
    private ArrayList<LocationDetail> Placemark;

    public String getName() {
	return name;
    }

    public ArrayList<LocationDetail> getPlacemark() {
	return Placemark;
    }

    public PageInfo getStatus() {
	return Status;
    }

    public void setName(String name) {
	this.name = name;
    }

    public void setPlacemark(ArrayList<LocationDetail> placemark) {
	Placemark = placemark;
    }

    public void setStatus(PageInfo status) {
	Status = status;
    }

}
