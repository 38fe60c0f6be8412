/*
 * Handles the single "delete" item of the long-press dialog. It removes the call from storage and
 * from the list that is shown, and closes the dialog once nothing is left.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import com.melnotra.contacts.adapter.PhoneLogAdapter;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;

class DeleteCallClickListener implements DialogInterface.OnClickListener {
	final PhoneItemLongClickListener parent;
	private final PhoneLogAdapter adapter;
	private final PhoneVO phone;
	private final ArrayList phones;

	DeleteCallClickListener(PhoneItemLongClickListener parent,
			PhoneVO phone, ArrayList phones, PhoneLogAdapter adapter) {
		this.parent = parent;
		this.phone = phone;
		this.phones = phones;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 is the only entry that PhoneItemLongClickListener puts in the dialog.
		switch (which) {
		// delete
		case 0:
			// Without an id, nothing is deleted from storage or from the list.
			if (!CheckUtil.isNull(phone.getId())) {
				parent.parent.activity.dialBusiness.deleteCallById(phone.getId());
				// The list and adapter are the same objects the call-list dialog displays, so the
				// removal shows up at once.
				phones.remove(phone);
				adapter.notifyDataSetChanged();
			}
			if (phones.size() == 0 && dialog != null)
				dialog.dismiss();
			break;
		}
	}
}
