package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.melnotra.contacts.R;

class EditGroupItemClickListener implements AdapterView.OnItemClickListener {

    final EditGroupPickerClickListener listener;
    
    EditGroupItemClickListener(EditGroupPickerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Tapping anywhere on a row flips that row's checkbox. Rows with no group checkbox
     * are ignored.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.contacter_group_select_checkbox_id);
        if (checkBox != null) {
            boolean checked = checkBox.isChecked();
            checkBox.setChecked(!checked);
        }
    }
}
