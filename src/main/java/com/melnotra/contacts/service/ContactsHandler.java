/*
 * Handler that fans each message out to every registered MessageListener, starting one
 * MessageDispatcher thread per listener. The mode field (MODE_FIRST or MODE_SECOND, default
 * MODE_SECOND) is read by each dispatcher and passed to the listener as arg1.
 */
package com.melnotra.contacts.service;

import android.os.Handler;
import android.os.Message;

import com.melnotra.contacts.common.MessageListener;
import com.melnotra.contacts.util.CheckUtil;

import java.util.List;

/**
 * 启动一个handler,当有信息的时候,通知事件监听者
 * 
 */
public class ContactsHandler extends Handler
{

	private List<MessageListener> listeners;

	/**
	 * 执行模式,0-刷新前，1-刷新后
	 */
	int mode = MODE_SECOND;
	/** 执行模式－1，刷新联系人前 **/
	public static final int MODE_FIRST = 0;
	/** 执行模式－2，刷新联系人后 **/
	public static final int MODE_SECOND = 1;

	public ContactsHandler(List<MessageListener> listeners) {
		super();
		this.listeners = listeners;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * @param mode 执行模式,0-刷新前，1-刷新后
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public void handleMessage(final Message msg) {
		// The incoming message's own contents are ignored; an empty or missing listener list means
		// nothing is dispatched.
		if (!CheckUtil.isEmpty(listeners)) {
			for (MessageListener messageListener : listeners) {
				new Thread(new MessageDispatcher(this, messageListener)).start();
			}
		}
	}

}
