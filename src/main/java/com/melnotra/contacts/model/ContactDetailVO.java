/*
 * Gathers what is known about one contact: photo, name, account, type, ringtone, groups, and one
 * list of ContactsDataVO per kind of data such as phones, emails or notes. Each list field except
 * allData starts as an empty list, so its getter returns a list rather than null until a setter
 * replaces it; allData starts null. Setters keep the caller's list object and getters hand back
 * the live list, so changes made through either side show up in this object.
 */
package com.melnotra.contacts.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ContactDetailVO {
    private Bitmap photo;
    
    private String name;
    
    private String accountName;
    
	/**
	 * Stored as a plain int; this class defines and checks no values for it.
	 */
	private int contactType;

	private String ringtone;
    
	/*联系人所属的分组信息*/
	private  ArrayList<ContactsGroupsVO> groups = new ArrayList<ContactsGroupsVO>();
	
	//电话号码的值可能有多个
	private ArrayList<ContactsDataVO> phones = new ArrayList<ContactsDataVO>();
	
	//Email可能有多个
	private ArrayList<ContactsDataVO> emails = new ArrayList<ContactsDataVO>();
	
	//地址可能有多个
	private ArrayList<ContactsDataVO> addresses =  new ArrayList<ContactsDataVO>();
	
	//生日、周年可能有多个
	private ArrayList<ContactsDataVO> events= new ArrayList<ContactsDataVO>();
	
	//即时通讯可能有多个
	private ArrayList<ContactsDataVO> ims= new ArrayList<ContactsDataVO>();
	
	//昵称可能有多个
	private ArrayList<ContactsDataVO> nicknames= new ArrayList<ContactsDataVO>();
	
	//备注可能有多个
	private ArrayList<ContactsDataVO> notes= new ArrayList<ContactsDataVO>();
	
	//联系人关系可能有多个
	private ArrayList<ContactsDataVO> relations= new ArrayList<ContactsDataVO>();
	
	// Relation rows; loadContact keeps the notes in relations.
	private ArrayList<ContactsDataVO> relationRows = new ArrayList<ContactsDataVO>();
	
	//所有联系人信息的集合
	private ArrayList<ContactsDataVO> allData;


	public String getName() {
		return name;
	}


	public void setContactType(int contactType) {
		this.contactType = contactType;
	}


	/**
	 * Keeps the Bitmap reference; nothing here copies or recycles it.
	 */
	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}


	public void setName(String name) {
		this.name = name;
	}


	/**
	 * Passing null here makes getGroups return null; the same holds for every list setter in this
	 * class.
	 */
	public void setGroups(ArrayList<ContactsGroupsVO> groups) {
		this.groups = groups;
	}


	public ArrayList<ContactsGroupsVO> getGroups() {
		return groups;
	}


	public void setRingtone(String ringtone) {
		this.ringtone = ringtone;
	}


	public void setPhones(ArrayList<ContactsDataVO> phones) {
		this.phones = phones;
	}
	
	
	
	public String getRingtone() {
		return ringtone;
	}


	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}


	public void setEmails(ArrayList<ContactsDataVO> emails) {
		this.emails = emails;
	}

	


	public int getContactType() {
		return contactType;
	}


	public void setAddresses(ArrayList<ContactsDataVO> addresses) {
		this.addresses = addresses;
	}


	/**
	 * Returns the stored list itself; adding to it adds to this contact's phones.
	 */
	public ArrayList<ContactsDataVO> getPhones() {
		return phones;
	}
	
	
	public void setEvents(ArrayList<ContactsDataVO> events) {
		this.events = events;
	}


	public ArrayList<ContactsDataVO> getEmails() {
		return emails;
	}
	
	public void setIms(ArrayList<ContactsDataVO> ims) {
		this.ims = ims;
	}


	public ArrayList<ContactsDataVO> getAddresses() {
		return addresses;
	}


	public void setNicknames(ArrayList<ContactsDataVO> nicknames) {
		this.nicknames = nicknames;
	}


	
	
	public ArrayList<ContactsDataVO> getEvents() {
		return events;
	}


	public void setNotes(ArrayList<ContactsDataVO> notes) {
		this.notes = notes;
	}


	public ArrayList<ContactsDataVO> getIms() {
		return ims;
	}


	public void setRelations(ArrayList<ContactsDataVO> relations) {
		this.relations = relations;
	}


	public ArrayList<ContactsDataVO> getNicknames() {
		return nicknames;
	}


	/**
	 * allData has no initial list, so getAllData returns null until this is called.
	 */
	public void setAllData(ArrayList<ContactsDataVO> allData) {
		this.allData = allData;
	}


	public ArrayList<ContactsDataVO> getNotes() {
		return notes;
	}


	public ArrayList<ContactsDataVO> getRelations() {
		return relations;
	}


	/**
	 * relationRows is a separate list from relations; each has its own getter and setter, and
	 * nothing in this class copies between them.
	 */
	public ArrayList<ContactsDataVO> getRelationRows() {
		return relationRows;
	}


	public void setRelationRows(ArrayList<ContactsDataVO> relationRows) {
		this.relationRows = relationRows;
	}


	public ArrayList<ContactsDataVO> getAllData() {
		return allData;
	}

	

	public String getAccountName() {
		return accountName;
	}


	public Bitmap getPhoto() {
		 return photo;
	}
}
