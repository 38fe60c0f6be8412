package com.melnotra.contacts.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.MyCardActivity;
import com.melnotra.contacts.activity.PhoneValidationActivity;
import com.melnotra.contacts.activity.SettingsSyncActivity;
import com.melnotra.contacts.common.ContactsEnum.CardUpdateType;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.model.UserCardVersionVO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import stubs.server.BackendServer;
import stubs.server.BackendServer.Account;

import static com.melnotra.contacts.host.AppHost.*;
import static com.melnotra.contacts.host.PhoneProviders.*;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app from the launcher against the stub server and follows the screens it opens. */
abstract class AccountTestBase extends com.melnotra.contacts.shell.ShellTestBase {
	MyCardActivity card;

	void startApp() throws Exception {
		start(null);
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

	/** A phone already bound to an account of the server, with one contact (a friend) in its book. */
	String bindPhone() {
		String number = newNumber();
		new UserCardDao().insert(primaryCard(BackendServer.account(number).id, number, "我", "2"));
		friendNumber = newNumber();
		friendContact = addContact("王五", friendNumber);
		return number;
	}

	String friendNumber;
	long friendContact;

	/** The friend's phone pushes his card to the server. */
	void friendCard(String company) {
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
	}

	static UserCardVO myCard() {
		return (UserCardVO) new UserCardDao().findFirst("isprimary=1", null);
	}

	/** Settings, my card, "check my number": the validation screen; card is the my-card screen under it. */
	PhoneValidationActivity openValidation() throws Exception {
		click(openSettings(), R.id.layout_my_card);
		card = follow();
		click(card, R.id.my_card_mobile_check);
		return follow();
	}

	/** Settings, sync settings, "back up now", confirmed: the sync screen. */
	SettingsSyncActivity startManualBackup() throws Exception {
		click(openSettings(), R.id.button_sync_settings);
		SettingsSyncActivity sync = follow();
		click(sync, R.id.layout_start_manual_sync);
		answer(DialogInterface.BUTTON_POSITIVE);
		return sync;
	}
}
