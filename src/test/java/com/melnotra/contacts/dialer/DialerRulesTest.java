package com.melnotra.contacts.dialer;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.SettingsDialActivity;
import com.melnotra.contacts.model.PhoneVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melnotra.contacts.host.AppHost.*;
import static com.melnotra.contacts.host.PhoneProviders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Rules and branches the dialer jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DialerRulesTest extends DialerTestBase {

	/** Long-presses call-log row i and picks context-menu entry `item` of the menu that opens. */
	private void contextItem(int row, String title) throws Exception {
		list().getChildAt(row).performLongClick();
		settle();
		pick(title);
	}

	private static int calls(String number) {
		return count("content://call_log/calls", "number=?", number);
	}

	/** Remove deletes the number's calls in any format; edit opens the saved contact. */
	@Test
	public void contextMenuRemoveAndEdit() throws Exception {
		addCall("+86 138-0013-8000", 1, 1000, 3);
		start(null);
		contextItem(0, dialer.getString(R.string.contact_menu_edit));
		assertEquals(String.valueOf(zhangId), started().getStringExtra("rawContacterId"));
		contextItem(0, dialer.getString(R.string.str_dialog_remove_number_confirm_title));
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, calls(ZHANG));
		assertEquals(0, calls("+86 138-0013-8000"));
		assertEquals(1, calls(OTHER));
	}

	/** IP call uses the chosen preset prefix; without a mode it opens the dial settings. */
	@Test
	public void ipCallPrefix() throws Exception {
		start(null);
		contextItem(1, dialer.getString(R.string.ip_call));
		Intent settings = started();
		assertEquals(SettingsDialActivity.class.getName(), settings.getComponent().getClassName());
		prefs().edit().putInt("setting_ip_dial", 1).commit();
		contextItem(1, dialer.getString(R.string.ip_call));
		assertEquals("tel:12593" + OTHER, started().getData().toString());
	}

	/** *#06# shows the IMEI and clears the input. */
	@Test
	public void imeiCode() throws Exception {
		start(null);
		shadowOf((TelephonyManager) dialer.getSystemService("phone")).setDeviceId("861234567890123");
		press(R.id.stat_button, R.id.pund_button, R.id.digit_0_button, R.id.digit_6_button, R.id.pund_button);
		assertEquals("", input().getText().toString());
		assertEquals(dialer.getString(R.string.imei), shadowOf(dialog()).getTitle().toString());
	}

	/** The ring time of an unanswered call is written into the newest call-log row. */
	@Test
	public void ringTimeIntoCallLog() throws Exception {
		start(null);
		addCall("95555", 3, System.currentTimeMillis() + 5000, 0);
		TelephonyManager tm = (TelephonyManager) dialer.getSystemService("phone");
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "95555");
		Thread.sleep(2100);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "95555");
		settle();
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CallLog.Calls.CONTENT_URI,
				null, "number=?", new String[] { "95555" }, null);
		c.moveToFirst();
		assertTrue(c.getInt(c.getColumnIndex("duration")) >= 2);
		c.close();
	}

	/** Key switches, dial mode, auto IP with the local area from the area table, then dialling. */
	@Test
	public void dialSettings() throws Exception {
		start(null);
		dialer.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
		SettingsDialActivity s = follow();
		s.findViewById(R.id.setting_dial_key_sound).performClick();
		assertTrue(prefs().getBoolean("setting_dial_key_sound", false));
		s.findViewById(R.id.setting_dial_mode_layout).performClick();
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("17951", prefs().getString("setting_ip_active", null));
		assertEquals(s.getResources().getStringArray(R.array.ipdial_names)[0],
				((TextView) s.findViewById(R.id.setting_dial_mode)).getText().toString());
		assertTrue(prefs().getBoolean("setting_auto_ip_dial", false));
		s.findViewById(R.id.setting_auto_dial).performClick();
		assertFalse(prefs().getBoolean("setting_auto_ip_dial", true));
		s.findViewById(R.id.setting_auto_dial).performClick();
		pick("河北省");
		pick("石家庄市");
		assertTrue(prefs().getBoolean("setting_auto_ip_dial", false));
		assertEquals("0311", prefs().getString("setting_ip_local_areacode", ""));
		assertEquals("0311(石家庄市)", ((TextView) s.findViewById(R.id.areacode)).getText().toString());
		// A number outside the local area gets the IP prefix, a local one does not.
		list().performItemClick(list().getChildAt(1), 1, 1);
		assertEquals("tel:17951" + OTHER, started().getData().toString());
		press(R.id.digit_0_button, R.id.digit_3_button, R.id.digit_1_button, R.id.digit_1_button, R.id.digit_8_button, R.id.call_button);
		assertEquals("tel:03118", started().getData().toString());
	}

	/** A picked contact with several numbers stores the whole chosen number. */
	@Test
	public void speedDialNumberChooser() throws Exception {
		String cid = String.valueOf(addContact("李四", "139 0000 1111", "010 8765 4321"));
		start(null);
		dialer.showSpeedDialPanel();
		settle();
		com.melnotra.contacts.activity.SpeedDialActivity speed = child(dialer, com.melnotra.contacts.activity.SpeedDialActivity.class);
		android.widget.GridView grid = (android.widget.GridView) speed.findViewById(R.id.speed_dial_grid);
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		shadowOf(dialog()).clickOnItem(0);
		shadowOf((android.app.Activity) main).receiveResult(shadowOf((android.app.Activity) main).getNextStartedActivityForResult().intent,
				android.app.Activity.RESULT_OK, new Intent().putExtra("contacterId", cid));
		pick(dialog().getListView().getItemAtPosition(1).toString());
		assertEquals("010 8765 4321", prefs().getString("SPEED_DIAL_5", null));
	}

	/** Call-log rows show name, ring seconds of a missed call and the caller's area. */
	@Test
	public void callerLocation() throws Exception {
		start(null);
		((android.widget.BaseAdapter) list().getAdapter()).notifyDataSetChanged();
		settle();
		assertEquals("北京市", ((TextView) list().getChildAt(0).findViewById(R.id.desc)).getText().toString());
		assertEquals("张三", ((TextView) list().getChildAt(0).findViewById(R.id.name)).getText().toString());
		assertTrue(((TextView) list().getChildAt(0).findViewById(R.id.info)).getText().toString().endsWith(
				dialer.getString(R.string.call_log_duration) + ":7" + dialer.getString(R.string.call_log_second)));
		assertEquals("广东省广州市", ((TextView) list().getChildAt(1).findViewById(R.id.desc)).getText().toString());
	}

	/** Clears the input, then types the digits one key at a time, each search settled. */
	private void type(String digits) throws InterruptedException {
		view(R.id.delete_button).performLongClick();
		for (char c : digits.toCharArray()) {
			press(dialer.getResources().getIdentifier("digit_" + c + "_button", "id", dialer.getPackageName()));
		}
	}

	/** A contact that turns into a number hit drops its key hits, so the next digits follow its number. */
	@Test
	public void t9NumberHitsDropKeyHits() throws Exception {
		addContact("李娜", "010-62348899");
		start(null);
		type("6234");
		assertEquals(1, list().getAdapter().getCount());
		type("94");
		assertEquals(1, list().getAdapter().getCount());
		assertEquals(ZHANG, ((PhoneVO) list().getAdapter().getItem(0)).getNumber());
		type("97");
		type("0013");
		assertEquals(ZHANG, ((PhoneVO) list().getAdapter().getItem(0)).getNumber());
	}
}
