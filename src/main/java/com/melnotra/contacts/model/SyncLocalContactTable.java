/*
 * Names the synclocalcontact table and its three columns. The columns array follows the CREATE
 * TABLE order, where _id and version are varchar2(10) and userid is int.
 */
package com.melnotra.contacts.model;

public class SyncLocalContactTable {

	public static final String tableName = "synclocalcontact";
	public static final String versionColumn = "version";
	public static final String userIdColumn = "userid";
	public static final String idColumn = "_id";

	public static final String[] columns = { idColumn, versionColumn,
			userIdColumn };
	public static String createSql = "create table synclocalcontact(_id varchar2(10),version varchar2(10),userid int);";

}
