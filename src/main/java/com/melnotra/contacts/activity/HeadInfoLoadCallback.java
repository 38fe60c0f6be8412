/*
 * AvatarCallback that CallerHeadInfoUpdater passes to AvatarCache.load. When the avatar arrives it
 * is stored on the row's PhoneVO and the adapter is told to redraw, so the row shows the new
 * image.
 */
package com.melnotra.contacts.activity;

import com.melnotra.contacts.adapter.GenericArrayAdapter;
import com.melnotra.contacts.business.AvatarCallback;
import com.melnotra.contacts.model.AvatarVO;
import com.melnotra.contacts.model.PhoneVO;

class HeadInfoLoadCallback implements AvatarCallback {
	
    HeadInfoLoadCallback(CallerHeadInfoUpdater updater, PhoneVO phoneVO, GenericArrayAdapter adapter)
    {
      this.updater = updater;
      this.phoneVO = phoneVO;
      this.adapter = adapter;
    }

    @Override
    public void onLoaded(AvatarVO avatar) {
		// A null row skips both the store and the adapter refresh.
		if (phoneVO != null) {
			phoneVO.setHeadInfo(avatar);
			adapter.notifyDataSetChanged();
		}
    }
    
    final CallerHeadInfoUpdater updater;
    private final PhoneVO phoneVO;
    private final GenericArrayAdapter adapter;
}
