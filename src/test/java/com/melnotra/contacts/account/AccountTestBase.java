package com.melnotra.contacts.account;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.melnotra.contacts.MainActivity;
import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.host.AppHost;
import com.melnotra.contacts.model.UserCardVO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app from the launcher against the stub server and follows the screens it opens. */
abstract class AccountTestBase {
	MainActivity main;

	void startApp() throws Exception {
		MainApp.setCurrentAccount(null);
		AppHost.preparePhone();
		// LocalActivityManager starts the pages through ActivityThread, which needs its system context.
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", RuntimeEnvironment.getApplication().getBaseContext());
		main = (MainActivity) AppHost.launch(AppHost.launcherIntent()).get();
		settle(1);
	}

	/** Settings, opened as the user does: options menu, "settings". */
	<T extends Activity> T openSettings() throws Exception {
		startApp();
		shadowOf(main).clickMenuItem(999);
		return follow(main);
	}

	/** Builds the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull("nothing started", intent);
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
		settle(1);
		return activity;
	}

	/** Lets threads, the server and the main looper run for about n * 0.4 s. */
	static void settle(int n) throws InterruptedException {
		for (int i = 0; i < n * 4; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
	}

	/** A mobile number not used before in this run. */
	static String newNumber() {
		return "139" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
	}

	/** Creates and starts the service of that class that the app asked for last. */
	static <T extends android.app.Service> T runStartedService(Class<T> type) {
		Intent intent;
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertNotNull(type + " not started", intent);
		} while (!intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
	}

	/** Lets the app run until the condition holds (at most 10 s). */
	static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			settle(0);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}

	static void click(Activity a, int id) throws InterruptedException {
		a.findViewById(id).performClick();
		settle(1);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Presses a button of the dialog shown last. */
	static void answer(int which) throws InterruptedException {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		settle(1);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static UserCardVO myCard() {
		return (UserCardVO) new UserCardDao().findFirst("isprimary=1", null);
	}
}
