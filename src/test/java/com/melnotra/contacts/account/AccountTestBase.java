package com.melnotra.contacts.account;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.ContactsContract.Data;
import android.widget.TextView;

import com.melnotra.contacts.MainActivity;
import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.host.AppHost;
import com.melnotra.contacts.common.ContactsEnum.CardUpdateType;
import com.melnotra.contacts.host.PhoneProviders;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.service.CoreService;
import com.melnotra.contacts.model.UserCardVersionVO;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.BackendServer;
import stubs.server.BackendServer.Account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app from the launcher against the stub server and follows the screens it opens. */
abstract class AccountTestBase {
	MainActivity main;

	/** A phone that starts afresh: the app's statics of the last test are dropped. */
	@Before
	public void freshPhone() {
		MainApp.setCurrentAccount(null);
		ReflectionHelpers.setStaticField(MainApp.class, "preferences", null);
		CoreService.running = false;
	}

	void startApp() throws Exception {
		AppHost.preparePhone();
		// the phone's SD card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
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

	/** A phone already bound to an account of the server, with one contact (a friend) in its book. */
	String bindPhone() {
		String number = newNumber();
		UserCardVO card = new UserCardVO();
		card.setUserid(BackendServer.account(number).id);
		card.setIsprimary(1);
		card.setUsermobile(number);
		card.setUsername("我");
		card.setDataversion("2");
		card.setLastsyncversion("0");
		new UserCardDao().insert(card);
		friendNumber = newNumber();
		friendContact = PhoneProviders.addContact("王五", friendNumber);
		return number;
	}

	String friendNumber;
	long friendContact;

	/** The friend's phone pushes his card to the server. */
	Account friendCard(String company) {
		Account friend = BackendServer.account(friendNumber);
		UserCardVO card = new UserCardVO();
		card.setUserid(friend.id);
		card.setUsername("王五");
		card.setUsermobile(friendNumber);
		card.setUsercompany(company);
		card.setDataversion("3");
		UserCardVersionVO version = new UserCardVersionVO();
		version.setUserid(Integer.parseInt(friend.id));
		version.setColtype(CardUpdateType.USER_COMPANY.getValue());
		version.setVersion(1);
		card.setVersions(new ArrayList<UserCardVersionVO>(Collections.singletonList(version)));
		friend.card = card;
		return friend;
	}

	/** data1 of the contact's rows of that kind. */
	static List<String> dataOf(long rawContactId, String mimetype) {
		List<String> values = new ArrayList<String>();
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Data.CONTENT_URI, new String[] { Data.DATA1 },
				Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?", new String[] { String.valueOf(rawContactId), mimetype }, null)) {
			while (c.moveToNext()) {
				values.add(c.getString(0));
			}
		}
		return values;
	}

	static UserCardVO myCard() {
		return (UserCardVO) new UserCardDao().findFirst("isprimary=1", null);
	}
}
