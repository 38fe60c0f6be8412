package com.melnotra.contacts.view;

public interface TabSelectListener {
	public abstract void onTabSelected(int index);
}
