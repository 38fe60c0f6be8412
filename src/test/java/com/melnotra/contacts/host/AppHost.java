package com.melnotra.contacts.host;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, not a test: starts the app in Robolectric as a phone would, with the phone's
 * stand-ins in place (the app itself, MainApp, is created by Robolectric from the manifest).
 */
public final class AppHost {
	private AppHost() {
	}

	/** Starts the stub server, lays out the phone's SD card and allows background data, as a phone has them (the phone's providers are there from the manifest of the test apk). */
	public static void preparePhone() {
		stubs.server.BackendServer.start(RuntimeEnvironment.getApplication());
		android.os.Environment.getExternalStorageDirectory().mkdirs();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
	}

	/**
	 * Starts the activity that the intent resolves to in the manifest on the prepared phone and lets it
	 * settle, running the services that the app starts, as the phone would.
	 */
	public static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
		preparePhone();
		Context app = RuntimeEnvironment.getApplication();
		NewProcess.appCreated();
		runStartedServices();
		intent.setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
		if (found.isEmpty()) {
			throw new IllegalArgumentException("no activity of the manifest takes " + intent);
		}
		Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		intent.setClassName(app, type.getName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		runStartedServices();
		return controller;
	}

	/** Creates and starts each service that the app has asked to start (Robolectric only records them). */
	public static void runStartedServices() throws ClassNotFoundException {
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
			Robolectric.buildService(type, started).create().startCommand(0, 1);
			idle();
		}
	}

	/** Intent that a phone's launcher sends. */
	public static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the views that are shown, in layout order, one a line. */
	public static String screenText(View root) {
		StringBuilder out = new StringBuilder();
		collect(root, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				out.append(text).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static File screenshot(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		int width = Math.max(root.getWidth(), 1);
		int height = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		return file;
	}
}
