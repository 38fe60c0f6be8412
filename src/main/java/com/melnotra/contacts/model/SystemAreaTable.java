/*
 * Schema constants for the systemarea table. areacode is the primary key, and pareacode holds a
 * parent area's code.
 */
package com.melnotra.contacts.model;

/**
 * area table, the table records the area code and name
 * 
 * 
 */

public class SystemAreaTable {

	public static final String areaCodeColumn = "areacode";
	public static final String areaNameColumn = "areaname";
	public static final String parentAreaCodeColumn = "pareacode";
	public static final String[] columns = { areaCodeColumn, areaNameColumn,
			parentAreaCodeColumn };
	/**
	 * Two statements joined by a semicolon: the table, and an index on pareacode for lookups by
	 * parent.
	 */
	public static String createSql = "create table systemarea(areacode varchar2(15) PRIMARY KEY,areaname varchar2(100),pareacode varchar2(15));CREATE INDEX [I_PAREACODE] ON [systemarea] ([pareacode]);";

}
