/*
 * Single callback with the request code, result code and Intent that Activity.onActivityResult
 * receives.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;

public interface ResultCallback {
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
