/*
 * Caches Drawables by string key behind soft references, with subclasses supplying loadDrawable. A
 * getter returns a live cached drawable at once. Otherwise it returns null, and a
 * DrawableLoaderThread loads the image outside the lock, stores the result in the shared map and
 * posts it through a CallbackHandler to the callback on the caller's looper.
 */
package com.melnotra.contacts.common;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public abstract class DrawableCache {

	/**
	 * A key mapped to null records a load that yielded no drawable; a SoftReference whose referent
	 * was collected counts as a miss.
	 */
	HashMap<String, SoftReference<Drawable>> cache;

	public DrawableCache() {
		cache = new HashMap<String, SoftReference<Drawable>>();
	}

	/**
	 * Uses the given map as is, so caches built on one map share entries.
	 */
	public DrawableCache(HashMap<String, SoftReference<Drawable>> cache) {
		this.cache = cache;
	}

	protected abstract Drawable loadDrawable(String imageUrl);

	private void loadAsync(String imageUrl, DrawableCallback callback) {
		Handler handler = new CallbackHandler(this, callback);
		new DrawableLoaderThread(this, imageUrl, handler).start();
	}

	/**
	 * A key recorded as failed returns null without reloading; a missing key or a cleared
	 * reference starts a load.
	 */
	public synchronized Drawable getDrawable(String imageUrl, DrawableCallback callback) {
		if (cache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = cache.get(imageUrl);
			if (softReference == null) {
				return null;
			}
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		loadAsync(imageUrl, callback);
		return null;
	}

	/**
	 * With noDefaultOnNotExists false, a failed key is loaded again instead of returning null.
	 */
	public synchronized Drawable getDrawable(String imageUrl, DrawableCallback callback,
			boolean noDefaultOnNotExists) {
		if (cache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = cache.get(imageUrl);
			if (softReference == null) {
				if (noDefaultOnNotExists) {
					return null;
				}
			}
			if (softReference != null) {
				Drawable drawable = softReference.get();
				if (drawable != null) {
					return drawable;
				}
			}
		}
		loadAsync(imageUrl, callback);
		return null;
	}

	public synchronized Drawable getDrawable(String path, String imageUrl,
			DrawableCallback callback) {
		// The path key wins when it is in the map; loading always uses imageUrl, and the result is
		// stored under imageUrl.
		String key = cache.containsKey(path) ? path : imageUrl;
		if (cache.containsKey(key)) {
			SoftReference<Drawable> softReference = cache.get(key);
			if (softReference == null) {
				return null;
			}
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		loadAsync(imageUrl, callback);
		return null;
	}

	public synchronized Drawable getDrawable(String path, String imageUrl,
			DrawableCallback callback, boolean noDefaultOnNotExists) {
		String key = cache.containsKey(path) ? path : imageUrl;
		if (cache.containsKey(key)) {
			SoftReference<Drawable> softReference = cache.get(key);
			if (softReference == null) {
				if (noDefaultOnNotExists) {
					return null;
				}
			}
			if (softReference != null) {
				Drawable drawable = softReference.get();
				if (drawable != null) {
					return drawable;
				}
			}
		}
		loadAsync(imageUrl, callback);
		return null;
	}
}
