/*
 * Reports whether external storage is in the mounted state. When a Context is given and storage is
 * not mounted, it also shows a short toast, since a duration of 0 is LENGTH_SHORT. The no-argument
 * form only checks.
 */
package com.melnotra.contacts.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.melnotra.contacts.R;

public abstract class SdCardUtil {
	public static boolean isSdCardMounted() {
		return isSdCardMounted(null);
	}

	public static boolean isSdCardMounted(Context ctx) {
		boolean isMounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (!isMounted && ctx != null)
			Toast.makeText(ctx, R.string.sdcard_not_mounted, 0).show();

		return isMounted;
	}
}
