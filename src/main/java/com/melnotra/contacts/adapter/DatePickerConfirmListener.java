/*
 * Writes the date chosen in a DatePicker dialog into an edit field as year-month-day text when the
 * dialog is confirmed.
 */
package com.melnotra.contacts.adapter;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    final ContactEditAdapter adapter;
	private final DatePicker datePicker;
    private final EditText dateText;

    DatePickerConfirmListener(ContactEditAdapter adapter, DatePicker datePicker, EditText dateText) {
        this.adapter = adapter;
        this.datePicker = datePicker;
        this.dateText = dateText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getMonth() is zero-based, hence the +1. Parts are not zero-padded, so year Y with
        // getMonth() 0 and day 7 gives "Y-1-7".
        String date = new StringBuilder().append(datePicker.getYear()).append("-").append((datePicker.getMonth() + 1)).append("-").append(datePicker.getDayOfMonth()).toString();
		if (!dateText.getText().equals(date)) {
			dateText.setText(date);
		}
	}
}
