/*
 * Searches contacts for the dialpad input and posts the result to searchHandler as message 1.
 */
package com.melnotra.contacts.activity;

import android.os.Message;

import com.melnotra.contacts.model.PhoneVO;

import java.util.List;

class SearchRunnable implements Runnable {
	final DialerActivity activity;

	SearchRunnable(DialerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String input = activity.numberInput.getText().toString();
		Message smsg = activity.searchHandler.obtainMessage();
		if (!input.equals("")) {
			List<PhoneVO> dialList = null;
			// Each prefix is searched in turn, from length 1 up to the full input; only the result
			// for the full input is sent. For "123", the prefixes are "1", "12" and "123".
			for (int i = 0; i < input.length(); i++) {
				dialList = activity.searchContacts(input.substring(0, i + 1));
			}
			// For empty input, obj stays null; SearchResultHandler drops it because the input is
			// empty.
			smsg.obj = dialList;
		}
		smsg.what = 1;
		activity.searchHandler.sendMessage(smsg);
		// searchPending is set after the message has been posted.
		activity.searchPending = true;
	}
}
