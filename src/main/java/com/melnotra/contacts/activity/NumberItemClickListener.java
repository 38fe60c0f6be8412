/*
 * Handles a tap on a list dialog of phone numbers. The chosen entry is shown in an editable field
 * inside a second AlertDialog. That dialog's OK button passes the field to
 * EditedNumberDialListener for dialing, and its Cancel button only closes it.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.melnotra.contacts.R;

class NumberItemClickListener implements DialogInterface.OnClickListener {
    final CommonNumberResultActivity activity;
    private final String[] numbers;

    NumberItemClickListener(CommonNumberResultActivity activity, String[] numbers) {
        this.activity = activity;
        this.numbers = numbers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index, so numbers must be the same array the list dialog was
        // built from.
        String number = numbers[which];

        EditText editText = new EditText(activity);
        editText.setText(number);
        new AlertDialog.Builder(activity).setView(editText).setTitle(R.string.pref_number)
                .setPositiveButton(R.string.btn_ok, new EditedNumberDialListener(this, editText))
                .setNegativeButton(R.string.btn_cancel, null).show();
    }
}
