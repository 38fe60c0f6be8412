/*
 * Holds the view references of one contact edit row, along with the adapter that owns it. The
 * constructor sets only the adapter, and the public view fields are filled in by whoever builds
 * the holder.
 */
package com.melnotra.contacts.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class EditRowHolder {
	final ContactEditAdapter adapter;

    public EditRowHolder(ContactEditAdapter adapter) {
        this.adapter = adapter;
    }

    public EditText nameInput;
	
	public EditText valueInput;
	
	public View divider;
	
	public View bottomLine;
	
	public TextView label;
	
	public ImageButton deleteButton;
	
	public LinearLayout layout;
}
