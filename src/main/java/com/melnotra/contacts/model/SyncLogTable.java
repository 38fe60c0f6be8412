/*
 * Column names for the synclog table, plus its create statement.
 */
package com.melnotra.contacts.model;

public class SyncLogTable {
	public static String dateColumn = "sync_date";
	public static String messageColumn = "sync_message";
	public static String timeColumn = "sync_time";
	public static String codeColumn = "sync_code";
	public static String columns[] = { dateColumn, messageColumn, timeColumn,
			codeColumn };
	/**
	 * Adds an autoincrement syncid key that the columns array leaves out, so the array holds four
	 * names while the table has five columns.
	 */
	public static String createSql = "CREATE TABLE synclog ("
			+ "syncid INTEGER PRIMARY KEY AUTOINCREMENT," + dateColumn
			+ " int," + messageColumn + " varchar2(100)," + timeColumn
			+ " bigint(11)," + codeColumn + " varchar2(10));";
}
