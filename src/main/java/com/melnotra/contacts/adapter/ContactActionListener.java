/*
 * Handles clicks on a row of the contact edit list. A tap on the row's type area opens the
 * adapter's type dialog for that row's data kind, and the delete button removes the row. The row
 * index is read from the tag of the view the listener was built with, so that tag must hold the
 * row's current position as a decimal string. Deleting a row that already has an id also adds that
 * id to the adapter's labels list before the row is dropped.
 */
package com.melnotra.contacts.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.util.CheckUtil;

class ContactActionListener implements View.OnClickListener {
    final ContactEditAdapter adapter;
    private ImageButton button;
    private TextView label;

    ContactActionListener(ContactEditAdapter adapter, ImageButton button) {
        this.adapter = adapter;
        this.button = button;
    }
    
    ContactActionListener(ContactEditAdapter adapter, TextView label) {
        this.adapter = adapter;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        int position;
        // Only one of button and label is set, depending on the constructor. A tag that is not a
        // decimal int makes Integer.valueOf throw NumberFormatException.
        if (button == null) {
            position = Integer.valueOf(label.getTag().toString());
        } else {
            position = Integer.valueOf(button.getTag().toString());
        }
        ContactsDataVO vo = adapter.getItems().get(position);
        switch (v.getId()) {
            case R.id.edit_item_layout:
                // A mimetype outside these six leaves the click without effect.
                if ("vnd.android.cursor.item/phone_v2".equals(vo.getMimetype())) {
                    adapter.showTypeDialog(position, "vnd.android.cursor.item/phone_v2");
                } else if ("vnd.android.cursor.item/email_v2".equals(vo.getMimetype())) {
                    adapter.showTypeDialog(position, "vnd.android.cursor.item/email_v2");
                } else if ("vnd.android.cursor.item/im".equals(vo.getMimetype())) {
                    adapter.showTypeDialog(position, "vnd.android.cursor.item/im");
                } else if ("vnd.android.cursor.item/postal-address_v2".equals(vo.getMimetype())) {
                    adapter.showTypeDialog(position, "vnd.android.cursor.item/postal-address_v2");
                } else if ("vnd.android.cursor.item/organization".equals(vo.getMimetype())) {
                    adapter.showTypeDialog(position, "vnd.android.cursor.item/organization");
                } else if ("vnd.android.cursor.item/website".equals(vo.getMimetype())) {
                    adapter.showTypeDialog(position, "vnd.android.cursor.item/website");
                }
                break;
            case R.id.edit_delete_button:
                // Removing by index shifts each later row down one. For example, deleting index 2
                // of five rows moves rows 3 and 4 to 2 and 3.
                if (CheckUtil.isEmpty(vo.get_id())) {
                    adapter.getItems().remove(position);
                } else {
                    adapter.labels.add(vo.get_id());
                    adapter.getItems().remove(position);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
