/*
 * Handles a choice in the type dialog of a contact edit row. The chosen index is mapped through
 * the adapter's type array for the row's data kind. A custom code opens a second dialog where the
 * user types a label, and any other code is written into the row as text. IM rows keep the code in
 * data5, and the other kinds keep it in data2. The row position and data kind are fixed when the
 * listener is built.
 */
package com.melnotra.contacts.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.melnotra.contacts.util.CrashReporter;

class ItemTypeSelectListener implements DialogInterface.OnClickListener {
    final ContactEditAdapter adapter;
	private final String type;
    private final int position;

    ItemTypeSelectListener(ContactEditAdapter destination, String type, int position) {
        this.adapter = destination;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        Boolean status = false;
        // itemType stays 0 when the index is out of range or the type matches none of the six
        // kinds. For a non-IM type, that counts as custom and opens the input dialog.
        int itemType = 0;
        try {
            if ("vnd.android.cursor.item/phone_v2".equals(type)) {
                itemType = adapter.phoneTypes[item];
            } else if ("vnd.android.cursor.item/email_v2".equals(type)) {
                itemType = adapter.emailTypes[item];
            } else if ("vnd.android.cursor.item/im".equals(type)) {
                itemType = adapter.imTypes[item];
            } else if ("vnd.android.cursor.item/postal-address_v2".equals(type)) {
                itemType = adapter.addressTypes[item];
            } else if ("vnd.android.cursor.item/organization".equals(type)) {
                itemType = adapter.orgTypes[item];
            } else if ("vnd.android.cursor.item/website".equals(type)) {
                itemType = adapter.websiteTypes[item];
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashReporter.report(e, "数组下标越界,越界的数组contentItemType:" + type + ";item:" + item);
        }
        // a custom type (-1 for IM, 0 otherwise) asks the user for its own label
        if ("vnd.android.cursor.item/im".equals(type)) {
            // An out-of-range IM index leaves itemType at 0, not -1. It therefore falls to the
            // else branch, where the same lookup fails and is reported again before the list
            // refreshes.
            status = -1 == itemType;
        } else {
            status = 0 == itemType;
        }

        if (status) {
			// The type list is dismissed before the input dialog is built and shown.
			dialog.dismiss();
			AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
			alert.setTitle("请输入");
			alert.setIcon(android.R.drawable.ic_dialog_info);
			final EditText input = new EditText(adapter.context);
			alert.setView(input);
			alert.setPositiveButton("确定", new InputDialogConfirmListener(this,input,type,position));
			alert.setNegativeButton("取消", new InputDialogCancelListener(this));
			alert.show();
		} else {
            try {
                if ("vnd.android.cursor.item/phone_v2".equals(type)) {
                    // The array element's text is stored. For example, if phoneTypes[2] is 3,
                    // choosing item 2 sets data2 to "3".
                    adapter.getItem(position).setData2(adapter.phoneTypes[item].toString());
                } else if ("vnd.android.cursor.item/email_v2".equals(type)) {
                    adapter.getItem(position).setData2(adapter.emailTypes[item].toString());
                } else if ("vnd.android.cursor.item/im".equals(type)) {
                    adapter.getItem(position).setData5(adapter.imTypes[item].toString());
                } else if ("vnd.android.cursor.item/postal-address_v2".equals(type)) {
                    adapter.getItem(position).setData2(adapter.addressTypes[item].toString());
                } else if ("vnd.android.cursor.item/organization".equals(type)) {
                    adapter.getItem(position).setData2(adapter.orgTypes[item].toString());
                } else if ("vnd.android.cursor.item/website".equals(type)) {
                    adapter.getItem(position).setData2(adapter.websiteTypes[item].toString());
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                CrashReporter.report(e, "数组下标越界,越界的数组contentItemType:" + type + ";item:" + item);
            }
            adapter.notifyDataSetChanged();
			dialog.cancel();
		}
	}
}
