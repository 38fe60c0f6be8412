/*
 * Callback pair fired when something opens and when it closes.
 */
package com.melnotra.contacts.view;

public interface OpenCloseListener {

	public void onOpen();
	public void onClose();
}
