/*
 * Runnable, started on its own thread by ContactsHandler, that packs one listener into a message
 * with the handler's current mode in arg1 and sends it to a DispatchHandler. The DispatchHandler
 * is built in the constructor, which runs on the thread calling ContactsHandler.handleMessage, so
 * the listener runs on that thread's looper rather than on the new thread.
 */
package com.melnotra.contacts.service;

import android.os.Handler;
import android.os.Message;

import com.melnotra.contacts.common.MessageListener;

class MessageDispatcher implements Runnable
{
	final ContactsHandler owner;

	private final MessageListener target;

	private Handler dispatchHandler;

	MessageDispatcher(ContactsHandler contactsHandler, MessageListener target) {
		this.owner = contactsHandler;
		this.target = target;
		dispatchHandler = new DispatchHandler(this);
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.obj = target;
		// mode is read when this thread runs, so a setMode call made after the triggering message
		// can still change what the listener sees.
		msg.arg1 = owner.mode;
		dispatchHandler.sendMessage(msg);
	}

}
