/*
 * Save button handler for the card screen. It reads the name field and the mobile number view,
 * shows a short toast for the first one that is empty, and calls saveCard only when both have
 * text.
 */
package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.CheckUtil;

class CardSaveClickListener implements View.OnClickListener {
	CardSaveClickListener(MyCardActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String name = ((EditText) this.activity.findViewById(R.id.my_card_name_edit)).getText().toString();
		String phone = ((TextView) this.activity.findViewById(R.id.my_card_mobile_text)).getText().toString();
		// Name is checked before phone, so when both are empty only the name prompt appears.
		if (CheckUtil.isEmpty(name) || CheckUtil.isEmpty(phone)) {
			if (CheckUtil.isEmpty(name)) {
				Toast.makeText(this.activity, "请输入姓名,没有姓名,怎么能叫名片呢!", 0).show();
			} else if (CheckUtil.isEmpty(phone)) {
				Toast.makeText(this.activity, "请输入手机号,没有手机号,你不能收到朋友的名片更新!", 0).show();
			}
		} else {
			this.activity.saveCard();
		}
	}

	private final MyCardActivity activity;
}
