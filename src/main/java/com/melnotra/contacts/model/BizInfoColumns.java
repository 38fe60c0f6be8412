/*
 * Names the columns of a cached business-info table and gives the SQL that creates it; allColumns
 * lists eighteen of the column names in a fixed order.
 */
package com.melnotra.contacts.model;

public class BizInfoColumns {

	public static String bizId = "bizId";
	public static String bizName = "bizName";
	public static String bizLabel = "bizLabel";
	public static String bizAddress = "bizAddress";
	public static String bizDescription = "bizDescription";
	public static String bizLocation = "bizLocation";
	public static String bizPhone1 = "bizPhone1";
	public static String bizPhone2 = "bizPhone2";
	public static String bizCountry = "bizCountry";
	public static String bizProvince = "bizProvince";
	public static String bizCity = "bizCity";
	public static String industryCode = "industryCode";
	public static String industryName = "industryName";
	public static String dataVersion = "dataVersion";
	public static String bizWeb = "bizWeb";
	public static String isFavorite = "isFavorite";
	public static String cacheTime = "cacheTime";
	public static String infoFrom = "infoFrom";
	/**
	 * The array takes the field values when the class loads, so later reassigning one of these
	 * non-final fields does not change it; CACHEID and isaudit exist in the table but are not
	 * listed here.
	 */
	public static String[] allColumns = {bizId,bizName,bizLabel,bizAddress,bizDescription,bizLocation,bizPhone1,bizPhone2,
                                         bizCountry,bizProvince,bizCity,industryCode,industryName,dataVersion,bizWeb,isFavorite,
                                         cacheTime,infoFrom};
	/**
	 * Names are lowercase here but camelCase above; SQLite matches column names without regard to
	 * case. cachetime defaults to the local time of insertion.
	 */
	public static String createTableSql = "CREATE TABLE bizinfo (CACHEID INTEGER PRIMARY KEY AUTOINCREMENT,bizid INTEGER,bizname text,bizaddress text,industrycode varchar2(10),industryname varchar2(50),bizlabel text,bizdescription text,bizlocation text,bizphone1 varchar2(50),bizphone2 varchar2(50),bizcountry varchar2(50),bizprovince varchar2(50),isaudit char(1),cachetime timestamp DATE DEFAULT (datetime('now','localtime')),bizcity varchar2(50),dataversion int(4),isfavorite char(1),infofrom char(1),bizweb text);";
}
