package com.melnotra.contacts.common;

import com.melnotra.contacts.MainApp;

/**
 * Whether contacts without a phone number are listed too.
 */
public class ShowAllContactersPref {
	static final String KEY = "setting_show_all_contacters";

	public static boolean isShowAllContacters() {
		return MainApp.getPreferences().getBoolean(KEY, false);
	}

	public static void toggleShowAllContacters() {
		MainApp.getPreferences().edit().putBoolean(KEY, !isShowAllContacters())
				.commit();
	}
}
