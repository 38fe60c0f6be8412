/*
 * Holds an avatar's raw image bytes, a name and a visibility flag; the byte array is stored and
 * returned as the same reference, not copied.
 */
package com.melnotra.contacts.model;

public class AvatarVO {
    private byte[] data;
    
    private String name;
    
    private boolean visible;
    
	public void setName(String name) {
		this.name = name;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public  String getName() {
		return name;
	}

	public  boolean getVisible() {
		return visible;
	}

}
