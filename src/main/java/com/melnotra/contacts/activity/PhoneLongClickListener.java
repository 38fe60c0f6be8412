/*
 * On a long press in the call-log dialog, records the pressed PhoneVO as the activity's
 * selectedPhone and shows a one-item delete menu handled by DeletePhoneClickListener.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.model.PhoneVO;

class PhoneLongClickListener implements AdapterView.OnItemLongClickListener {
	final PhoneListDialogClickListener owner;
	PhoneLongClickListener(PhoneListDialogClickListener c, ListView l) {
		owner=c;
		this.listView= l;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.activity.selectedPhone = (PhoneVO) listView.getItemAtPosition((int) position);
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		builder.setItems(
				new CharSequence[] {  owner.activity.getResources().getString(R.string.common_delete) }, new DeletePhoneClickListener(this));
		builder.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
	private final ListView listView;

}
