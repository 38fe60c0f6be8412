/*
 * Drives the dialer page of the started app the way a user would, then checks what shows on
 * screen: the typed text, the list's adapter and rows, the intents the app starts, and the stored
 * preferences. Each test begins with start(null) and acts through key presses, long presses, list
 * taps, popups or raw touch events. It calls settle() after any action whose effect is read back.
 * The tests expect the call log to open with two rows, the newest being ZHANG's number.
 */
package com.melnotra.contacts.dialer;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.melnotra.contacts.R;
import com.melnotra.contacts.adapter.CallLogAdapter;
import com.melnotra.contacts.adapter.PhoneAdapter;
import com.melnotra.contacts.model.PhoneVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melnotra.contacts.host.AppHost.*;
import static com.melnotra.contacts.host.PhoneProviders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The dialer jobs, each run from the dialer page of the started app. */
@RunWith(RobolectricTestRunner.class)
public class DialerJobsTest extends DialerTestBase {

	/** Keys type, delete removes one, long-press delete clears, long-press 0 types "+". */
	@Test
	public void dialpadKeys() throws Exception {
		start(null);
		// The stat and pund buttons type "*" and "#", so these four presses give "10*#".
		press(R.id.digit_1_button, R.id.digit_0_button, R.id.stat_button, R.id.pund_button);
		assertEquals("10*#", input().getText().toString());
		press(R.id.delete_button);
		assertEquals("10*", input().getText().toString());
		// A long click on delete empties the whole input, while the single press above removed
		// only the last character.
		view(R.id.delete_button).performLongClick();
		assertEquals("", input().getText().toString());
		view(R.id.digit_0_button).performLongClick();
		assertEquals("+", input().getText().toString());
	}

	/** Key vibration follows the setting. */
	@Test
	public void keyVibrationPerSetting() throws Exception {
		start(null);
		press(R.id.digit_5_button);
		// Key vibration is off until the setting is written, so the first press must not vibrate.
		assertFalse(shadowOf((android.os.Vibrator) dialer.getSystemService("vibrator")).isVibrating());
		prefs().edit().putBoolean("setting_dial_key_shake", true).commit();
		press(R.id.digit_5_button);
		// Once "setting_dial_key_shake" is true, a key press vibrates for 50 ms.
		assertEquals(50L, shadowOf((android.os.Vibrator) dialer.getSystemService("vibrator")).getMilliseconds());
	}

	/** Typing fast finds the contact by T9 initials, clearing brings the call log back. */
	@Test
	public void t9SearchWhileTyping() throws Exception {
		start(null);
		// With empty input the list shows the call log, not contact matches.
		assertTrue(list().getAdapter() instanceof CallLogAdapter);
		assertEquals(2, list().getAdapter().getCount());
		// On a T9 pad 9 holds Z and 7 holds S, so "97" matches the initials of ZHANG SAN and the
		// list switches to contact matches.
		press(R.id.digit_9_button, R.id.digit_7_button);
		assertTrue(list().getAdapter() instanceof PhoneAdapter);
		assertEquals(ZHANG, ((PhoneVO) list().getAdapter().getItem(0)).getNumber());
		// settle() lets the switch back to the call log run before the adapter is checked.
		view(R.id.delete_button).performLongClick();
		settle();
		assertTrue(list().getAdapter() instanceof CallLogAdapter);
	}

	/** A tap on the call button dials the typed number; with no input it types the newest call. */
	@Test
	public void callButton() throws Exception {
		start(null);
		// With empty input, the first tap only fills in the newest call's number. Any dashes or
		// spaces added for display are stripped before comparing.
		tap(view(R.id.call_button));
		assertEquals(ZHANG, input().getText().toString().replace("-", "").replace(" ", ""));
		// The second tap dials the typed number, and afterwards the input is cleared.
		tap(view(R.id.call_button));
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertTrue(call.getData().toString().endsWith(ZHANG));
		assertEquals("", input().getText().toString());
	}

	/** A row tap dials it; the long-press popup opens the number's call log. */
	@Test
	public void rowTapAndPopup() throws Exception {
		start(null);
		// Row 0 is the newest call, so tapping it dials ZHANG.
		list().performItemClick(list().getChildAt(0), 0, 0);
		assertTrue(started().getData().toString().endsWith(ZHANG));
		View row = list().getChildAt(0);
		list().getOnItemLongClickListener().onItemLongClick(list(), row, 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(popup);
		// The popup's clickable entry is expected to open the call-log detail for the row's
		// number, passed as the "phoneNumber" extra.
		clickable(popup.getContentView()).performClick();
		Intent detail = started();
		assertEquals("com.melnotra.contacts.activity.ContacterDetailCalllogActivity", detail.getComponent().getClassName());
		assertEquals(ZHANG, detail.getStringExtra("phoneNumber"));
	}

	/** A number that matches nothing clears old matches and shows the quick-contact panel. */
	@Test
	public void quickContactPanel() throws Exception {
		start(null);
		press(R.id.digit_9_button, R.id.digit_7_button);
		assertEquals(1, list().getAdapter().getCount());
		// "9744" matches no contact, so the earlier match is dropped and the quick-contact panel
		// appears. Its add button carries the typed number as the "phone" extra.
		press(R.id.digit_4_button, R.id.digit_4_button);
		assertEquals(0, list().getAdapter().getCount());
		assertEquals(View.VISIBLE, view(R.id.quick_contact_panel).getVisibility());
		view(R.id.add_contact_button).performClick();
		assertEquals("9744", started().getStringExtra("phone"));
	}

	/** Long-press 2 dials the stored slot, long-press 1 calls voicemail. */
	@Test
	public void speedDialKeys() throws Exception {
		start(null);
		// Speed-dial slots are read from preferences under "SPEED_DIAL_<n>".
		prefs().edit().putString("SPEED_DIAL_2", OTHER).commit();
		view(R.id.digit_2_button).performLongClick();
		assertTrue(started().getData().toString().endsWith(OTHER));
		view(R.id.digit_1_button).performLongClick();
		// Long-press 1 uses the voicemail scheme instead of a stored slot.
		assertEquals("voicemail", started().getData().getScheme());
	}

	/** A contact picked for an empty slot is stored in it. */
	@Test
	public void speedDialPickContact() throws Exception {
		start(null);
		dialer.showSpeedDialPanel();
		settle();
		android.app.Activity speed = child(dialer, com.melnotra.contacts.activity.SpeedDialActivity.class);
		assertEquals(View.VISIBLE, view(R.id.speed_dial_container).getVisibility());
		android.widget.GridView grid = (android.widget.GridView) speed.findViewById(R.id.speed_dial_grid);
		// Grid position 3 is stored under SPEED_DIAL_4, so in this case position n maps to slot n
		// + 1.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		shadowOf(dialog()).clickOnItem(0);
		settle();
		// The contact picker is started for a result from main, so the result goes back there,
		// with the contact id as the "contacterId" string.
		Intent pick = shadowOf((android.app.Activity) main).getNextStartedActivityForResult().intent;
		assertNotNull(pick);
		String id = String.valueOf(zhangId);
		shadowOf((android.app.Activity) main).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("contacterId", id));
		settle();
		assertEquals(ZHANG, prefs().getString("SPEED_DIAL_4", null));
	}

	/** Holding the call button listens; the heard name dials that contact. */
	@Test
	public void voiceDial() throws Exception {
		start(null);
		// The heard text comes from this system property. The finally block clears it so other
		// tests do not see it.
		System.setProperty("iflytek.speech.text", "张三");
		try {
			View call = view(R.id.call_button);
			long t = SystemClock.uptimeMillis();
			call.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
			// The real 350 ms sleep between down and up makes the touch a hold, which listens for
			// a name instead of acting as a tap.
			Thread.sleep(350);
			settle();
			call.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 5, 5, 0));
			settle();
			assertTrue(started().getData().toString().endsWith(ZHANG));
		} finally {
			System.clearProperty("iflytek.speech.text");
		}
	}

	/** The call-type filter shows only the chosen type. */
	@Test
	public void callTypeFilter() throws Exception {
		start(null);
		view(R.id.rl_header_top).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_pop_calls_missed_type).performClick();
		settle();
		// The missed filter leaves one row, and that row's type is MISSED_TYPE.
		assertEquals(1, list().getAdapter().getCount());
		assertEquals(CallLog.Calls.MISSED_TYPE, (int) ((PhoneVO) list().getAdapter().getItem(0)).getType());
		view(R.id.rl_header_top).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_calls_outcome_type).performClick();
		settle();
		// Under the outgoing filter, the first row is OTHER's number.
		assertEquals(OTHER, ((PhoneVO) list().getAdapter().getItem(0)).getNumber());
	}

	/** A new call in the call log shows up by itself. */
	@Test
	public void callLogRefreshesOnChange() throws Exception {
		start(null);
		// A time one second ahead makes the new call the newest, so it becomes row 0. The count
		// goes from 2 to 3 once settle() lets the list reload.
		addCall("95555", 1, System.currentTimeMillis() + 1000, 12);
		settle();
		assertEquals(3, list().getAdapter().getCount());
		assertEquals("95555", ((PhoneVO) list().getAdapter().getItem(0)).getNumber());
	}
}
