package com.melnotra.contacts.service;

import android.os.Handler;
import android.os.Message;

/**
 * Handler to unregister smsObserver, cancel the timeout timer and stop the service
 * when timeout or completed.
 * 
 */
class TimeoutHandler extends Handler
{
	final ListeningSMSService service;

	TimeoutHandler(ListeningSMSService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(final Message msg) {
		int what = msg.what;
		// Code 1 does nothing. Code 2 means verified or timed out, and it unregisters the
		// observer, cancels the timer and stops the service.
		if (what == 1) {

		}
		else if (what == 2) {
			service.getContentResolver().unregisterContentObserver(service.smsObserver);
			service.timeoutTimer.cancel();
			service.stopSelf();
		}
	}
}
