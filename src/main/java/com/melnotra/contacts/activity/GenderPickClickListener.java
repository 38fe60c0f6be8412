/*
 * Opens a gender dialog for the card screen with the current value pre-selected. The selection is
 * handed to GenderChoiceListener, which writes it back into the same text view.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.CheckUtil;

class GenderPickClickListener implements View.OnClickListener {
	GenderPickClickListener(MyCardActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View view) {
		final TextView tv = (TextView) this.activity.findViewById(R.id.my_card_sex_text);
		// -1 leaves no item checked when the view is empty or holds neither label. The first label
		// maps to 0 and the second to 1, matching the item order below.
		int gender = -1;
		if (!CheckUtil.isNull(tv.getText())) {
			if (tv.getText().equals("男"))
				gender = 0;
			else if (tv.getText().equals("女"))
				gender = 1;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle("修改性别");
		builder.setSingleChoiceItems(new CharSequence[] { "男", "女" }, gender, new GenderChoiceListener(this, tv));
		// The positive button carries the cancel label and only closes the dialog.
		builder.setPositiveButton("取消", null);
		builder.create().show();
	}

	final MyCardActivity activity;
}
