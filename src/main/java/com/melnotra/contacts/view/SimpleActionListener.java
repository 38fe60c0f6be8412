/*
 * A single no-argument callback, onAction, run when an action happens.
 */
package com.melnotra.contacts.view;

public interface SimpleActionListener {
	public void onAction();
}
