package com.melnotra.contacts.service;

import android.os.Message;

import java.util.TimerTask;

/**
 * Send timeout message. Unregister ContentObserver and read local SMS repository
 * to verify messages missed by the observer.
 */
class TimeoutTask extends TimerTask
{
	final TimeoutScheduler runner;

	TimeoutTask(TimeoutScheduler runner) {
		this.runner = runner;
	}

	@Override
	public void run() {
		// Runs on the Timer thread. Unregistering first stops further callbacks before the final
		// read. Message 2 is sent whether or not verification succeeded.
		runner.service.getContentResolver().unregisterContentObserver(
				runner.service.smsObserver);
		runner.service.readVerificationSms();
		Message complete = new Message();
		// set 2 as the flag of timeout
		complete.what = 2;
		runner.service.timeoutHandler.sendMessage(complete);
	}
}
