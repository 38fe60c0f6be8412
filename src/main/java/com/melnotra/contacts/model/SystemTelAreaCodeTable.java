/*
 * Schema constants for the systemtelareacode table, which links a telephone area code to an area
 * code.
 */
package com.melnotra.contacts.model;

/**
 * this table record telarea code.
 * 
 */
public class SystemTelAreaCodeTable {

	public static final String telAreaCodeColumn = "telareacode";
	public static final String areaCodeColumn = "areacode";
	public static final String areaNameColumn = "areaname";

	public static final String[] columns = { telAreaCodeColumn, areaCodeColumn,
			areaNameColumn };
	/**
	 * Two statements joined by a semicolon: the table, where areacode defaults to NULL, and an
	 * index on telareacode.
	 */
	public static String createSql = "create table systemtelareacode(telareacode nvarchar2(15),areacode nvarchar2(15) default NULL);CREATE INDEX [I_TELAREACODE] ON [systemtelareacode] ([telareacode]);";

}
