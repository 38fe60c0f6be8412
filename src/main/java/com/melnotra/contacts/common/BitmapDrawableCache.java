package com.melnotra.contacts.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.business.ContactManager;

/**
 * Contact photos keyed by the contact's display name (its raw contact id).
 */
public class BitmapDrawableCache extends DrawableCache {
	@Override
	protected Drawable loadDrawable(String key) {
		Bitmap bitmap = ContactManager.getPhotoBitmap(key);
		return bitmap == null ? null : new BitmapDrawable(MainApp
				.getAppContext().getResources(), bitmap);
	}
}
