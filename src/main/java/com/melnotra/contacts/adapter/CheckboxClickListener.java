/*
 * Toggles the checked flag of one RemoteUpdateAdapter item when its checkbox image is tapped, and
 * swaps the image between the adapter's checked and unchecked drawables. The item is found by the
 * position captured when the listener is made, and only the view with the
 * remoteupdatecontacts_check id is handled.
 */
package com.melnotra.contacts.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.melnotra.contacts.R;

class CheckboxClickListener implements View.OnClickListener {
	private int position;

	CheckboxClickListener(RemoteUpdateAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	final RemoteUpdateAdapter adapter;

	@Override
	public void onClick(View v) {
		Boolean checked = adapter.getItems().get(position).getChecked();
		switch (v.getId()) {
		case R.id.remoteupdatecontacts_check:
			// The image and the stored flag change in the same branch, so for this row they stay
			// in step: true becomes unchecked and false, false becomes checked and true.
			if (checked) {
				Drawable drawable = adapter.getDrawable2("ic_checkbox_unchecked");
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				((ImageView) v).setImageDrawable(drawable);
				adapter.getItems().get(position).setChecked(false);
			}
			else {
				Drawable drawable = adapter.getDrawable2("ic_checkbox_checked");
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				((ImageView) v).setImageDrawable(drawable);
				adapter.getItems().get(position).setChecked(true);
			}
			break;
		}
	}

}
