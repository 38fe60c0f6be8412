package com.melnotra.contacts.account;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.MyCardActivity;
import com.melnotra.contacts.activity.SettingsActivity;
import com.melnotra.contacts.model.UserCardVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AccountTestBase {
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
