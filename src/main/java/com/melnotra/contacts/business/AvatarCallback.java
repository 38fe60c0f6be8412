package com.melnotra.contacts.business;

import com.melnotra.contacts.model.AvatarVO;

/**
 * Receives an avatar that AvatarCache loaded in the background; called on the UI thread.
 */
public interface AvatarCallback {
	void onLoaded(AvatarVO avatar);
}
