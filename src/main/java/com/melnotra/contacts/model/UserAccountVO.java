/*
 * Carries a user id, password, key and new value as strings, with a fixed serialVersionUID so
 * serialized forms stay readable after compatible class changes.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;

public class UserAccountVO implements Serializable{
	
	private static final long serialVersionUID = 3367286540660064390L;
	private String userid;
	private String userPass ;
	/**
	 * Stored and returned as given; this class puts no meaning or check on it.
	 */
	private String newValue ;
	private String userKey ;
	public String getNewValue() {
		return newValue;
	}
	public String getUserKey() {
		return userKey;
	}
	public String getUserPass() {
		return userPass;
	}
	public String getUserid() {
		return userid;
	}
	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}
	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}
	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
}
