/*
 * Holds the views of one contact summary row, so the adapter can find them once, store the holder
 * as the row's tag and reach them again when the row is reused.
 */
package com.melnotra.contacts.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ContactRowHolder {
    final ContactSummaryAdapter adapter;

    public ContactRowHolder(ContactSummaryAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView phoneText;

    public TextView nameText;

    public TextView addressText;

    public LinearLayout topRow;

    public LinearLayout nameRow;

    public View divider;

    public View bottomLine;
}
