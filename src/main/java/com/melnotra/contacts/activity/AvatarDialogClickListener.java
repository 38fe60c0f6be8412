/*
 * Handles a choice in the avatar dialog. Item 0 starts camera capture and item 1 starts image
 * picking, both through the host activity. Item 2 clears the edit activity's avatar and resets the
 * avatar button to the skin's default drawables.
 */
package com.melnotra.contacts.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ImageButton;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.IntentHelper;

class AvatarDialogClickListener implements DialogInterface.OnClickListener {

	final private Activity hostActivity;

	/**
	 * Passed unboxed to pickImage, so a null flag throws NullPointerException when item 1 is
	 * chosen.
	 */
	final private Boolean flag;

	final ContactEditActivity activity;

	AvatarDialogClickListener(ContactEditActivity activity, Activity hostActivity, Boolean flag) {
		this.activity = activity;
		this.hostActivity = hostActivity;
		this.flag = flag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 0:
			IntentHelper.startCameraCapture(hostActivity);
			break;
		case 1:
			IntentHelper.pickImage(hostActivity, this.flag.booleanValue());
			break;
		case 2:
			// The stored avatar is cleared together with redrawing the button, so the two stay in
			// step. The tag marks the button as showing the default image.
			activity.avatar = null;
			ImageButton editImageButton = (ImageButton) this.hostActivity.findViewById(R.id.avatar_changer);
			editImageButton.setBackgroundDrawable(activity.getSkinDrawable("icon_header_border"));
			editImageButton.setImageDrawable(activity.getSkinDrawable("icon_header"));
			editImageButton.setTag("default_header");
			break;
		default:
			break;
		}
	}
}
