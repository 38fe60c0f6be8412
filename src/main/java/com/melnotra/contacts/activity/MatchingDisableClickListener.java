/*
 * Asks for confirmation before turning off contact matching. Only the positive button acts,
 * through MatchingDisableConfirmListener; cancel just closes the dialog.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;

class MatchingDisableClickListener implements View.OnClickListener {

    final ContactMatchingActivity activity;
    
    MatchingDisableClickListener(ContactMatchingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage("停用手机通讯录匹配，您就不能收到你的联系人名片更新提示信息，确定停用吗？");
		builder.setPositiveButton("确定", new MatchingDisableConfirmListener(MatchingDisableClickListener.this));
		builder.setNegativeButton("取消", null).show();

	}
}
