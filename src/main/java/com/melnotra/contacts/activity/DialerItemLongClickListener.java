/*
 * On long press, stores the tapped PhoneVO in the dialer's selectedPhone and opens the list's
 * context menu, which reads that field. Items of other types open nothing.
 */
package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melnotra.contacts.model.PhoneVO;

class DialerItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final DialerActivity activity;
	
	DialerItemLongClickListener(
			DialerActivity dialerActivity) {
		this.activity = dialerActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (activity.delayedHandler.hasMessages(9999)) {
			activity.delayedHandler.removeMessages(9999);
		}

		Object selected = activity.listView.getItemAtPosition(position);
		if (selected instanceof PhoneVO) {
			activity.selectedPhone = (PhoneVO) selected;
			activity.listView.showContextMenu();
		}

		// Returns true even when no menu was shown, so the long press is always consumed.
		return true;
	}
}
