/*
 * Receiver that starts CoreService when it gets the custom broadcast sent by StartupReceiver and
 * CoreService.running is false.
 */
package com.melnotra.contacts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收启动广播,在核心服务未运行时启动核心服务
 */
public class ServiceBroadcastReceiver extends BroadcastReceiver
{

	private Object lock = new Object();

	@Override
	public void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		// Any other action is ignored.
		if (action.equals("com.melnotra.melnotraBroadcast")) {
			if (!CoreService.running) {
				// running is checked again inside the lock. The lock belongs to this receiver
				// instance, and running only becomes true once CoreService.onStart runs.
				synchronized (lock) {
					if (!CoreService.running) {
						Intent i = new Intent(context, CoreService.class);
						context.startService(i);
					}
				}
			}
		}
	}
}
