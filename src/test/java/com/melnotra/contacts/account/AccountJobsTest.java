/*
 * Drives the app's account features end to end under Robolectric. Each test seeds the local card
 * tables, the phone's providers or BackendServer's in-memory accounts. It then walks the screens
 * through the AccountTestBase helpers and checks the outcome on the phone, in the tables and on
 * the server. Work the app does in the background is awaited with waitFor rather than assumed done
 * after a click, and timed jobs are reached by advancing the main looper's clock. Tests that read
 * friendNumber or friendContact must call bindPhone first, since that is where both are set.
 */
package com.melnotra.contacts.account;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.widget.TextView;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.ContactMatchingActivity;
import com.melnotra.contacts.activity.MyCardActivity;
import com.melnotra.contacts.activity.PhoneValidationActivity;
import com.melnotra.contacts.activity.RemoteUpdateContactsActivity;
import com.melnotra.contacts.activity.SettingsSyncActivity;
import com.melnotra.contacts.activity.SettingsActivity;
import com.melnotra.contacts.common.ContactsEnum.CardUpdateType;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.dao.UserCardVersionDao;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.model.UserCardVersionVO;
import com.melnotra.contacts.service.ListeningSMSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.server.BackendServer;
import stubs.server.BackendServer.Account;

import static com.melnotra.contacts.host.AppHost.*;
import static com.melnotra.contacts.host.PhoneProviders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AccountTestBase {
	/** My card, bind my phone: the server texts a code, ListeningSMSService registers with it, the card is bound. */
	@Test
	public void phoneIsBoundBySmsCode() throws Exception {
		// openValidation also stores the my-card screen in card, which is the screen that receives
		// the validation result further down.
		PhoneValidationActivity validation = openValidation();
		// newNumber gives a number not used before in this run, so BackendServer holds no account
		// for it until registration below creates one.
		String number = newNumber();
		ContentValues other = new ContentValues(); // a message of the firm without a code, ahead of the code's
		other.put("body", "【搜火网络】欢迎使用");
		// Dated a minute after now, so this message is newer than the one that carries the code;
		// binding must still pick out the coded message rather than the newest one.
		other.put("date", System.currentTimeMillis() + 60000);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), other);
		type(validation, R.id.etPhoneNum, number);
		click(validation, R.id.btnReg);
		// The validation screen finishes only once the number was accepted; if that never happens,
		// the current toast text is printed as the failure message.
		assertTrue(toast(), waitFor(validation::isFinishing));
		// Robolectric does not route a result back by itself, so the request the my-card screen
		// started is fetched and answered with the validation screen's own result intent and the
		// code 106.
		ShadowActivity.IntentForResult request = shadowOf(card).getNextStartedActivityForResult();
		shadowOf(card).receiveResult(request.intent, 106, shadowOf(validation).getResultIntent());
		assertEquals(number, text(card, R.id.my_card_mobile_text));
		// Registering with the texted code happens in ListeningSMSService, which the app only
		// asked to start; runStartedService takes that intent off the started-services queue,
		// skipping any others, and creates and starts the service.
		runStartedService(ListeningSMSService.class);
		// Waits for an id longer than one character, which rules out single-digit ids such as the
		// "0" the other tests give an unbound card.
		assertTrue(waitFor(() -> myCard().getUserid().length() > 1));
		String id = BackendServer.accounts.get(number).id;
		assertEquals(id, myCard().getUserid());
		assertEquals("（已绑定）", text(card, R.id.my_card_validation_status));
		assertTrue(MainApp.isPrimaryAccountReady());
	}

	/** Settings, my card, edit, save: the card row and the versions of the changed fields count up, the SD copy is written, matching is offered. */
	@Test
	public void myCardIsEditedAndSaved() throws Exception {
		// The card starts at data version "1" under user id "0", so the save below must raise the
		// version to "2" and key its field versions under userid=0.
		new UserCardDao().insert(primaryCard("0", "13900001111", "李四", "1"));
		SettingsActivity settings = openSettings();
		click(settings, R.id.layout_my_card);
		MyCardActivity screen = follow();
		assertEquals("李四", text(screen, R.id.my_card_name_edit));
		type(screen, R.id.my_card_name_edit, "李小四");
		type(screen, R.id.my_card_company_edit, "示例公司");
		click(screen, R.id.my_card_save_btn);
		assertEquals("保存成功", toast());
		UserCardVO saved = myCard();
		assertEquals("李小四", saved.getUsername());
		assertEquals("示例公司", saved.getUsercompany());
		assertEquals("2", saved.getDataversion());
		// Field versions are collected by column type; a type missing from the map has no version
		// row at all.
		Map<Integer, Integer> versions = new HashMap<Integer, Integer>();
		for (Object o : new UserCardVersionDao().queryRaw("select * from userinfo_version where userid=0")) {
			versions.put(((UserCardVersionVO) o).getColtype(), ((UserCardVersionVO) o).getVersion());
		}
		assertEquals(1, (int) versions.get(CardUpdateType.USER_NAME.getValue()));
		assertEquals(1, (int) versions.get(CardUpdateType.USER_COMPANY.getValue()));
		// The mobile was not edited, so it must have no version row, while name and company each
		// reach version 1 on their first change.
		assertNull(versions.get(CardUpdateType.USER_MOBILE.getValue()));
		// The save also serializes the card into this file on external storage; the first object
		// in the stream is read back as a UserCardVO.
		File copy = new File(Environment.getExternalStorageDirectory(), "callme/CallmeCardinfo.dat");
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(copy))) {
			assertEquals("李小四", ((UserCardVO) in.readObject()).getUsername());
		}
		// After saving, the my-card screen goes on to the contact-matching screen.
		assertEquals(ContactMatchingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** Settings, contact matching on: the flag is stored, my card and my contacts reach the server. */
	@Test
	public void contactMatchingIsSwitchedOn() throws Exception {
		// bindPhone gives the account one contact, the friend, whose raw contact id is the key the
		// server is expected to hold below.
		String me = bindPhone();
		SettingsActivity settings = openSettings();
		click(settings, R.id.button_matching);
		// Switching matching on goes through a confirmation; the stored flag is checked right
		// after the positive answer, while the uploads are awaited.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(MainApp.getPreferences().getBoolean("contact_matching_flg", false));
		Account account = BackendServer.accounts.get(me);
		// Card and contacts go up in the background, so both are polled; the server's contacts map
		// is keyed by the raw contact id as a string.
		assertTrue(waitFor(() -> account.card != null && account.contacts.containsKey(String.valueOf(friendContact))));
		assertEquals("我", account.card.getUsername());
	}

	/**
	 * Binds the phone, lets the first matching upload run, publishes the friend's card on the
	 * server and waits for the next card sync to post a notification about it. Returns the intent
	 * that notification would open.
	 */
	Intent friendsCardArrives() throws Exception {
		String me = bindPhone();
		// commit writes the flag before startApp, so the app already sees matching switched on
		// when it schedules its jobs.
		MainApp.getPreferences().edit().putBoolean("contact_matching_flg", true).commit();
		startApp();
		// the contact matching upload runs 147 s after the start, the card sync every 37 min from 87 s
		ShadowLooper.idleMainLooper(150, TimeUnit.SECONDS);
		// Waits until the matching upload has reached the server before the friend's card is
		// published.
		assertTrue(waitFor(() -> !BackendServer.accounts.get(me).contacts.isEmpty()));
		friendCard("示例公司");
		// Worked times: the first card sync ran at 87 s, before the friend's card existed; idling
		// 37 more minutes from 150 s reaches 39 min 30 s, past the next run at 87 s + 37 min = 38
		// min 27 s, which downloads it.
		ShadowLooper.idleMainLooper(37, TimeUnit.MINUTES);
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The card-update notification uses id 1 and is posted by the background sync, so it is
		// polled.
		assertTrue(waitFor(() -> shadowOf(manager).getNotification(1) != null));
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("1 位联系人名片更新了,点击查看", notification.tickerText);
		// The PendingIntent is not fired; its saved intent is returned so the caller can open the
		// update screen with the same extras.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	/**
	 * The background card sync of CoreService: my card goes up, a friend's card comes down,
	 * the notification opens its update screen, which writes the card's company into the contact and
	 * leaves the mobile that the contact holds alone.
	 */
	@Test
	public void friendsCardUpdateIsApplied() throws Exception {
		Intent intent = friendsCardArrives();
		// The changed cards are named by user id in the userIds extra; with one update it is just
		// the friend's id.
		assertEquals(BackendServer.accounts.get(friendNumber).id, intent.getStringExtra("userIds"));
		UserCardVO stored = (UserCardVO) new UserCardDao().findFirst("userid=" + BackendServer.accounts.get(friendNumber).id, null);
		assertEquals("示例公司", stored.getUsercompany());
		// The downloaded card is linked by raw contact id to the local contact that holds the
		// friend's number.
		assertEquals(String.valueOf(friendContact), stored.getRaw_contact_id());
		// Built straight from the notification's intent, as tapping the notification would open
		// it.
		RemoteUpdateContactsActivity screen = Robolectric.buildActivity(RemoteUpdateContactsActivity.class, intent).setup().get();
		click(screen, R.id.btn_updatecontacts_update);
		assertTrue(waitFor(() -> "更新完成！".equals(toast())));
		assertEquals(Collections.singletonList("示例公司"), data(friendContact, Organization.CONTENT_ITEM_TYPE));
		// The contact keeps exactly its one number, so the card's mobile added no second phone
		// row.
		assertEquals(Collections.singletonList(friendNumber), data(friendContact, Phone.CONTENT_ITEM_TYPE));
	}

	/** Settings, sync settings, back up: the count is shown with the backup time. */
	SettingsSyncActivity backUp() throws Exception {
		// Together with bindPhone's friend this makes two contacts, the 2 expected in the upload
		// toast below.
		addContact("赵六", "13700001234");
		SettingsSyncActivity sync = startManualBackup();
		assertTrue(waitFor(() -> "同步完成，上传2条".equals(toast())));
		// The last-sync line must end with the toast's text; its start is not checked, and the
		// line itself is the message on failure.
		assertTrue(text(sync, R.id.item_last_sync_time), text(sync, R.id.item_last_sync_time).endsWith("同步完成，上传2条"));
		return sync;
	}

	/**
	 * Settings, sync settings, back up: all contacts go to the server; restore: the server's
	 * contacts replace the phone's.
	 */
	@Test
	public void contactsAreBackedUpAndRestored() throws Exception {
		String me = bindPhone();
		SettingsSyncActivity sync = backUp();
		// Both contacts are on the server after the backup.
		assertEquals(2, BackendServer.accounts.get(me).contacts.size());
		// The stranger now exists only on the phone and the friend only on the server, so the
		// restore must add one and remove the other.
		long stranger = addContact("陌生人", "13700009999");
		RuntimeEnvironment.getApplication().getContentResolver().delete(RawContacts.CONTENT_URI, "_id=" + friendContact, null);
		click(sync, R.id.layout_complete_user_info);
		answer(DialogInterface.BUTTON_POSITIVE);
		// The 2 counts the contacts written back from the server: the friend and the one added by
		// backUp.
		assertTrue(waitFor(() -> "同步完成，本地更新2条".equals(toast())));
		// The friend's number is found again under friendContact, and the stranger has no phone
		// rows left.
		assertEquals(Collections.singletonList(friendNumber), data(friendContact, Phone.CONTENT_ITEM_TYPE));
		assertEquals(Collections.emptyList(), data(stranger, Phone.CONTENT_ITEM_TYPE));
	}

	/** After a backup, a new contact puts the unsynced-count badge on sync settings. */
	@Test
	public void unsyncedContactsShowBadge() throws Exception {
		bindPhone();
		backUp();
		addContact("新朋友", "13700005678");
		SettingsActivity settings = settings(main);
		// The count of contacts added since the last backup is kept in preferences; one new
		// contact makes it 1, and it is polled until it gets there.
		assertTrue(waitFor(() -> MainApp.getPreferences().getInt("contact_back_tip_count", 0) == 1));
		// Compound drawables come back as left, top, right, bottom, so index 2 is the badge at the
		// right end of the sync-settings button.
		Drawable badge = ((TextView) settings.findViewById(R.id.button_sync_settings)).getCompoundDrawables()[2];
		// Robolectric records the resource a drawable was loaded from, which identifies the tip
		// image.
		assertEquals(R.drawable.list_tip_button, shadowOf(badge).getCreatedFromResId());
	}

	/** Settings, feedback: the text reaches the server and the user is thanked. */
	@Test
	public void feedbackIsSent() throws Exception {
		SettingsActivity settings = openSettings();
		// The feedback button opens a dialog whose text field is filled in directly before it is
		// confirmed.
		click(settings, R.id.button_advice);
		((TextView) dialog().findViewById(R.id.setting_feedback_content)).setText("很好用");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitFor(() -> "发送成功，非常感谢您！".equals(toast())));
		// Each feedback entry is an array whose element 1 holds the text; the newest entry is
		// last.
		assertEquals("很好用", BackendServer.feedback.get(BackendServer.feedback.size() - 1)[1]);
	}
}
