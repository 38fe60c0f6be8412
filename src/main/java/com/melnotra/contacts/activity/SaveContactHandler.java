/*
 * Closes the edit screen once a save completes: any message dismisses the progress dialog while
 * the activity is still alive, then finishes the activity and shows a success toast.
 */
package com.melnotra.contacts.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SaveContactHandler extends Handler {
	final ContactEditActivity activity;
	SaveContactHandler(ContactEditActivity act) {
		activity=act;
	}
	/*
	 * handler类接收到消息后调用
	 */
	@Override
	public void handleMessage(Message msg) {
		if (activity != null && !activity.isFinishing()) {
			activity.progressDialog.dismiss();
		}
		activity.finish();
		Toast.makeText(activity, "保存联系人成功！", Toast.LENGTH_SHORT).show();
	}
}
