/*
 * Callback slot through which MainActivity forwards every activity result it receives.
 */
package com.melnotra.contacts;

import android.content.Intent;

public interface ActivityResultHandler {
	   void onResult(int requestCode, int resultCode, Intent data);
}
