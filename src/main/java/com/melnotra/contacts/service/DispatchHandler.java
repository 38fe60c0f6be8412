/*
 * Handler, created inside a MessageDispatcher, that calls the MessageListener carried in msg.obj
 * on this handler's thread. It passes the whole message, so the listener can read the refresh mode
 * from arg1.
 */
package com.melnotra.contacts.service;

import android.os.Handler;
import android.os.Message;

import com.melnotra.contacts.common.MessageListener;

class DispatchHandler extends Handler
{

	final MessageDispatcher owner;

	DispatchHandler(MessageDispatcher messageDispatcher) {
		this.owner = messageDispatcher;
	}

	@Override
	public void handleMessage(final Message msg) {
		MessageListener listener = (MessageListener) msg.obj;
		// 调用注册到Contacts变更通知中的监听器;
		listener.onMessage(msg);
	}
}
