/*
 * Runs one loadDrawable call for its key off the calling thread and records a SoftReference, or a
 * null failure marker, in the owner's map. It then sends the drawable, possibly null, to the
 * handler.
 */
package com.melnotra.contacts.common;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class DrawableLoaderThread extends Thread {

	private final String key;
	private final Handler handler;
	final DrawableCache owner;

	DrawableLoaderThread(DrawableCache owner, String key, Handler handler) {
		this.owner = owner;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public void run() {
		Drawable drawable = owner.loadDrawable(key);
		// The getDrawable methods read the map on the UI thread while holding the same lock.
		synchronized (owner) {
			if (drawable != null) {
				owner.cache.put(key, new SoftReference<Drawable>(drawable));
			} else {
				owner.cache.put(key, null);
			}
		}

		// Sent only after the map is updated, so the callback can find the entry.
		Message message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}
}
