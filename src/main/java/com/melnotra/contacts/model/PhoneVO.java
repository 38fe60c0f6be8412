/*
 * Holds one phone-number entry with its contact fields, call-log details and the match state that
 * search fills in. Some display values are computed on first use and cached in fields: the area
 * name from number, the type label from type, and a map of digit-group offsets from numberKey.
 * Setting number, type or numberKey does not clear those caches, so a caller that changes a source
 * after a getter has run must reset the cached field through its own setter. clone makes a shallow
 * copy, so the lists and the map are shared between copies.
 */
package com.melnotra.contacts.model;

import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.NativeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneVO extends SearchResult implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Object.clone copies each field as it stands, so phones, indexMap, nameHitIndex and keys are
	 * shared with the original. Give the copy new collections before editing them.
	 */
	@Override
	public PhoneVO clone() {

		PhoneVO phone = null;
		try {
			phone = (PhoneVO) super.clone();
		} catch (CloneNotSupportedException e) {
			// cannot happen, this class implements Cloneable
		}
		return phone;
	}

	/**
	 * Transient, so a deserialized instance has a null headInfo until it is set again.
	 */
	private transient AvatarVO headInfo;

	private String id;

	private String contactId;

	private boolean lock;

	private String reverseNumber;

	private Long callTime;

	private String name;

	private ArrayList<PhoneVO> phones;

	private String pinyinName;

	private String searchKey;

	/**
	 * Public and also reachable through getNumber and setNumber, which read and write the same
	 * field. getLocation caches a value derived from it.
	 */
	public String number;

	private String location;

	/**
	 * Source of the offsets in getIndexMap. It must be non-null the first time that map is built,
	 * because it is trimmed there.
	 */
	public String numberKey;

	private int lastHitIndex;

	/**
	 * Null until getIndexMap builds it or setIndexMap supplies it.
	 */
	private HashMap<Integer, Integer> indexMap;

	public boolean phoneMatched;

	public boolean nameMatched;

	private String subKey;

	private String matchKey;

	private int subLength;

	private List<Integer> nameHitIndex;

	private int duration;

	private Integer timesContacted;

	public int maxHitIndex;

	public String hitIndex;

	private Integer order;

	private String label;

	public int getDuration() {
		return this.duration;
	}

	public void setDuration(final int duration) {
		this.duration = duration;
	}

	public List<Integer> getNameHitIndex() {
		return this.nameHitIndex;
	}

	public void setNameHitIndex(final List<Integer> nameHitIndex) {
		this.nameHitIndex = nameHitIndex;
	}

	public int getLastHitIndex() {
		return this.lastHitIndex;
	}

	public void setLastHitIndex(final int lastHitIndex) {
		this.lastHitIndex = lastHitIndex;
	}

	private int type;

	private String typeLabel;

	public String getReverseNumber() {
		return this.reverseNumber;
	}

	public void setReverseNumber(final String reverseNumber) {
		this.reverseNumber = reverseNumber;
	}

	public boolean isNameMatched() {
		return this.nameMatched;
	}

	public void setNameMatched(final boolean nameMatched) {
		this.nameMatched = nameMatched;
	}

	public boolean isPhoneMatched() {
		return this.phoneMatched;
	}

	public void setPhoneMatched(final boolean phoneMatched) {
		this.phoneMatched = phoneMatched;
	}

	public String getId() {
		return this.id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getContactId() {
		return this.contactId;
	}

	public void setContactId(final String contactId) {
		this.contactId = contactId;
	}

	public boolean isLock() {
		return this.lock;
	}

	public void setLock(final boolean lock) {
		this.lock = lock;
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getPinyinName() {
		return this.pinyinName;
	}

	public void setPinyinName(final String pinyinName) {
		this.pinyinName = pinyinName;
	}

	public String getSearchKey() {
		return this.searchKey;
	}

	public void setSearchKey(final String searchKey) {
		this.searchKey = searchKey;
	}

	public String getNumber() {
		return this.number;
	}

	public void setNumber(final String number) {
		this.number = number;
	}

	/**
	 * Returns the int field boxed, so the result is never null.
	 */
	public Integer getType() {
		return this.type;
	}

	/**
	 * The argument is unboxed into the int field, so passing null throws NullPointerException.
	 */
	public void setType(final Integer type) {
		this.type = type;
	}

	public String getTypeLabel() {
		return this.typeLabel;
	}

	public void setTypeLabel(final String typeLabel) {
		this.typeLabel = typeLabel;
	}

	public Long getCallTime() {
		return this.callTime;
	}

	public void setCallTime(final Long callTime) {
		this.callTime = callTime;
	}

	/**
	 * Joins id, the caller-ID min-match form of number, name and callTime with no separator. A
	 * null id, name or callTime is written as the text null.
	 */
	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(this.id)).append(PhoneNumberUtils.toCallerIDMinMatch(this.number)).append(this.name)
				.append(this.callTime).toString();
	}

	public void setPhones(final ArrayList<PhoneVO> phones) {
		this.phones = phones;
	}

	public ArrayList<PhoneVO> getPhones() {
		return this.phones;
	}

	public AvatarVO getHeadInfo() {
		return this.headInfo;
	}

	public void setHeadInfo(final AvatarVO headInfo) {
		this.headInfo = headInfo;
	}

	/**
	 * Computes the area name on the first call and caches it. For an empty number it caches the
	 * empty string, so a later setNumber does not change the result until setLocation(null) clears
	 * the cache.
	 */
	public String getLocation() {
		if (this.location == null) {
			if (!CheckUtil.isEmpty(this.number)) {
				// strip brackets and dashes before the area lookup
				final String phonenum = this.number.replaceAll("\\(|\\)|\\-", "");
				this.location = NativeUtil.getAreaName(phonenum);
			} else {
				this.location = "";
			}
		}
		return this.location;
	}

	public void setLocation(final String location) {
		this.location = location;
	}

	public void setTimesContacted(final Integer timesContact) {
		this.timesContacted = timesContact;
	}

	public Integer getTimesContacted() {
		return this.timesContacted;
	}

	public String getNumberKey() {
		return this.numberKey;
	}

	public void setNumberKey(final String numberKey) {
		this.numberKey = numberKey;
	}

	// maps the start offset of each digit group in numberKey to its position
	public HashMap<Integer, Integer> getIndexMap() {
		// The map is built only when absent. Changing numberKey afterwards keeps the old map until
		// setIndexMap(null) forces a rebuild.
		if (this.indexMap == null) {
			this.indexMap = new HashMap<Integer, Integer>();
			int i = 0;
			// \b\d+ matches each digit run that starts at a word boundary, so digits directly
			// after a letter or underscore start no entry. Offsets are counted in the trimmed
			// string: numberKey "12 345 6" gives {0=0, 3=1, 7=2}.
			final Matcher m = Pattern.compile("\\b\\d+").matcher(this.numberKey.trim());
			while (m.find()) {
				this.indexMap.put(m.start(), i);
				i++;
			}
		}
		return this.indexMap;
	}

	public void setIndexMap(final HashMap<Integer, Integer> indexMap) {
		this.indexMap = indexMap;
	}

	public void setType(final int type) {
		this.type = type;
	}

	private ArrayList<KeyVO> keys;



	@Override
	public String getHitIndex() {
		return this.hitIndex;
	}

	@Override
	public void setHitIndex(final String hitIndex) {
		this.hitIndex = hitIndex;
	}

	public String getSubKey() {
		return this.subKey;
	}

	public void setSubKey(final String subKey) {
		this.subKey = subKey;
	}

	public String getMatchKey() {
		return this.matchKey;
	}

	public void setMatchKey(final String matchKey) {
		this.matchKey = matchKey;
	}

	public int getSubLength() {
		return this.subLength;
	}

	public void setSubLength(final int subLength) {
		this.subLength = subLength;
	}

	public int getMaxHitIndex() {
		return this.maxHitIndex;
	}

	public void setMaxHitIndex(final int maxHitIndex) {
		this.maxHitIndex = maxHitIndex;
	}

	@Override
	public Integer getOrder() {
		return this.order;
	}

	@Override
	public void setOrder(final Integer order) {
		this.order = order;
	}

	/**
	 * If no label is cached, the platform's Phone.getTypeLabel turns the type code into display
	 * text using the app resources, with the current label passed as the custom text. The result
	 * is cached, which requires MainApp.instance to be set. A cached label is kept even if setType
	 * changes the type later.
	 */
	public String getLabel() {
		if (CheckUtil.isNull(this.type)) {
			return null;
		} else {
			if (CheckUtil.isEmpty(this.label)) {
				this.label = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
						MainApp.instance.getResources(), this.type, this.label).toString();
			}
			return this.label;
		}
	}

	@Override
	public ArrayList<KeyVO> getKeys() {
		return this.keys;
	}

	@Override
	public void setKeys(final ArrayList<KeyVO> keys) {
		this.keys = keys;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

}
