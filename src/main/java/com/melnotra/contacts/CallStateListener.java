/*
 * Tracks call states for MainApp through its shared callInProgress and callStartTime fields. When
 * a tracked call ends, it writes the duration in whole seconds to the call log through
 * CallLogBusiness and raises MainApp.callEnded.
 */
package com.melnotra.contacts;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.melnotra.contacts.business.CallLogBusiness;

import java.util.Date;

class CallStateListener extends PhoneStateListener {
	final MainApp app;

	CallStateListener(MainApp app) {
		super();
		this.app = app;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		try {
			switch (state) {

			case TelephonyManager.CALL_STATE_IDLE:// 无任何状态时
				// True only when the phone rang and then went idle with no off-hook in between,
				// because off-hook clears the flag.
				if (app.callInProgress) {
					// Example: a start time of 1000 ms and an end time of 13800 ms give 12800 /
					// 1000 = 12 seconds, with the fraction dropped.
					Date callEndTime = new Date();
					// 挂断电话时，只记录秒数
					MainApp.callDurationSeconds = (int) ((callEndTime.getTime() - app.callStartTime
							.getTime()) / 1000);

					CallLogBusiness callLogBusiness = new CallLogBusiness();
					callLogBusiness
							.updateLastCallDuration(MainApp.callDurationSeconds);

					app.callInProgress = false;
					MainApp.callEnded = true;
				}
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:// 接起电话时
				app.callInProgress = false;
				MainApp.callEnded = false;
				break;
			case TelephonyManager.CALL_STATE_RINGING:// 电话进来时
				app.callInProgress = true;
				MainApp.callEnded = false;
				app.callStartTime = new Date();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
