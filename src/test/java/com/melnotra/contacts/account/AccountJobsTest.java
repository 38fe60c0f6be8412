package com.melnotra.contacts.account;

import android.content.Intent;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.MyCardActivity;
import com.melnotra.contacts.activity.PhoneValidationActivity;
import com.melnotra.contacts.activity.SettingsActivity;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.service.ListeningSMSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AccountTestBase {
	/** A2: my card, bind my phone: the server texts a code, ListeningSMSService registers with it, the card is bound. */
	@Test
	public void phoneIsBoundBySmsCode() throws Exception {
		SettingsActivity settings = openSettings();
		click(settings, R.id.layout_my_card);
		MyCardActivity card = follow(settings);
		click(card, R.id.my_card_mobile_check);
		PhoneValidationActivity validation = follow(card);
		String number = newNumber();
		type(validation, R.id.etPhoneNum, number);
		click(validation, R.id.btnReg);
		assertTrue(toast(), waitFor(validation::isFinishing));
		ShadowActivity.IntentForResult request = shadowOf(card).getNextStartedActivityForResult();
		shadowOf(card).receiveResult(request.intent, 106, shadowOf(validation).getResultIntent());
		assertEquals(number, text(card, R.id.my_card_mobile_text));
		runStartedService(ListeningSMSService.class);
		assertTrue(waitFor(() -> myCard().getUserid().length() > 1));
		String id = BackendServer.accounts.get(number).id;
		assertEquals(id, myCard().getUserid());
		assertEquals("（已绑定）", text(card, R.id.my_card_validation_status));
		assertTrue(MainApp.isPrimaryAccountReady());
	}

	/** A1: Settings, my card, type, save: the card row, its version rows and the toast. */
	@Test
	public void myCardIsEditedAndSaved() throws Exception {
		SettingsActivity settings = openSettings();
		click(settings, R.id.layout_my_card);
		MyCardActivity card = follow(settings);
		type(card, R.id.my_card_name_edit, "李四");
		type(card, R.id.my_card_company_edit, "示例公司");
		click(card, R.id.my_card_save_btn);
		assertEquals("保存成功", toast());
		UserCardVO saved = myCard();
		assertEquals("李四", saved.getUsername());
		assertEquals("示例公司", saved.getUsercompany());
		assertEquals("1", saved.getDataversion());
	}
}
