/*
 * Receiver that relays every intent it gets as the custom com.melnotra.melnotraBroadcast action.
 * ServiceBroadcastReceiver handles that action by starting CoreService if it is not running.
 */
package com.melnotra.contacts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melnotra.contacts.util.Logger;

public class StartupReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(final Context context, final Intent intent) {
		Logger.log("service", "系统启动,发送广播!");
		Intent intentBroadcast = new Intent();
		intentBroadcast.setAction("com.melnotra.melnotraBroadcast");
		context.sendBroadcast(intentBroadcast);
	}
}
