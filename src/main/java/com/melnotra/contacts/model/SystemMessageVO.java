/*
 * Carries one system message as strings and turns it into ContentValues keyed by
 * SystemMessageColumns names, through the putValue and contentValues it inherits from BaseBean.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

public class SystemMessageVO extends BaseBean{
	private static final long serialVersionUID = 5709942698802223380L;
	/**
	 * messageid is the table's autoincrement key; parse2ContentValues does not write it.
	 */
	private String messageid;
	private String messagebody;
	
	private String messagetype;
	
	private String receiverid; //接收人号码
	
	private String senderid; //发送人号码
	
	private String senddate; //发送时间
	
	/**
	 * Kept as a String here although the table column is declared int.
	 */
	private String receivedate;  //接收时间
	
	private String messagestatus;
	
	/**
	 * Written to rawcontactid, a varchar2(10) column in the table.
	 */
	private String rawcontactid;
	
	public String getMessagebody() {
		return messagebody;
	}
	public String getMessageid() {
		return messageid;
	}
	public String getMessagestatus() {
		return messagestatus;
	}
	public String getMessagetype() {
		return messagetype;
	}
	public String getRawcontactid() {
		return rawcontactid;
	}
	public String getReceivedate() {
		return receivedate;
	}
	public String getReceiverid() {
		return receiverid;
	}
	public String getSenddate() {
		return senddate;
	}
	public String getSenderid() {
		return senderid;
	}
	/**
	 * Puts eight of the nine fields, every one but messageid, so values built here carry no key.
	 * receivedate goes into a column declared int; under SQLite type affinity, numeric text stored
	 * there becomes an integer and other text stays text.
	 */
	@Override
	public ContentValues parse2ContentValues() {
		putValue(SystemMessageColumns.messageBody, this.messagebody);
		putValue(SystemMessageColumns.messageType, this.messagetype);
		
		putValue(SystemMessageColumns.receiverId, this.receiverid);
		putValue(SystemMessageColumns.senderId, this.senderid);
		putValue(SystemMessageColumns.sendDate, this.senddate);
		putValue(SystemMessageColumns.messageStatus, this.messagestatus);
		putValue(SystemMessageColumns.receiveDate, this.receivedate);
		putValue(SystemMessageColumns.rawContactId, this.rawcontactid);
		return contentValues;
	}
	public void setMessagebody(String messagebody) {
		this.messagebody = messagebody;
	}
	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}
	public void setMessagestatus(String messagestatus) {
		this.messagestatus = messagestatus;
	}
	public void setMessagetype(String messagetype) {
		this.messagetype = messagetype;
	}
	public void setRawcontactid(String rawcontactid) {
		this.rawcontactid = rawcontactid;
	}
	public void setReceivedate(String receivedate) {
		this.receivedate = receivedate;
	}
	public void setReceiverid(String receiverid) {
		this.receiverid = receiverid;
	}
	public void setSenddate(String senddate) {
		this.senddate = senddate;
	}
	public void setSenderid(String senderid) {
		this.senderid = senderid;
	} 
	
	
}
