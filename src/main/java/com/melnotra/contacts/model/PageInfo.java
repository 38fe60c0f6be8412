/*
 * Serializable page marker with a boxed page number and a title. getPageNumber returns null, not
 * zero, until setPageNumber is called, so code that unboxes the value must check for null first.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;

public class PageInfo implements Serializable {
	private Integer pageNumber;
	private String pageTitle;
	final LocationVO location;

	public PageInfo(LocationVO location) {
		this.location = location;
	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getPageTitle() {
		return pageTitle;
	}
}
