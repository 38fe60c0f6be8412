package com.melnotra.contacts.shell;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melnotra.contacts.MainActivity;
import com.melnotra.contacts.host.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a phone would and drives its main window. */
abstract class ShellTestBase {
	MainActivity main;

	MainActivity start(Intent intent) throws Exception {
		AppHost.preparePhone();
		main = (MainActivity) AppHost.launch(intent == null ? AppHost.launcherIntent() : intent).get();
		settle();
		return main;
	}

	/** Lets background tasks, the main looper and delayed messages run. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 8; i++) {
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			Thread.sleep(40);
		}
	}

	int page() {
		return main.tabBar.scrollLayout.getCurrentPage();
	}

	<T> T child(Class<T> type) {
		return type.cast(main.getLocalManager().getActivity(type.getName()));
	}

	/** A finger moving across the main window from (x0, y) to (x1, y) in steps. */
	void swipe(float x0, float x1, float y) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		for (int i = 1; i <= 10; i++) {
			main.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
		}
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y, 0));
		settle();
	}

	int width() {
		return main.getWindow().getDecorView().getWidth();
	}

	/** The next activity the app asked to start, or null. */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String text(View v) {
		return AppHost.screenText(v);
	}
}
