/*
 * PhoneStateListener that prints each call state change to standard output: hang-up on idle,
 * answer on off-hook, and ringing with the incoming number. States other than these three go to
 * the default branch and print nothing.
 */
package com.melnotra.contacts.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 手机呼入记录
 * 
 * 
 */
class PhoneStateLogger extends PhoneStateListener
{

	final PhoneReceiver receiver;

	PhoneStateLogger(PhoneReceiver phoneReceiver) {
		this.receiver = phoneReceiver;
	}

	@Override
	public void onCallStateChanged(final int state, final String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				System.out.println("挂断");
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("接听");
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				System.out.println("响铃:来电号码" + incomingNumber);
				break;
			default:
				break;
		}
	}
}
