/*
 * Lets a screen claim the back key; returning false makes MainActivity run its own back handling.
 */
package com.melnotra.contacts;

import android.view.KeyEvent;

public interface KeyHandler {
	boolean onKeyIntercept(KeyEvent event); 
}
