/*
 * Keeps the contact edit list's data in step with its text fields by writing each finished edit
 * into the row the field is tagged with.
 */
package com.melnotra.contacts.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.CheckUtil;

/**
 * Copies each edit into the row's data. The edit_value_input goes to data4 and any other input
 * goes to data1.
 */
class FieldTextWatcher implements TextWatcher {
    final ContactEditAdapter adapter;
	private EditText editText;

    FieldTextWatcher(ContactEditAdapter adapter, EditText editText) {
        this.adapter = adapter;
        this.editText = editText;
    }
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
        // The position is read from the tag on each change rather than at construction, so a
        // reused field writes to the row it is tagged with now. The tag must be a decimal int.
        int position = Integer.valueOf(editText.getTag().toString());
		// Edits for a position whose item is null are dropped.
		if (!CheckUtil.isNull(adapter.getItem(position))) {
			if (editText.getId() == R.id.edit_value_input) {
				adapter.getItem(position).setData4(s.toString());
			} else {
				adapter.getItem(position).setData1(s.toString());
			}
		}
	}
	
}
