package com.melnotra.contacts.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
	/** Null for null input or bytes that are no image. */
	public static Bitmap toBitmap(byte[] data) {
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0,
				data.length);
	}

	public static Bitmap scaleBitmap(int size, Bitmap bitmap) {
		return scaleBitmap(size, bitmap, true);
	}

	/** Scales to size x size pixels; filter smooths the result. */
	public static Bitmap scaleBitmap(int size, Bitmap bitmap, boolean filter) {
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size,
				size, filter);
	}
}
