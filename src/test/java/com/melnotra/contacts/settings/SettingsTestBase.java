package com.melnotra.contacts.settings;

import android.app.Activity;
import android.view.View;

import com.melnotra.contacts.MainActivity;
import com.melnotra.contacts.host.AppHost;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.melnotra.contacts.host.AppHost.*;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app from the launcher against the stub server and follows the screens it opens. */
abstract class SettingsTestBase {
	MainActivity main;

	@After
	public void serverVersionBack() {
		System.clearProperty("stubs.ver.code");
	}

	void startApp() throws Exception {
		main = start(null);
	}

	/** Opens settings as the user does: options menu, "settings". */
	<T extends Activity> T openSettings() throws Exception {
		startApp();
		return settings(main);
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

	static View button(int which) {
		return dialog().getButton(which);
	}
}
