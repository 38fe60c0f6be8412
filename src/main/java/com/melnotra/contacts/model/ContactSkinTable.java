/*
 * Names the five columns of the contactskin table and holds its create statement.
 */
package com.melnotra.contacts.model;

public class ContactSkinTable {
	public static String skinIdColumn = "skinid";
	public static String pathColumn = "path";
	public static String nameColumn = "name";
	public static String sizeColumn = "size";
	public static String contextColumn = "context";
	/**
	 * The array is filled with the field values at class initialisation, so reassigning one of
	 * these public static names later leaves the array unchanged.
	 */
	public static String columns[] = { skinIdColumn, pathColumn, nameColumn,
			sizeColumn, contextColumn };
	public static String createSql = "create table contactskin(skinid int,path varchar2(200),name varchar2(100),size int,context varchar2(100));";
}
