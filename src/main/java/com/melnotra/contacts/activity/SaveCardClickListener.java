/*
 * Dialog button listener that replaces the primary card. It deletes the isprimary=1 rows, inserts
 * the card it was given, and then reloads the card screen from storage.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.UserCardVO;

class SaveCardClickListener implements DialogInterface.OnClickListener {
	SaveCardClickListener(MyCardActivity activity, UserCardVO card) {
		this.activity = activity;
		this.card = card;
	}

	public void onClick(DialogInterface dialog, int which) {
		UserCardDao cardDao = new UserCardDao();
		cardDao.delete("isprimary=1", null);
		cardDao.insert((BaseBean) card);
		this.activity.loadCardData();
	}

	final MyCardActivity activity;
	private final UserCardVO card;
}
