/*
 * On messages with what 0, shows msg.obj as a short toast through CommonDialogs.context and
 * dismisses CommonDialogs.progressDialog.
 */
package com.melnotra.contacts.common;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DismissHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (msg.obj != null)// 判断是否传入了文本信息
			{
				Toast.makeText(CommonDialogs.context, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
			}
			// Any exception from dismiss, including one from a null dialog, is swallowed.
			try {
				CommonDialogs.progressDialog.dismiss();
			} catch (Exception ex) {

			}
		}
	}
}
