/*
 * Names the columns of the systemmessage table and builds its create statement from those same
 * names when the class loads, so the SQL and allColumns use identical names.
 */
package com.melnotra.contacts.model;

public class SystemMessageColumns {
	 
	
	public static String messageId = "messageid";
	public static String messageBody = "messagebody";
	
	public static String messageType = "messagetype";
	
	public static String receiverId = "receiverid";
	public static String senderId = "senderid"; //发送人号码
	
	public static String sendDate = "senddate";
	
	public static String receiveDate = "receivedate";
	
	public static String messageStatus = "messagestatus";
	
	public static String rawContactId = "rawcontactid";
	
	public static String[] allColumns = {
		messageId,
		messageBody,
		messageType,
		receiverId,
		senderId,
		sendDate,
		receiveDate,
		messageStatus,
		rawContactId
	};
	
	/**
	 * Built once when the class loads; messageid becomes the autoincrement key, and receivedate is
	 * declared int while senddate is varchar2 text.
	 */
	public static String createTableSql =  "create table systemmessage("
		+ messageId +" INTEGER PRIMARY KEY AUTOINCREMENT,"
		+ messageBody +" text,"
		+ messageType +" varchar2(20),"
		+ receiverId +" varchar2(20),"
		+ senderId +" varchar2(20),"
		+ sendDate +" varchar2(50),"
		+ receiveDate +" int,"
		+ messageStatus + " varchar2(20),"
		+ rawContactId +" varchar2(10)"
		+ ");";
}
