/*
 * Opens a one-item "delete" dialog when a row in the call-list dialog is long-pressed. The dialog
 * shares that list's data and adapter, so deleting a call updates the open list.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.adapter.PhoneLogAdapter;
import com.melnotra.contacts.model.PhoneVO;

import java.util.ArrayList;

class PhoneItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final PhoneNumberPickerListener parent;
	private final PhoneLogAdapter adapter;
	private final ArrayList phones;
	private final ListView listView;

	PhoneItemLongClickListener(PhoneNumberPickerListener parent,
			ListView listView, ArrayList phones, PhoneLogAdapter adapter) {
		this.parent = parent;
		this.listView = listView;
		this.phones = phones;
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// The row is read through the ListView, which goes through its adapter.
		final PhoneVO phone = (PhoneVO) listView.getItemAtPosition(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.activity);
		// The single item has index 0, the only index DeleteCallClickListener handles.
		builder.setItems(new CharSequence[] {
				this.parent.activity.getResources().getString(
						R.string.delete) }, new DeleteCallClickListener(this, phone, phones, adapter));
		builder.show();

		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;

	}

}
