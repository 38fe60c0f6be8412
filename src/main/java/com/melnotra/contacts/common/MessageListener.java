package com.melnotra.contacts.common;

import android.os.Message;

/**
 * Handle asynchronous messages from thread.
 */
public interface MessageListener {
	public void onMessage(Message message);
}
