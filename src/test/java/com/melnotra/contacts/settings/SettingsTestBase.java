package com.melnotra.contacts.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import com.melnotra.contacts.MainActivity;
import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app from the launcher against the stub server and follows the screens it opens. */
abstract class SettingsTestBase {
	MainActivity main;

	/** A phone with an SD card and background data allowed. */
	@Before
	public void phone() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setBackgroundDataSetting(true);
		MainApp.getPreferences().edit().clear().commit(); // MainApp keeps them in a static field
	}

	@After
	public void serverVersionBack() {
		System.clearProperty("stubs.ver.code");
		installedVersion(1);
	}

	void startApp() throws Exception {
		AppHost.preparePhone();
		main = (MainActivity) AppHost.launch(AppHost.launcherIntent()).get();
		settle(2);
	}

	/** Opens settings as the user does: options menu, "settings". */
	<T extends Activity> T openSettings() throws Exception {
		startApp();
		return settingsFromMenu();
	}

	<T extends Activity> T settingsFromMenu() throws Exception {
		shadowOf(main).clickMenuItem(999);
		return follow(main);
	}

	static ActivityController<? extends Activity> last;

	/** Builds the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from) throws Exception {
		Intent intent = started(from);
		assertNotNull("nothing started", intent);
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		last = Robolectric.buildActivity(type, intent).setup();
		T activity = (T) last.get();
		settle(2);
		return activity;
	}

	static Intent started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Lets threads, the server and the main looper run for about n * 0.4 s. */
	static void settle(int n) throws InterruptedException {
		for (int i = 0; i < n * 4; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
	}

	/** Settles until the condition holds (at most about 30 s). */
	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 75 && !done.getAsBoolean(); i++) {
			settle(1);
		}
	}

	static void click(Activity a, int id) throws InterruptedException {
		a.findViewById(id).performClick();
		settle(1);
	}

	/** The version code the phone reports for the installed app. */
	static void installedVersion(int code) {
		android.content.Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for a dialog showing the text; true when it came. */
	static boolean dialogWith(String text) throws InterruptedException {
		until(() -> dialog() != null && dialogText().contains(text));
		return dialogText().contains(text);
	}

	static String dialogText() {
		return AppHost.screenText(dialog().getWindow().getDecorView());
	}

	static View button(int which) {
		return ((android.app.AlertDialog) dialog()).getButton(which);
	}
}
