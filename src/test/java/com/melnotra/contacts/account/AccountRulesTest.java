/*
 * Checks the edge rules of the account features. Covered are a number or backup that BackendServer
 * refuses, a restore from the card copy on external storage, what a card update leaves untouched
 * in a contact, and where the last-backup line comes from. The tests use the same AccountTestBase
 * helpers as the job tests. They await background results with waitFor, then read the card table
 * or the contacts provider.
 */
package com.melnotra.contacts.account;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.MyCardActivity;
import com.melnotra.contacts.activity.PhoneValidationActivity;
import com.melnotra.contacts.activity.RemoteUpdateContactsActivity;
import com.melnotra.contacts.activity.SettingsActivity;
import com.melnotra.contacts.activity.SettingsSyncActivity;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.model.RawContactsVO;
import com.melnotra.contacts.model.UserCardVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import stubs.server.BackendServer;
import stubs.server.BackendServer.Account;

import static com.melnotra.contacts.host.AppHost.*;
import static com.melnotra.contacts.host.PhoneProviders.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AccountTestBase {
	/** A number the server refuses: its "err:" text is shown and the screen stays. */
	@Test
	public void refusedNumberShowsServerText() throws Exception {
		PhoneValidationActivity validation = openValidation();
		// The server refuses this number; its error text must reach the toast.
		type(validation, R.id.etPhoneNum, "23456789012");
		click(validation, R.id.btnReg);
		assertTrue(waitFor(() -> "手机号码格式不正确".equals(toast())));
		assertFalse(validation.isFinishing());
		// A refused number stores no card.
		assertNull(myCard());
	}

	/** With no card, the SD copy of an earlier card is offered and restored; a copy that holds no card is passed over. */
	@Test
	public void myCardIsRestoredFromSdCopy() throws Exception {
		startApp();
		// This card is never inserted; it only goes into the copy on external storage, so the card
		// table stays empty and a restore can be offered.
		UserCardVO old = primaryCard("0", "13900003333", "旧名片", "1");
		File dir = new File(Environment.getExternalStorageDirectory(), "callme");
		dir.mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "CallmeCardinfo.dat")))) {
			// First a plain String is written where a card is expected, so the screen must pass
			// over the copy and show no dialog.
			out.writeObject("13900003333");
		}
		SettingsActivity settings = settings(main);
		click(settings, R.id.layout_my_card);
		// The my-card screen is closed so that the next click opens a new one, which reads the
		// file again.
		follow().finish();
		assertNull(ShadowDialog.getLatestDialog());
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "CallmeCardinfo.dat")))) {
			// Now the file holds the card, and opening my card offers to restore it.
			out.writeObject(old);
		}
		click(settings, R.id.layout_my_card);
		MyCardActivity card = follow();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("旧名片", text(card, R.id.my_card_name_edit));
		assertEquals("13900003333", myCard().getUsermobile());
	}

	/** A card update keeps the contact's photo when the card has none, and a school becomes one organization row, no note. */
	@Test
	public void cardUpdateKeepsPhotoAndAddsNoNote() throws Exception {
		bindPhone();
		startApp();
		ContentValues photo = new ContentValues();
		photo.put(Data.RAW_CONTACT_ID, friendContact);
		photo.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
		// The friend's contact gets a three-byte photo; the card below has none, and the same
		// bytes must still be there after the update.
		photo.put(Photo.PHOTO, new byte[] { 1, 2, 3 });
		RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, photo);
		UserCardVO card = new UserCardVO();
		card.setUserid("777");
		card.setUsername("王五");
		// The card carries a school but no company or mobile, so any organization row can only
		// come from the school.
		card.setSchool("示例大学");
		card.setDataversion("1");
		// Linking the card to friendContact is what makes the update screen write into that
		// contact.
		card.setRaw_contact_id(String.valueOf(friendContact));
		new UserCardDao().insert(card);
		// The update screen is opened with the card's user id in userIds, the same extra the
		// notification uses.
		RemoteUpdateContactsActivity screen = Robolectric.buildActivity(RemoteUpdateContactsActivity.class,
				new Intent().putExtra("userIds", "777")).setup().get();
		click(screen, R.id.btn_updatecontacts_update);
		assertTrue(waitFor(() -> "更新完成！".equals(toast())));
		assertEquals(Collections.singletonList("示例大学"), data(friendContact, Organization.CONTENT_ITEM_TYPE));
		// The school must not also be written into a note.
		assertFalse(data(friendContact, Note.CONTENT_ITEM_TYPE).contains("示例大学"));
		// The photo blob is read straight from the data table by raw contact id and mimetype.
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Data.CONTENT_URI, new String[] { Photo.PHOTO },
				Data.RAW_CONTACT_ID + "=" + friendContact + " AND " + Data.MIMETYPE + "='" + Photo.CONTENT_ITEM_TYPE + "'", null, null)) {
			assertTrue(c.moveToFirst());
			assertArrayEquals(new byte[] { 1, 2, 3 }, c.getBlob(0));
		}
	}

	/** A backup the server refuses (it does not know the account) ends with the failure text. */
	@Test
	public void refusedBackupShowsFailure() throws Exception {
		bindPhone();
		UserCardVO card = myCard();
		// This id and a fresh number describe an account BackendServer does not know, so it
		// refuses the backup.
		card.setUserid("999999");
		card.setUsermobile(newNumber());
		// updateBean writes the changed card over the primary row.
		new UserCardDao().updateBean(card, "isprimary=1", null);
		startManualBackup();
		assertTrue(waitFor(() -> "备份失败".equals(toast())));
	}

	/** A phone with no sync log shows the server's last backup. */
	@Test
	public void lastBackupComesFromServer() throws Exception {
		String me = bindPhone();
		Account account = BackendServer.accounts.get(me);
		// One contact and a backup time on the server, with no sync run on the phone, should give
		// the one-contact line below.
		account.contacts.put("1", new RawContactsVO());
		account.backupDate = System.currentTimeMillis();
		SettingsActivity settings = openSettings();
		click(settings, R.id.button_sync_settings);
		SettingsSyncActivity sync = follow();
		// The server's answer arrives in the background, so the line is polled until it ends with
		// the one-contact count.
		assertTrue(waitFor(() -> text(sync, R.id.item_last_sync_time).endsWith("上次备份：共1位联系人")));
	}
}
