/*
 * Replaces the primary user card on confirmation: it deletes every stored card row with
 * isprimary=1, inserts the given card, then asks SettingsActivity to refresh its card display.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.model.UserCardVO;

class ClearPrimaryCardListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;
    private final UserCardVO card;

    ClearPrimaryCardListener(SettingsActivity activity, final UserCardVO card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserCardDao userCardDao = new UserCardDao();
        userCardDao.delete("isprimary=1", null);
        userCardDao.insert(card);
        // The refresh comes after both writes, so it runs against the updated table.
        activity.refreshCardInfo();
    }
}
