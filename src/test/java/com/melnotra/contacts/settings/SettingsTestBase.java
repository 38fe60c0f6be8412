package com.melnotra.contacts.settings;


import com.melnotra.contacts.host.AppHost;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.melnotra.contacts.host.AppHost.*;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app from the launcher against the stub server and follows the screens it opens. */
abstract class SettingsTestBase extends com.melnotra.contacts.shell.ShellTestBase {

	@After
	public void serverVersionBack() {
		System.clearProperty("stubs.ver.code");
	}

	void startApp() throws Exception {
		start(null);
	}

	/** The version code the phone reports for the installed app. */
	static void installedVersion(int code) {
		android.content.Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
	}

	/** Waits for a dialog showing the text; true when it came. */
	static boolean dialogWith(String text) throws InterruptedException {
		return waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains(text));
	}

	static String dialogText() {
		return AppHost.screen(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}
}
