/*
 * Names the synclocaldata table, whose three columns are all varchar2(10).
 */
package com.melnotra.contacts.model;

public class SyncLocalDataTable {
	public static String tableName = "synclocaldata";
	public static String dataVersionColumn = "data_version";
	public static String idColumn = "_id";
	public static String rawIdColumn = "raw_id";
	public static String[] columns = { idColumn,dataVersionColumn,rawIdColumn };
	
	/**
	 * Assembled from the name fields once, at class initialisation; reassigning a public static
	 * name later does not rebuild it.
	 */
	public static String createSql = "create table "+tableName+"("+idColumn+" varchar2(10),"+
	dataVersionColumn+" varchar2(10),"+rawIdColumn+" varchar2(10));";
}
