/*
 * Holds the views of one call-log row. PhoneLogAdapter fills it in initViewHolder, stores it as
 * the row's tag and reads it back when the row is reused.
 */
package com.melnotra.contacts.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PhoneLogHolder {
    final PhoneLogAdapter adapter;

    public PhoneLogHolder(PhoneLogAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView numberText;

    public TextView timeText;

    public TextView durationText;

    public ImageView typeIcon;

    public LinearLayout row;
}
