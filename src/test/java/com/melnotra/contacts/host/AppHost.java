package com.melnotra.contacts.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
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
		NewProcess.appCreated();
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
		// the app's start broadcast reaches its receiver, and the service it starts runs before the
		// activity, as on a phone where the boot broadcast started it
		idle();
		runStartedServices();
		intent.setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
		if (found.isEmpty()) {
			throw new IllegalArgumentException("no activity of the manifest takes " + intent);
		}
		intent.setClassName(app, found.get(0).activityInfo.name);
		build(intent);
		idle();
		runStartedServices();
		return last;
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

	/** The controller of the activity that launch or follow built last. */
	public static ActivityController<? extends Activity> last;

	/** Starts the app with the intent (the launcher's when null) and lets it settle: its first activity. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		T activity = (T) launch(intent == null ? launcherIntent() : intent).get();
		settle();
		return activity;
	}

	/** Settings, opened as the user does: options menu, "settings". */
	public static <T extends Activity> T settings(Activity main) throws Exception {
		shadowOf(main).clickMenuItem(999);
		return follow();
	}

	/** Builds the activity that the app started last and lets it settle. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow() throws Exception {
		Intent intent = started();
		assertNotNull("nothing started", intent);
		build(intent);
		settle();
		return (T) last.get();
	}

	/** Builds, creates, starts and resumes the activity that the intent names: last. */
	private static void build(Intent intent) throws ClassNotFoundException {
		last = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
	}

	/** The next activity that the app asked to start, or null. */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The page of that class that the activity group runs (the main pager, the dialer's panels). */
	public static <T extends Activity> T child(ActivityGroup group, Class<T> type) {
		return type.cast(group.getLocalActivityManager().getActivity(type.getName()));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the main looper run its messages, with its clock 2.4 s on, while the app's threads and
	 * AsyncTasks run (waiting for them only while they do, at most 1 s a step).
	 */
	public static void settle() throws InterruptedException {
		for (int i = 0; i <= 8; i++) {
			for (int wait = 0; wait < 100 && busy(); wait++) {
				Thread.sleep(10);
			}
			ShadowLooper.idleMainLooper(i < 8 ? 300 : 0, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Whether an AsyncTask waits, or another thread of the test's group runs the app's code, has just
	 * started, or is a pool's worker between taking a task and running it.
	 */
	static boolean busy() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
			return true;
		}
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() == Thread.currentThread() || thread.getKey().getThreadGroup() != Thread.currentThread().getThreadGroup()) {
				continue;
			}
			String stack = Arrays.toString(thread.getValue());
			if (thread.getValue().length < 2 || stack.contains("com.melnotra.") || stack.contains("ThreadPoolExecutor$Worker") && !stack.contains("getTask")) {
				return true;
			}
		}
		return false;
	}

	/** Lets the app run until the condition holds (at most about 20 s); whether it holds. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}

	public static void click(View view) throws InterruptedException {
		view.performClick();
		settle();
	}

	public static void click(Activity activity, int id) throws InterruptedException {
		click(activity.findViewById(id));
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The dialog shown last. */
	public static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Presses a button of the dialog shown last. */
	public static void answer(int which) throws InterruptedException {
		click(dialog().getButton(which));
	}

	/** Picks the list item with this text in the dialog shown last. */
	public static void pick(String item) throws InterruptedException {
		ListView list = dialog().getListView();
		for (int i = 0; i < list.getCount(); i++) {
			if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
				shadowOf(list).performItemClick(i);
				settle();
				return;
			}
		}
		throw new AssertionError("no dialog item " + item);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The first view with a click listener in the tree (in layout order), else the nearest such parent. */
	public static View clickable(View view) {
		View found = firstClickable(view);
		for (View up = parent(view); found == null && up != null; up = parent(up)) {
			found = up.hasOnClickListeners() ? up : null;
		}
		return found;
	}

	private static View parent(View view) {
		return view.getParent() instanceof View ? (View) view.getParent() : null;
	}

	private static View firstClickable(View view) {
		if (view.hasOnClickListeners()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = firstClickable(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static String screen(Activity activity) {
		return screen(activity.getWindow().getDecorView());
	}

	/** The texts of the views that are shown, in layout order, one a line. */
	public static String screen(View root) {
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
