package com.melnotra.contacts.dialer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melnotra.contacts.MainActivity;
import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.DialerActivity;
import com.melnotra.contacts.host.AppHost;
import com.melnotra.contacts.host.PhoneProviders;
import com.melnotra.contacts.service.CoreService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a phone would, with a contact and calls in the stand-in providers, on the dialer page. */
abstract class DialerTestBase {
	static final String ZHANG = "13800138000";
	static final String OTHER = "02087654321";
	MainActivity main;
	DialerActivity dialer;
	long zhangId;

	/** Adds the data, then starts the app from the launcher (or with the given intent). */
	void start(Intent intent) throws Exception {
		zhangId = PhoneProviders.addContact("张三", ZHANG);
		PhoneProviders.addCall(OTHER, 2, System.currentTimeMillis() - 60000, 30);
		PhoneProviders.addCall(ZHANG, 3, System.currentTimeMillis(), 7);
		AppHost.preparePhone();
		prefs().edit().clear().commit();
		// The system's part: the service the app starts copies the caller-area data; it runs before
		// the first lookup, as on a phone that has booted.
		Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
		main = (MainActivity) AppHost.launch(intent == null ? AppHost.launcherIntent() : intent).get();
		dialer = (DialerActivity) main.getLocalManager().getActivity(DialerActivity.class.getName());
		settle();
		while (started() != null) {
		}
	}

	/** Lets background tasks, the main looper and delayed messages run. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 6; i++) {
			ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	View view(int id) {
		return dialer.findViewById(id);
	}

	EditText input() {
		return (EditText) view(R.id.digits);
	}

	ListView list() {
		return (ListView) view(android.R.id.list);
	}

	void press(int... ids) throws InterruptedException {
		for (int id : ids) {
			view(id).performClick();
		}
		settle();
	}

	/** A finger tap: down and up at once, as the touch listeners see it. */
	static void tap(View v) throws InterruptedException {
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		settle();
	}

	/** The first view, in layout order, that has a click listener. */
	static View firstClickable(View v) {
		if (v.hasOnClickListeners()) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View found = firstClickable(((android.view.ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The last activity the app started, or null. */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Intent startedFrom(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent != null ? intent : started();
	}

	static android.content.SharedPreferences prefs() {
		return MainApp.getPreferences();
	}
}
