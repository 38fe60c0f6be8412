/*
 * Opens MyCardActivity with an explicit intent when the attached dialog button is clicked. The
 * `which` argument is ignored, so any button it is attached to has the same effect.
 */
package com.melnotra.contacts.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.melnotra.contacts.activity.MyCardActivity;

/**
 * 
 * 提示先绑定手机弹出框的点确定事件
 */
class OpenMyCardListener implements DialogInterface.OnClickListener {

	private final Context context;

	OpenMyCardListener(Context context) {
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(context, MyCardActivity.class);
		context.startActivity(intent);
	}
}
