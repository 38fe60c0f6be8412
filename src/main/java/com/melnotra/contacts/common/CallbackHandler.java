/*
 * Delivers msg.obj, cast to Drawable, to the wrapped callback; because Handler() binds to the
 * creating thread's looper, the callback runs on the thread that called getDrawable.
 */
package com.melnotra.contacts.common;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {

	private final DrawableCallback callback;
	final DrawableCache owner;

	CallbackHandler(DrawableCache owner, DrawableCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.onDrawableLoaded((Drawable) msg.obj);
	}
}
