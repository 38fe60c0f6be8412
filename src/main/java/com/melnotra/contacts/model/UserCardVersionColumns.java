/*
 * Names the userinfo_version table's four columns as final constants and builds its create
 * statement from them, with _id as the autoincrement key and the rest as ints.
 */
package com.melnotra.contacts.model;

public class UserCardVersionColumns {
	public static final String idColumn = "_id";
	public static final String userIdColumn = "userid";
	public static final String versionColumn = "version";
	public static final String colTypeColumn = "coltype";
	public static final String[] allColumns = {
		idColumn,
		userIdColumn,
		versionColumn,
		colTypeColumn
	};
	public static String createTableSql ="create table userinfo_version("
		+ idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT,"
		+ userIdColumn + " int,"
		+ versionColumn + " int,"
		+ colTypeColumn + " int"
		+ ");";
}
