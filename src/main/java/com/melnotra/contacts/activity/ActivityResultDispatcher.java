/*
 * Forwards activity results to the speed-dial screen. Only request code 101 is routed, and only
 * while the speed-dial panel is shown; every other code is ignored.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;

import com.melnotra.contacts.ActivityResultHandler;

class ActivityResultDispatcher implements ActivityResultHandler {
	final DialerActivity activity;

	ActivityResultDispatcher(DialerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 101:
			// If the panel is hidden when the result arrives, the result is dropped rather than
			// queued.
			if (activity.isSpeedDialPanelShown()) {
				activity.getSpeedDialActivity().handleContacterResult(requestCode,
						resultCode, data);
			}
			break;
		default:
			break;
		}
	}

}
