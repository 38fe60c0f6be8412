/*
 * Confirm button of the custom-label input dialog. It stores the typed text as the row's custom
 * label and refreshes the list. For IM rows the label goes to data6, with data5 set to
 * Im.PROTOCOL_CUSTOM. For any other kind it goes to data3, with data2 set to
 * BaseTypes.TYPE_CUSTOM. These are the -1 and 0 codes that ItemTypeSelectListener treats as
 * custom.
 */
package com.melnotra.contacts.adapter;

import android.content.DialogInterface;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.widget.EditText;

import com.melnotra.contacts.common.CommonDialogs;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.util.CheckUtil;

class InputDialogConfirmListener implements DialogInterface.OnClickListener {
	final ItemTypeSelectListener parent;
    private final EditText input;
    private final String contentType;
    private final int position;

    InputDialogConfirmListener(ItemTypeSelectListener parent, EditText input, String contentType, int position) {
        this.parent = parent;
        this.input = input;
        this.contentType = contentType;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is made not closeable while the row is updated and closeable again at the
        // end, with the same application context both times.
        CommonDialogs.setDialogCloseable(parent.adapter.context.getApplicationContext(), dialog, false);
        if (!CheckUtil.isNull(input.getText())) {
            if ("vnd.android.cursor.item/im".equals(contentType)) {
                ((ContactsDataVO) (parent.adapter.getItem(position))).setData5(String.valueOf(Im.PROTOCOL_CUSTOM));
                ((ContactsDataVO) (parent.adapter.getItem(position))).setData6(input.getText().toString());
                parent.adapter.notifyDataSetChanged();
            } else {
                ((ContactsDataVO) (parent.adapter.getItem(position))).setData2(String.valueOf(CommonDataKinds.BaseTypes.TYPE_CUSTOM));
                ((ContactsDataVO) (parent.adapter.getItem(position))).setData3(input.getText().toString());
                parent.adapter.notifyDataSetChanged();
            }
        }
        CommonDialogs.setDialogCloseable(parent.adapter.context.getApplicationContext(), dialog, true);
    }
}
