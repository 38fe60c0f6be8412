package com.melnotra.contacts.data;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.business.ContactManager;
import com.melnotra.contacts.common.ContactsEnum;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.model.PhoneAreaVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.NativeUtil;
import com.melnotra.contacts.util.UserMatchUtil;
import com.melnotra.contacts.util.pinyin.PinyinUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.melnotra.contacts.host.AppHost.*;
import static com.melnotra.contacts.host.PhoneProviders.*;
import static org.junit.Assert.*;

/** The rules the data jobs rest on: number areas, T9 matching, pinyin, the caches' sort, sections and groups, the own database. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest extends DataTestBase {

	/** Mobile numbers by prefix (type 3), fixed lines by area code (type 1, code without 0), unknown ones empty; dial prefixes are stripped. */
	@Test
	public void areaLookup() throws Exception {
		start(null);
		PhoneAreaVO mobile = NativeUtil.lookupPhoneArea(MOBILE);
		assertEquals(3, mobile.areaType);
		assertTrue(mobile.areaName.contains("北京"));
		assertEquals(10, mobile.areaCode);
		assertEquals("江苏省常州市", NativeUtil.getAreaName("13912345678"));
		assertEquals("云南省西双版纳傣族自治州", NativeUtil.getAreaName("15087654320"));
		PhoneAreaVO fixed = NativeUtil.lookupPhoneArea("020-8765 4321");
		assertEquals(1, fixed.areaType);
		assertEquals(20, fixed.areaCode);
		assertEquals("广东省广州市", fixed.areaName);
		assertEquals(10, NativeUtil.lookupPhoneArea("+861062345678").areaCode);
		assertEquals(755, NativeUtil.lookupPhoneArea("075512345678").areaCode);
		PhoneAreaVO unknown = NativeUtil.lookupPhoneArea("10086");
		assertEquals(0, unknown.areaType);
		assertEquals("", unknown.areaName);
		assertEquals(mobile.areaName, NativeUtil.getAreaName("17951" + MOBILE));
		assertEquals("", NativeUtil.getAreaName(""));
	}

	private static PhoneVO phone(String numberKey, String number) {
		PhoneVO p = new PhoneVO();
		p.setNumberKey(numberKey);
		p.setNumber(number);
		return p;
	}

	/** Keys continue a word or start a later one; a key that fits no word sequence fails and clears the flags; digits of the number match too. */
	@Test
	public void t9Rules() throws Exception {
		start(null);
		PhoneVO zhangSan = phone(" 94264 726", MOBILE);
		List<PhoneVO> one = Arrays.asList(zhangSan);
		assertEquals("0(0) ", UserMatchUtil.matchPhones(one, "9426", true).get(0).getHitIndex());
		assertTrue(zhangSan.isNameMatched());
		assertEquals("0(0) 6(2) ", UserMatchUtil.matchPhones(one, "9472", true).get(0).getHitIndex());
		assertTrue(UserMatchUtil.matchPhones(one, "726", true).get(0).getHitIndex().startsWith("6(0)"));
		assertTrue(UserMatchUtil.matchPhones(one, "794", true).isEmpty());
		assertFalse(zhangSan.isNameMatched());
		assertNull(zhangSan.getNameHitIndex());
		PhoneVO byNumber = UserMatchUtil.matchPhones(Arrays.asList(phone(" 54 74", "020-8765")), "087", false).get(0);
		assertTrue(byNumber.isPhoneMatched());
	}

	/** Names become spaced upper-case pinyin (the sort and section key); no name gives null. */
	@Test
	public void pinyin() throws Exception {
		start(null);
		assertEquals("ZHANG SAN", PinyinUtil.getSpacedPinyin(MainApp.instance, "张三"));
		assertNull(PinyinUtil.getSpacedPinyin(MainApp.instance, ""));
	}

	/** The cached contacts come sorted by pinyin with a section row per letter and the own card first; groups split members from the ungrouped. */
	@Test
	public void sortedSectionsAndGroups() throws Exception {
		addContact("赵六", "13500000000");
		addContact("王五", "13900139000");
		startWithData();
		List<String> rows = new ArrayList<String>();
		for (ContactVO c : ContactManager.getAllContacts(true)) {
			rows.add(c.getDisplayName().equals("alphabet_section") ? "[" + c.getName() + "]" : c.getName());
		}
		assertEquals("mycard", ContactManager.getAllContacts(true).get(0).getDisplayName());
		assertEquals(Arrays.asList("[L]", "李四", "[W]", "王五", "[Z]", "张三", "赵六"), rows.subList(1, rows.size()));
		List<ContactVO> members = ContactManager.getContactsByGroup(String.valueOf(groupId), false);
		assertEquals(2, members.size());
		assertEquals("张三", members.get(1).getName());
		List<String> ungrouped = new ArrayList<String>();
		for (ContactVO c : ContactManager.getContactsByGroup(ContactsEnum.GroupType.UNGROUPED.toString(), false)) {
			ungrouped.add(c.getName());
		}
		assertFalse(ungrouped.contains("张三"));
		assertTrue(ungrouped.contains("李四"));
		assertEquals(MOBILE, com.melnotra.contacts.common.ContactManager.getPhoneNumMap()
				.get(android.telephony.PhoneNumberUtils.toCallerIDMinMatch("+86" + MOBILE)).getNumber());
	}
}
