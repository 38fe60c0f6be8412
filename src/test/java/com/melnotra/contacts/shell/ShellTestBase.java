package com.melnotra.contacts.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melnotra.contacts.MainActivity;
import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.host.AppHost;
import com.melnotra.contacts.service.CoreService;
import com.melnotra.contacts.util.BaiduMapHelper;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a phone would (CoreService started by the app's broadcast) and drives its main window. */
public abstract class ShellTestBase {
	protected MainActivity main;
	protected ActivityController<? extends Activity> controller;
	private ServiceController<CoreService> core;

	@After
	public void stopService() {
		if (core != null) {
			core.destroy();
		}
	}

	protected MainActivity start(Intent intent) throws Exception {
		AppHost.preparePhone();
		// BaiduMapHelper keeps the MainApp of the first test that loaded it (a phone has one)
		ReflectionHelpers.setStaticField(BaiduMapHelper.class, "app", MainApp.instance);
		AppHost.idle();
		// the app's broadcast starts it unless an earlier test in this JVM left it marked running
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		core = Robolectric.buildService(CoreService.class, service != null ? service
				: new Intent(RuntimeEnvironment.getApplication(), CoreService.class)).create().startCommand(0, 1);
		controller = AppHost.launch(intent == null ? AppHost.launcherIntent() : intent);
		main = (MainActivity) controller.get();
		settle();
		return main;
	}

	/** Lets background tasks, the main looper and delayed messages run. */
	protected static void settle() throws InterruptedException {
		for (int i = 0; i < 8; i++) {
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			Thread.sleep(40);
		}
	}

	protected int page() {
		return main.tabBar.scrollLayout.getCurrentPage();
	}

	protected <T> T child(Class<T> type) {
		return type.cast(main.getLocalManager().getActivity(type.getName()));
	}

	/** A finger moving across the main window from x0 to x1, 300 px down. */
	protected void swipe(float x0, float x1) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 300, 0));
		for (int i = 1; i <= 10; i++) {
			main.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, 300, 0));
		}
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, 300, 0));
		settle();
	}

	protected int width() {
		return main.getWindow().getDecorView().getWidth();
	}

	/** The next activity the app asked to start, or null. */
	protected static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static String startedClass() {
		Intent intent = started();
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getShortClassName();
	}

	protected static String text(View v) {
		return AppHost.screenText(v);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
