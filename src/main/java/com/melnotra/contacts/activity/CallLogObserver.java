/*
 * Watches the call log and starts a reload (mode 5 of LoadContactsTask) on a change, but at most
 * once per two seconds.
 */
package com.melnotra.contacts.activity;

import android.database.ContentObserver;

import java.util.Date;

class CallLogObserver extends ContentObserver {
	private Date lastChangeTime;
	final DialerActivity activity;

	public CallLogObserver(DialerActivity activity) {
		super(null);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		Date curDate = new Date();
		// The timestamp moves only when a reload fires. For changes at 0, 1500 and 2500 ms,
		// reloads run at 0 and 2500 but not at 1500.
		if (lastChangeTime == null
				|| curDate.getTime() - lastChangeTime.getTime() > 2000L) {
			this.lastChangeTime = curDate;
			new LoadContactsTask(activity)
			.execute(5);
		}
	}
}
