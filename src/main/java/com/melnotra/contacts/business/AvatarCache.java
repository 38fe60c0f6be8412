/*
 * Builds the contact, phone and group maps from the contacts provider and serves avatars through a
 * static soft-reference cache keyed by raw contact id. loadGroupContacts and loadAvatar look
 * contacts up in ContactManager's contact map, so group members and avatar names only appear for
 * contacts already in it. Avatar loads run one at a time on a single daemon worker, and their
 * results reach the callback through a main-thread handler. reset clears the cache, raises a
 * one-shot flag read by hasPendingUpdate, and notifies observers.
 */
package com.melnotra.contacts.business;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.telephony.PhoneNumberUtils;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.cache.ContactID2ContactVOMap;
import com.melnotra.contacts.cache.ContactID2PhoneVOsMap;
import com.melnotra.contacts.cache.GroupID2ContactVOsMap;
import com.melnotra.contacts.cache.PhoneNum2PhoneVOMap;
import com.melnotra.contacts.common.ShowAllContactersPref;
import com.melnotra.contacts.dao.sys.GroupDao;
import com.melnotra.contacts.dao.sys.RawContactDao;
import com.melnotra.contacts.model.AvatarVO;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.model.ContactsGroupsVO;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.model.KeyVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.model.RawContactsVO;
import com.melnotra.contacts.service.SmsNotifier;
import com.melnotra.contacts.util.pinyin.PinyinDictionary;
import com.melnotra.contacts.util.pinyin.PinyinUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the contact, phone and group caches from the contacts provider and keeps the avatars of
 * contacts (keyed by raw contact id) in a shared soft cache. Avatars missing from the cache are
 * loaded on a worker thread and handed to the callback on the UI thread.
 */
public class AvatarCache {

	/** Publishes 0 after the caches were reset by a contact change. */
	public static final SmsNotifier observable = new SmsNotifier();

	/**
	 * Shared by every instance and by both threads, so each access synchronizes on the map itself;
	 * values are soft references, so an entry can read back null once memory is reclaimed.
	 */
	private static final HashMap<String, SoftReference<AvatarVO>> cache = new HashMap<String, SoftReference<AvatarVO>>();
	/**
	 * One daemon thread runs loads in submission order and does not keep the process alive.
	 */
	private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "AvatarCache");
		t.setDaemon(true);
		return t;
	});
	/**
	 * Bound to the main looper so callbacks run on the UI thread.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Volatile because reset and hasPendingUpdate may run on different threads.
	 */
	private static volatile boolean pendingUpdate = false;

	/**
	 * Keypad digit for each letter a to z by index, e.g. 'z' is index 25 and maps to '9'.
	 */
	private static final String T9 = "22233344455566677778889999";

	/**
	 * Fills the map with the contacts that are not deleted and returns them as a set; those without
	 * a number only while ShowAllContactersPref is on.
	 */
	public HashSet<ContactVO> loadContacts(ContactID2ContactVOMap map) {
		HashSet<ContactVO> set = new HashSet<ContactVO>();
		HashSet<String> withPhone = null;
		// With the preference off, first gather the raw contact ids that own at least one phone
		// row, so contacts without a number can be skipped below.
		if (!ShowAllContactersPref.isShowAllContacters()) {
			withPhone = new HashSet<String>();
			Cursor c = resolver().query(Data.CONTENT_URI, new String[] { "raw_contact_id" }, "mimetype=?", new String[] { Phone.CONTENT_ITEM_TYPE }, null);
			while (c != null && c.moveToNext())
				withPhone.add(c.getString(0));
			if (c != null)
				c.close();
		}
		for (RawContactsVO raw : new RawContactDao(MainApp.instance).query(
				new String[] { "_id", "display_name", "times_contacted" }, "deleted=0", null, null)) {
			// withPhone is null when all contacts are shown, so nothing is skipped then.
			if (withPhone != null && !withPhone.contains(raw.get_id()))
				continue;
			ContactVO contact = new ContactVO();
			// The raw contact id goes into displayName; it is the key of the contact map and of
			// the avatar cache.
			contact.setDisplayName(raw.get_id());
			contact.setName(raw.getDisplay_name());
			// The spaced pinyin of the name becomes the lookup key; a null result is stored as an
			// empty string.
			String key = PinyinUtil.getSpacedPinyin(MainApp.instance, raw.getDisplay_name());
			contact.setLookupKey(key == null ? "" : key);
			// times_contacted is stored as photoId, 0 when absent; Integer.valueOf throws on a
			// non-numeric value.
			contact.setPhotoId(raw.getTimes_contacted() == null ? 0 : Integer.valueOf(raw.getTimes_contacted()));
			contact.setInVisibleGroup(true);
			// A raw id already in the map is replaced, while the set gets the new object as well.
			map.put(contact.getDisplayName(), contact);
			set.add(contact);
		}
		return set;
	}

	public ArrayList<GroupVO> loadGroups() {
		ArrayList<GroupVO> groups = new ArrayList<GroupVO>();
		for (ContactsGroupsVO vo : new GroupDao(MainApp.instance).query(null, "deleted=0", null, null)) {
			GroupVO group = new GroupVO();
			group.setId(vo.get_id());
			group.setName(vo.getTitle());
			groups.add(group);
		}
		return groups;
	}

	/**
	 * Reads every phone row; numMap is keyed by the caller-ID min-match of the number, contactMap
	 * by raw contact id.
	 */
	public void loadPhones(PhoneNum2PhoneVOMap numMap, ContactID2PhoneVOsMap contactMap) {
		Cursor c = resolver().query(Data.CONTENT_URI,
				new String[] { "_id", "raw_contact_id", "display_name", "data1", "data2", "data3", "times_contacted" },
				"mimetype=?", new String[] { Phone.CONTENT_ITEM_TYPE }, null);
		// A null cursor leaves both maps untouched.
		if (c == null)
			return;
		// Pinyin per character, memoized for this call so a repeated character hits the dictionary
		// once.
		HashMap<Character, String> pinyins = new HashMap<Character, String>();
		try {
			while (c.moveToNext()) {
				// Rows without a number in data1 are skipped.
				if (c.isNull(3))
					continue;
				PhoneVO phone = new PhoneVO();
				phone.setId(c.getString(0));
				phone.setContactId(c.getString(1));
				String name = c.getString(2);
				phone.setName(name);
				phone.setNumber(c.getString(3));
				phone.setType(c.getInt(4));
				phone.setLabel(c.getString(5));
				phone.setTimesContacted(c.getInt(6));
				phone.setPinyinName(PinyinUtil.getPinyinAbbreviation(MainApp.instance, name));
				ArrayList<KeyVO> keys = new ArrayList<KeyVO>();
				StringBuilder numberKey = new StringBuilder();
				// One KeyVO per character of the name; a null name gives no keys and an empty
				// numberKey.
				for (int i = 0; name != null && i < name.length(); i++) {
					char ch = name.charAt(i);
					String pinyin = pinyins.get(ch);
					if (pinyin == null) {
						pinyin = PinyinDictionary.getCharPinyin(MainApp.instance, ch).toUpperCase();
						pinyins.put(ch, pinyin);
					}
					KeyVO key = new KeyVO();
					key.setChinese(String.valueOf(ch));
					key.setPinyin(pinyin);
					// E.g. pinyin ZHANG becomes digits 94264, with firstNumber 9.
					key.setNumberKey(toT9(pinyin));
					key.setFirstNumber(key.getNumberKey().length() > 0 ? key.getNumberKey().substring(0, 1) : "");
					keys.add(key);
					// Each character's digits are prefixed with a space, so ZHANG then SAN yields
					// " 94264 726".
					numberKey.append(' ').append(key.getNumberKey());
				}
				phone.setKeys(keys);
				phone.setNumberKey(numberKey.toString());
				// Numbers sharing a min-match key overwrite each other, so the last row read wins.
				numMap.put(PhoneNumberUtils.toCallerIDMinMatch(phone.getNumber()), phone);
				// Per-contact lists are created on demand and keep cursor order.
				List<PhoneVO> list = contactMap.get(phone.getContactId());
				if (list == null) {
					list = new ArrayList<PhoneVO>();
					contactMap.put(phone.getContactId(), list);
				}
				list.add(phone);
			}
		} finally {
			c.close();
		}
	}

	/**
	 * Members of each group, taken from the cached contact map.
	 */
	public GroupID2ContactVOsMap loadGroupContacts() {
		GroupID2ContactVOsMap map = new GroupID2ContactVOsMap();
		// Members resolve against the already loaded contact map, so its contents decide who
		// appears.
		ContactID2ContactVOMap contacts = com.melnotra.contacts.common.ContactManager.getContactMap();
		Cursor c = resolver().query(Data.CONTENT_URI, new String[] { "raw_contact_id", "data1" }, "mimetype=?",
				new String[] { GroupMembership.CONTENT_ITEM_TYPE }, null);
		if (c == null)
			return map;
		try {
			while (c.moveToNext()) {
				// Memberships of raw contacts missing from that map are dropped.
				ContactVO contact = contacts.get(c.getString(0));
				if (contact == null)
					continue;
				// data1 of a membership row holds the group row id, which becomes the key of the
				// returned map.
				List<ContactVO> list = map.get(c.getString(1));
				if (list == null) {
					list = new ArrayList<ContactVO>();
					map.put(c.getString(1), list);
				}
				list.add(contact);
			}
		} finally {
			c.close();
		}
		return map;
	}

	/**
	 * Null when never loaded or when the soft reference was cleared; the caller then has to call
	 * load.
	 */
	public AvatarVO getCached(String rawId) {
		synchronized (cache) {
			SoftReference<AvatarVO> ref = cache.get(rawId);
			return ref == null ? null : ref.get();
		}
	}

	/**
	 * Loads the avatar in the background, caches it and passes it to the callback on the UI
	 * thread.
	 */
	public void load(final String rawId, final AvatarCallback callback) {
		// Always reads from the provider without consulting the cache; the cache entry is
		// refreshed as a side effect.
		worker.execute(() -> {
			final AvatarVO avatar = loadAvatar(rawId);
			// Hops to the main thread before invoking the callback.
			handler.post(() -> callback.onLoaded(avatar));
		});
	}

	public byte[] loadPhotoBytes(String rawId) {
		return ContactManager.getPhotoBytes(rawId);
	}

	/**
	 * Reads and then clears the flag, so each reset is reported once.
	 */
	public static boolean hasPendingUpdate() {
		boolean pending = pendingUpdate;
		pendingUpdate = false;
		return pending;
	}

	/**
	 * Drops every cached avatar after a contact change and tells the observers.
	 */
	public static void reset() {
		synchronized (cache) {
			cache.clear();
		}
		// Set before publishing, so observers that query hasPendingUpdate see it.
		pendingUpdate = true;
		observable.publish(0);
	}

	public static void reloadMyCardAvatar() {
		// Runs on the calling thread and only refreshes the cache entry under "mycard"; the
		// returned avatar is discarded.
		loadAvatar("mycard");
	}

	private static AvatarVO loadAvatar(String rawId) {
		AvatarVO avatar = new AvatarVO();
		// The own card's image comes from ContactManager.getBackup, any other from the raw
		// contact's photo bytes.
		avatar.setData(ContactManager.isMyCard(rawId) ? ContactManager.getBackup() : ContactManager.getPhotoBytes(rawId));
		ContactVO contact = com.melnotra.contacts.common.ContactManager.getContactMap().get(rawId);
		// The name is the contact's pinyin lookup key, or null when the contact is not in the map.
		avatar.setName(contact == null ? null : contact.getLookupKey());
		avatar.setVisible(true);
		synchronized (cache) {
			cache.put(rawId, new SoftReference<AvatarVO>(avatar));
		}
		return avatar;
	}

	private static String toT9(String pinyin) {
		StringBuilder sb = new StringBuilder();
		// Lowercases first; letters map through the keypad table, digits pass through, anything
		// else is dropped.
		for (char ch : pinyin.toLowerCase().toCharArray()) {
			if (ch >= 'a' && ch <= 'z')
				sb.append(T9.charAt(ch - 'a'));
			else if (ch >= '0' && ch <= '9')
				sb.append(ch);
		}
		return sb.toString();
	}

	private static ContentResolver resolver() {
		return MainApp.instance.getContentResolver();
	}
}
