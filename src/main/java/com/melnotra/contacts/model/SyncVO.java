/*
 * Bundles everything one sync pass works with. That means a message and a policy code; the
 * last-synced id and version records for contacts, groups and data; a plain JSON string for each
 * of those three; and the full contact, group and data lists. It has no logic of its own. Unlike
 * the row beans, it does not extend BaseBean, so it has no parse2ContentValues and cannot be
 * written as a table row itself.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SyncVO implements Serializable {

	private static final long serialVersionUID = 7469022774732756874L;

	private String message;

	private int policy;

	/**
	 * Paired with lastSyncGroup and lastSyncData, one list per kind of record.
	 */
	private ArrayList<SyncLocalContactVO> lastSyncContact;

	private ArrayList<SyncLocalGroupVO> lastSyncGroup;

	/**
	 * Typed as BaseBean rather than a specific record class, so it accepts any BaseBean subclass,
	 * and readers must cast elements to the class they expect.
	 */
	private ArrayList<BaseBean> lastSyncData;

	/**
	 * Each JSON string is a separate field. Nothing here keeps it consistent with the list of the
	 * same kind, so whoever sets one must set the other.
	 */
	private String plainContactJson;

	private String plainGroupJson;

	private String plainDataJson;

	private ArrayList<RawContactsVO> contactList;

	private ArrayList<ContactsGroupsVO> groupList;

	private ArrayList<ContactsDataVO> dataList;

	public ArrayList<RawContactsVO> getContactList() {
		return this.contactList;
	}

	public ArrayList<ContactsDataVO> getDataList() {
		return this.dataList;
	}

	public ArrayList<ContactsGroupsVO> getGroupList() {
		return this.groupList;
	}

	public ArrayList<SyncLocalContactVO> getLastSyncContact() {
		return this.lastSyncContact;
	}

	public ArrayList<BaseBean> getLastSyncData() {
		return this.lastSyncData;
	}

	public ArrayList<SyncLocalGroupVO> getLastSyncGroup() {
		return this.lastSyncGroup;
	}

	public String getMessage() {
		return this.message;
	}

	public String getPlainContactJson() {
		return this.plainContactJson;
	}

	public String getPlainDataJson() {
		return this.plainDataJson;
	}

	public String getPlainGroupJson() {
		return this.plainGroupJson;
	}

	public int getPolicy() {
		return this.policy;
	}

	public void setContactList(final ArrayList<RawContactsVO> contactList) {
		this.contactList = contactList;
	}

	public void setDataList(final ArrayList<ContactsDataVO> dataList) {
		this.dataList = dataList;
	}

	public void setGroupList(final ArrayList<ContactsGroupsVO> groupList) {
		this.groupList = groupList;
	}

	public void setLastSyncContact(final ArrayList<SyncLocalContactVO> lastSyncContact) {
		this.lastSyncContact = lastSyncContact;
	}

	public void setLastSyncData(final ArrayList<BaseBean> lastSyncData) {
		this.lastSyncData = lastSyncData;
	}

	public void setLastSyncGroup(final ArrayList<SyncLocalGroupVO> lastSyncGroup) {
		this.lastSyncGroup = lastSyncGroup;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public void setPlainContactJson(final String plainContactJson) {
		this.plainContactJson = plainContactJson;
	}

	public void setPlainDataJson(final String plainDataJson) {
		this.plainDataJson = plainDataJson;
	}

	public void setPlainGroupJson(final String plainGroupJson) {
		this.plainGroupJson = plainGroupJson;
	}

	public void setPolicy(final int policy) {
		this.policy = policy;
	}

}
