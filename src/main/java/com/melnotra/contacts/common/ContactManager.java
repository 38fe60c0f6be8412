/*
 * Keeps the app's contact data in static caches that load on demand: the contact set and
 * contact-ID map, the group list, the group-to-contacts map and the two phone-number maps. Each is
 * filled through a new AvatarCache on first access or when a getter is called with refresh true.
 * The synchronized getters all lock on the ContactManager class, and paired caches are replaced
 * together so they come from the same load. On top of the caches it derives group sizes, the
 * contacts outside a group and the count of ungrouped contacts. It also maps contact data types to
 * Chinese labels and serialises the primary user card to external storage.
 */
package com.melnotra.contacts.common;

import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;

import com.baidu.mapapi.MKPoiInfo;
import com.melnotra.contacts.business.AvatarCache;
import com.melnotra.contacts.cache.ContactID2ContactVOMap;
import com.melnotra.contacts.cache.ContactID2PhoneVOsMap;
import com.melnotra.contacts.cache.GroupID2ContactVOsMap;
import com.melnotra.contacts.cache.PhoneNum2PhoneVOMap;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.model.UserInfoColumns;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.SdCardUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ContactManager {

	/**
	 * Filled together with contactPhonesMap by one loadPhones call; both phone getters rebuild
	 * both maps.
	 */
	private static PhoneNum2PhoneVOMap phoneNumMap;
	private static ContactID2PhoneVOsMap contactPhonesMap;

	private static GroupID2ContactVOsMap groupContactsMap;

	private static ContactID2ContactVOMap contactMap;
	/**
	 * Cached ungrouped-contact count; null means it has not been computed yet.
	 */
	private static Integer contactCount = null;

	/**
	 * Returned by loadContacts while it fills contactMap, so the set and the map are rebuilt as a
	 * pair.
	 */
	private static HashSet<ContactVO> contactSet;

	private static ArrayList<GroupVO> groups;

	public static HashMap<String, ArrayList<PhoneVO>> phoneListsByKey = new HashMap<String, ArrayList<PhoneVO>>();
	public static ArrayList<PhoneVO> phoneList = new ArrayList<PhoneVO>();
	public static HashMap<String, PhoneVO> phoneByKey = new HashMap<String, PhoneVO>();
	public static boolean loading = false;

	public static ArrayList<MKPoiInfo> poiInfos;

	/**
	 * Picks a display label by data kind, then by type constant; unlisted types fall back to the
	 * caller's label, or to a generic custom label when CheckUtil.isEmpty reports it empty. For
	 * example, a phone row with a type not in the list and an empty label gives the custom-phone
	 * text, while a mimeType outside the five kinds returns the empty string.
	 */
	public static String getPhoneTypeLabel(String mimeType, int type, String label) {

		String r = "";

		if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
			switch (type) {
			case Phone.TYPE_HOME:
				r = "家庭电话";
				break;
			case Phone.TYPE_MOBILE:
				r = "手机";
				break;
			case Phone.TYPE_WORK:
				r = "单位电话";
				break;
			case Phone.TYPE_FAX_WORK:
				r = "单位传真";
				break;
			case Phone.TYPE_FAX_HOME:
				r = "家庭传真";
				break;
			case Phone.TYPE_PAGER:
				r = "寻呼机";
				break;
			case Phone.TYPE_OTHER:
				r = "其他";
				break;
			case Phone.TYPE_CALLBACK:
				r = "回拨号码";
				break;
			case Phone.TYPE_CAR:
				r = "车载电话";
				break;
			case Phone.TYPE_COMPANY_MAIN:
				r = "公司总机";
				break;
			case Phone.TYPE_ISDN:
				r = "ISDN";
				break;
			case Phone.TYPE_MAIN:
				r = "总机";
				break;
			case Phone.TYPE_OTHER_FAX:
				r = "其他传真";
				break;
			case Phone.TYPE_RADIO:
				r = "无线装置";
				break;
			case Phone.TYPE_TELEX:
				r = "电报";
				break;
			case Phone.TYPE_TTY_TDD:
				r = "TTY TDD";
				break;
			case Phone.TYPE_WORK_MOBILE:
				r = "单位手机";
				break;
			case Phone.TYPE_WORK_PAGER:
				r = "单位寻呼机";
				break;
			case Phone.TYPE_ASSISTANT:
				r = "助理";
				break;
			case Phone.TYPE_MMS:
				r = "彩信";
				break;
			default:
				r = label;
				if (CheckUtil.isEmpty(r)) {
					r = "自定义电话";
				}
				break;
			}

		} else if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
			switch (type) {
			case Email.TYPE_HOME:
				r = "个人邮箱";
				break;
			case Email.TYPE_WORK:
				r = "工作邮箱";
				break;
			case Email.TYPE_OTHER:
				r = "其他邮箱";
				break;
			case Email.TYPE_MOBILE:
				r = "手机邮箱";
				break;
			default:
				r = label;
				if (CheckUtil.isEmpty(r)) {
					r = "自定义邮箱";
				}
				break;
			}

		} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) {
			switch (type) {
			case StructuredPostal.TYPE_HOME:
				r = "家庭地址";
				break;
			case StructuredPostal.TYPE_WORK:
				r = "单位地址";
				break;
			case StructuredPostal.TYPE_OTHER:
				r = "其他地址";
				break;
			default:
				r = label;
				if (CheckUtil.isEmpty(r)) {
					r = "自定义";
				}
				break;
			}
		} else if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {

			switch (type) {
			case Organization.TYPE_WORK:
				r = "公司";
				break;
			case Organization.TYPE_OTHER:
				r = "其他公司";
				break;
			default:
				r = label;
				if (CheckUtil.isEmpty(r)) {
					r = "自定义";
				}
				break;
			}
		} else if (Website.CONTENT_ITEM_TYPE.equals(mimeType)) {

			switch (type) {
			case Website.TYPE_HOMEPAGE:
				r = "个人主页";
				break;
			case Website.TYPE_BLOG:
				r = "博客";
				break;
			case Website.TYPE_PROFILE:
				r = "店铺";
				break;
			case Website.TYPE_HOME:
				r = "家庭主页";
				break;
			case Website.TYPE_WORK:
				r = "公司主页";
				break;
			case Website.TYPE_FTP:
				r = "FTP";
				break;
			case Website.TYPE_OTHER:
				r = "其他网页";
				break;
			default:
				r = label;
				if (CheckUtil.isEmpty(r)) {
					r = "自定义网址";
				}
				break;
			}

		}
		return r;
	}

	/**
	 * Returns null when the loader yields no group map or the map has no entry for groupID.
	 */
	public static List<ContactVO> getGroupContacts(String groupID) {

		List<ContactVO> r = null;

		if ((getGroupContactsMap() != null)
				&& (getGroupContactsMap().containsKey(groupID))) {

			r = getGroupContactsMap().get(groupID);

		}

		return r;
	}

	/**
	 * Only stored and read here; no method in this class acts on it.
	 */
	private static boolean dirty = false;

	public static void setDirty(boolean dirty) {
		ContactManager.dirty = dirty;
	}

	public static boolean isDirty() {
		return dirty;
	}

	/**
	 * Returns null for an empty groupID or an unknown group, and also when no entries remain after
	 * removal.
	 */
	public static List<ContactVO> getUnassignedContacts(String groupID) {

		List<ContactVO> allContacts;
		ContactID2ContactVOMap unassignedContactMap;

		List<ContactVO> r = null;

		if ((CheckUtil.isEmpty(groupID))
				|| (!getGroupContactsMap().containsKey(groupID))) {
			return null;
		}

		// Entries are removed from the clone, not from the cached map that getContactMap returns.
		unassignedContactMap = (ContactID2ContactVOMap) getContactMap().clone();

		allContacts = getGroupContactsMap().get(groupID);

		for (ContactVO contactVO : allContacts) {
			// Each group member's display name is used as the key to remove.
			if (unassignedContactMap.containsKey(contactVO.getDisplayName())) {
				unassignedContactMap.remove(contactVO.getDisplayName());
			}
		}

		if (!CheckUtil.isEmpty(unassignedContactMap.keySet())) {
			r = new ArrayList<ContactVO>();

			for (String key : unassignedContactMap.keySet()) {
				r.add(unassignedContactMap.get(key));

			}
		}

		return r;
	}

	/**
	 * Like dirty, this flag is only stored and read here.
	 */
	private static boolean saving = false;

	public static void setSaving(boolean saving) {
		ContactManager.saving = saving;
	}

	public static boolean isSaving() {
		return saving;
	}

	/**
	 * A missing group counts as 0 because getGroupContacts returns null for it.
	 */
	public static int getGroupContactCount(String groupID) {

		int contactCount;
		List<ContactVO> contacts;

		contactCount = 0;
		contacts = getGroupContacts(groupID);

		if (contacts != null) {
			contactCount = contacts.size();
		}

		return contactCount;
	}

	public synchronized static HashSet<ContactVO> getContactSet() {
		return getContactSet(false);
	}

	/**
	 * On first use or refresh, builds a fresh map that loadContacts fills and stores the set it
	 * returns, so contactMap is replaced too.
	 */
	public synchronized static HashSet<ContactVO> getContactSet(boolean refresh) {
		if (contactSet == null || refresh) {
			contactMap = new ContactID2ContactVOMap();
			contactSet = (new AvatarCache().loadContacts(contactMap));
		}
		return contactSet;
	}

	public static Handler handler;

	/**
	 * refresh true reloads through AvatarCache even when groups is already set.
	 */
	public synchronized static ArrayList<GroupVO> getGroups(boolean refresh) {
		if (groups == null || refresh) {
			groups = (new AvatarCache().loadGroups());
		}
		return groups;
	}

	public synchronized static List<GroupVO> getGroups() {
		return getGroups(false);
	}

	public synchronized static PhoneNum2PhoneVOMap getPhoneNumMap() {
		return getPhoneNumMap(false);
	}

	/**
	 * Rebuilds both phone maps in one loadPhones call, so neither is left over from an older load.
	 */
	public synchronized static PhoneNum2PhoneVOMap getPhoneNumMap(
			boolean refresh) {
		if (phoneNumMap == null || refresh) {
			phoneNumMap = new PhoneNum2PhoneVOMap();
			contactPhonesMap = new ContactID2PhoneVOsMap();
			new AvatarCache().loadPhones(phoneNumMap, contactPhonesMap);
		}
		return phoneNumMap;
	}

	/**
	 * Checks contactPhonesMap rather than phoneNumMap, but a load still replaces both.
	 */
	public synchronized static ContactID2PhoneVOsMap getContactPhonesMap(
			boolean refresh) {
		if (contactPhonesMap == null || refresh) {
			phoneNumMap = new PhoneNum2PhoneVOMap();
			contactPhonesMap = new ContactID2PhoneVOsMap();
			new AvatarCache().loadPhones(phoneNumMap, contactPhonesMap);
		}
		return contactPhonesMap;
	}

	/**
	 * Not synchronized and never triggers a load; it only reports whether the phone-number map is
	 * set.
	 */
	public static boolean isPhoneNumMapMissing() {
		return phoneNumMap == null;
	}

	public synchronized static ContactID2PhoneVOsMap getContactPhonesMap() {
		return getContactPhonesMap(false);
	}

	public synchronized static GroupID2ContactVOsMap getGroupContactsMap(
			boolean refresh) {
		if (groupContactsMap == null || refresh) {
			groupContactsMap = (new AvatarCache().loadGroupContacts());
		}
		return groupContactsMap;
	}

	/**
	 * Uses the same paired rebuild as getContactSet(boolean), triggered when contactMap is null.
	 */
	public synchronized static ContactID2ContactVOMap getContactMap(
			boolean refresh) {
		if (contactMap == null || refresh) {
			contactMap = new ContactID2ContactVOMap();
			contactSet = (new AvatarCache().loadContacts(contactMap));
		}
		return contactMap;
	}

	public synchronized static GroupID2ContactVOsMap getGroupContactsMap() {
		return getGroupContactsMap(false);
	}

	/**
	 * Counts contacts in no group as the total minus the number of distinct display names found
	 * across all groups. For example, 10 contacts, with group A holding x and y and group B
	 * holding y and z, give 10 - 3 = 7. Without refresh, the cached value is returned even after
	 * the caches change.
	 */
	public synchronized static int getContactCount(boolean refresh) {
		if (contactCount == null || refresh) {
			// 未分组人数 = 总人数 - 已分组的人数
			GroupID2ContactVOsMap groupId2Contacts = getGroupContactsMap();
			if (groupId2Contacts != null) {
				// Used as a set of names, so someone in several groups is subtracted once.
				HashMap<String, Object> map = new HashMap<String, Object>();
				for (String id : groupId2Contacts.keySet()) {
					for (ContactVO contact : groupId2Contacts.get(id)) {
						map.put(contact.getDisplayName(), null);
					}
				}
				contactCount = countContacts() - map.size();
			} else {
				// With no group map the count is 0, not the total.
				contactCount = 0;
			}
		}
		return contactCount;
	}

	public synchronized static ContactID2ContactVOMap getContactMap() {
		return getContactMap(false);
	}

	/**
	 * Loads the contact set if needed and reports 0 when the loader returned null.
	 */
	public static int countContacts() {
		HashSet<ContactVO> list = getContactSet();
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	public synchronized static int getContactCountCached() {
		return getContactCount(false);
	}

	/**
	 * When external storage is mounted, writes the primary user card, with its head image blob
	 * attached, as one serialised object to callme/CallmeCardinfo.dat. Errors are printed, and the
	 * stream is closed in finally.
	 */
	public static void saveCallmeCard() {

		ObjectOutputStream oos = null;
		try {
			if (SdCardUtil.isSdCardMounted()) {

				File file = new File(Environment.getExternalStorageDirectory()
						+ "/callme/");
				if (!file.exists()) {
					// mkdir creates only the last directory level, which is enough because its
					// parent is the storage root.
					file.mkdir();
				}
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/callme/", "CallmeCardinfo.dat");
				// The stream is opened before the query, so the file is created or overwritten
				// even when no primary card exists.
				oos = new ObjectOutputStream(new FileOutputStream(f));
				UserCardDao cardDao = new UserCardDao();

				BaseBean userCardBase = cardDao.findFirst("isprimary=1", null);
				if (!CheckUtil.isNull(userCardBase)) {
					UserCardVO cardVO = (UserCardVO) userCardBase;
					// headImg is read with a separate query and set on the card before it is
					// written.
					cardVO.setHeadimg(cardDao.queryBlob(
							UserInfoColumns.headImg, "isprimary=1", null));
					oos.writeObject(cardVO);
					oos.flush();
				}

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Synchronized for single calls only; iterating it requires synchronizing on the list itself.
	 */
	public static final List<MessageListener> listeners = Collections
			.synchronizedList(new ArrayList<MessageListener>());
}
