/*
 * Observable that ListeningSMSService uses to signal a successful verification. publish calls
 * setChanged first, so notifyObservers actually delivers the tag.
 */
package com.melnotra.contacts.service;

import java.util.Observable;

/**
 * 
 * 短信处理管理器,当有短信信息时,通知该类观察者.
 * 
 */
public class SmsNotifier extends Observable
{
	public SmsNotifier() {
		super();
	}

	public void publish(Integer tag) {
		setChanged();
		notifyObservers(tag);
	}
}
