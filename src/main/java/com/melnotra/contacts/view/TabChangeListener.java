/*
 * Receives the tag of the tab TabHost has switched to.
 */
package com.melnotra.contacts.view;

public interface TabChangeListener {
	public abstract void onTabChanged(String tag);
}
