/*
 * Receives a drawable loaded in the background by DrawableCache, possibly null.
 */
package com.melnotra.contacts.common;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	public void onDrawableLoaded(Drawable drawable);
}
