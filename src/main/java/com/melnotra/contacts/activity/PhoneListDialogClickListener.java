/*
 * Shows the contact's call log in a dialog built around a plain ListView. Long-pressing a row
 * opens a delete menu through PhoneLongClickListener.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.adapter.PhoneLogAdapter;

class PhoneListDialogClickListener implements View.OnClickListener {
	final ContactDetailActivity activity;
	PhoneListDialogClickListener(ContactDetailActivity act) {
		activity = act;
	}
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		ListView list = new ListView(activity);
		list.setCacheColorHint(0);
		list.setBackgroundResource(R.drawable.item_selector_bg);
		// The adapter is stored on the activity, so other code can reach the list shown here.
		activity.adapter = new PhoneLogAdapter(activity, activity.phones);
		list.setAdapter(activity.adapter);
		list.setOnItemLongClickListener(new PhoneLongClickListener(this, list));
		builder.setView(list);
		builder.setTitle(activity.getResources().getString(R.string.tip_title))
				.setNegativeButton(activity.getResources().getString(R.string.confirm_ok),
						new CancelClickListener(this));
		// The shown dialog is kept on the activity as well.
		activity.dialog = builder.show();
	}
}
