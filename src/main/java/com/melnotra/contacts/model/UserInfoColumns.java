/*
 * Names the userinfo table's columns, lists most of them in allColumns, and holds the SQL that
 * creates the table.
 */
package com.melnotra.contacts.model;

public class UserInfoColumns {
	
	public static String companyAddr = "companyaddr";
	public static String dataVersion = "dataversion";
	public static String headImg = "headimg";
	public static String homeAddr = "homeaddr";
	public static String userCompany = "usercompany";
	public static String userId = "userid";
	public static String userLocation = "userlocation";
	public static String userMail = "usermail";
	public static String userSex = "usersex";
	public static String userMobile = "usermobile";
	public static String userName = "username";
	public static String school = "school";
	public static String userCardId = "usercardid";
	public static String userPhone1 = "userphone1";
	public static String userPhone2 = "userphone2";
	public static String userWeb1 = "userweb1";
	public static String userWeb2 = "userweb2";
	public static String signature = "signature";
	public static String userBirthday ="userbirthday";
	public static String userIm ="userim";
	public static String isPrimary = "isprimary";
	public static String lastSyncVersion = "lastsyncversion";
	/**
	 * Lowercase with underscores, unlike the other names, matching UserCardVO's raw_contact_id
	 * field.
	 */
	public static String rawContactId = "raw_contact_id";
	/**
	 * Twenty-two names: every constant above except headImg, so code that reads with this array
	 * gets no head image. _id and registertime have no constant here.
	 */
	public static String[] allColumns = {
	companyAddr
	,dataVersion
	,homeAddr
	,userCompany
	,userId
	,userLocation
	,userMail
	,userSex
	,userMobile
	,userName
	,school
	,userCardId
	,userPhone1
	,userPhone2
	,userWeb1
	,userWeb2
	,signature
	,userBirthday
	,userIm
	,isPrimary
	,lastSyncVersion
	,rawContactId
	};
	
	/**
	 * Column names are typed out as literals, not built from the constants, so changing a
	 * constant's value does not change the schema. dataversion and lastsyncversion default to 0
	 * and registertime to the local time of insertion; headimg is declared text while UserCardVO
	 * puts bytes there, which SQLite keeps as a blob.
	 */
	public static String createTableSql = "create table userinfo("
		+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
		+ "companyaddr text,"
		+ "dataversion INTEGER NOT NULL DEFAULT 0,"
		+ "headimg text,"
		+ "homeaddr text,"
		+ "usercompany text,"
		+ "userid varchar2(20),"
		+ "userlocation text,"
		+ "usermail text, " 
		+ "isprimary INTEGER,"
		+ "usersex varchar2(1),"
		+ "usermobile varchar2(50),"
		+ "username varchar2(50),"
		+ "school text,"
		+ "usercardid integer,"
		+ "userbirthday varchar2(20),"
		+ "userim varchar2(200),"
		+ "userphone1 text,"
		+ "userphone2 text,"
		+ "userweb1 text,"
		+ "userweb2 text,"
		+ "signature text,"
		+ "registertime timestamp DATE DEFAULT (datetime('now','localtime')),"
		+ "lastsyncversion INTEGER DEFAULT 0,"
		+ "raw_contact_id int"
		+ ");";
}
