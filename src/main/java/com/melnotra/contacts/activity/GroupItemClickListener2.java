package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.melnotra.contacts.R;

class GroupItemClickListener2 implements AdapterView.OnItemClickListener {

    final GroupPickerClickListener2 listener;
    
    GroupItemClickListener2(GroupPickerClickListener2 listener) {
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
