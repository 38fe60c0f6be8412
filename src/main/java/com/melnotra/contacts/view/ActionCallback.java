/*
 * Declares one no-argument callback, onAction, run when an action happens.
 */
package com.melnotra.contacts.view;

public interface ActionCallback {

	public void onAction();

}
