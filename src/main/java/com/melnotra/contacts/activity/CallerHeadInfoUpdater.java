/*
 * Fills in the avatar (head info) for one dialer list row. It looks up the row's number in
 * ContactManager's phone map by its caller-ID min-match key. Unknown numbers get an empty
 * AvatarVO. Known numbers take the cached avatar at once, or load it through AvatarCache, with
 * HeadInfoLoadCallback storing the result and refreshing the adapter.
 */
package com.melnotra.contacts.activity;

import android.telephony.PhoneNumberUtils;

import com.melnotra.contacts.adapter.GenericArrayAdapter;
import com.melnotra.contacts.business.AvatarCache;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.model.AvatarVO;
import com.melnotra.contacts.model.PhoneVO;

class CallerHeadInfoUpdater {
    CallerHeadInfoUpdater(DialerActivity activity) {
        this.activity = activity;
    }

    protected void updateHeadInfo(Object... params) {
    	// params[0] must be the row's PhoneVO and params[1] its GenericArrayAdapter. A null array
    	// or a null entry makes the call do nothing.
    	if (params != null && params[0] != null && params[1] != null) {
			PhoneVO vo = (PhoneVO) params[0];
			GenericArrayAdapter adapter = (GenericArrayAdapter) params[1];
			AvatarVO avatar = vo.getHeadInfo();
			// When the activity's visibleFlag is off, a row that already holds a visible avatar is
			// left as it is.
			if (!activity.visibleFlag && avatar != null && avatar.getVisible())
				return;

			// The min-match form keeps only trailing digits, so differently formatted versions of
			// the same number hit the same map key.
			String number = PhoneNumberUtils.toCallerIDMinMatch(vo.getNumber());
			PhoneVO phone = ContactManager.getPhoneNumMap().get(number);
			if (phone == null) {
				avatar = new AvatarVO();
				// The empty avatar is stored without notifying the adapter.
				vo.setHeadInfo(avatar);
			} else {
				AvatarCache avatarCache = new AvatarCache();
				// 返回缓存中的头像文件
				AvatarVO headInfo = avatarCache.getCached(phone.getContactId());
				if (headInfo != null) {
					vo.setHeadInfo(headInfo);
					adapter.notifyDataSetChanged();
				} else {
					avatarCache.load(phone.getContactId(), new HeadInfoLoadCallback(this, vo, adapter));
				}
			}
		}
    }
    
    final DialerActivity activity;
}
