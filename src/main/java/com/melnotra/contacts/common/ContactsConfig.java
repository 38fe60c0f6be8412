package com.melnotra.contacts.common;

import android.os.Build;
import android.os.Environment;

import java.io.File;

public class ContactsConfig {
	// Set by MainActivity; true keeps the back key from going home.
	public static boolean debugFlag = false;
	public static final int THUMBNAIL_WIDTH = 128;
	public static final int THUMBNAIL_HEIGHT = 128;
	// The file IntentHelper.startCameraCapture writes.
	public static final String TEMP_IMAGE_PATH = new File(
			Environment.getExternalStorageDirectory(),
			"melnotra_contacts_temp.jpg").getPath();
	public static final boolean IS_LEGACY_OS = Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
}
