/*
 * Maps rows of the contactskin table to SkinVO beans, using ContactSkinTable.columns as the column
 * list and setField to convert each string value.
 */
package com.melnotra.contacts.dao;

import android.content.Context;

import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.ContactSkinTable;
import com.melnotra.contacts.model.SkinVO;

public class SkinDao extends BaseDao {
	
	private static String tableName3 = "contactskin";
	
	public SkinDao(Context context) {
		super(context, tableName3);
	}
	
	@Override
	protected BaseBean createBean() {
		return newVo();
	}
	
	/**
	 * skinid and size are converted to numbers; the other columns are stored as strings.
	 */
	@Override
	protected void setField(BaseBean vo, String columnName, String value) {
		SkinVO skinVo = (SkinVO) vo;
		if (ContactSkinTable.skinIdColumn.equals(columnName)) {
			// Integer.valueOf throws NumberFormatException on a null or non-numeric skin id.
			skinVo.setSkinid(Integer.valueOf(value));
		} else if (ContactSkinTable.sizeColumn.equals(columnName)) {
			// A null size becomes 0 instead of failing; a non-numeric one still throws
			// NumberFormatException.
			skinVo.setSize(Long.valueOf(value == null ? "0" : value));
		} else if (ContactSkinTable.pathColumn.equals(columnName)) {
			skinVo.setPath(value);
		} else if (ContactSkinTable.contextColumn.equals(columnName)) {
			skinVo.setContext(value);
		} else if (ContactSkinTable.nameColumn.equals(columnName)) {
			skinVo.setName(value);
		}
	}
	
	@Override
	protected String[] getColumns() {
		return ContactSkinTable.columns;
	}

	protected SkinVO newVo() {
		return new SkinVO();
	}
}
