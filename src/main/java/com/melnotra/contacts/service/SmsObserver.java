/*
 * Content observer for the SMS provider that rescans for the verification message on every change.
 * Once the scan has set verified, it sends a what == 2 message to the service's timeoutHandler,
 * which unregisters this observer, cancels the timer and stops the service.
 */
package com.melnotra.contacts.service;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

/**
 * 监视短信变化,读取验证码短信,验证完成后通知Handler
 */
class SmsObserver extends ContentObserver
{
	final ListeningSMSService service;

	public SmsObserver(final ListeningSMSService service, final Handler handler) {
		super(handler);
		this.service = service;
	}

	@Override
	public void onChange(final boolean selfChange) {
		super.onChange(selfChange);
		// read sms from sms ContentProvider
		service.readVerificationSms();

		if (service.verified) {
			Message complete = new Message();

			// set 2 as the flag of complete
			complete.what = 2;
			service.timeoutHandler.sendMessage(complete);
		}
	}
}
