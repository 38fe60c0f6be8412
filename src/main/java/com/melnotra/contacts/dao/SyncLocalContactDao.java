/*
 * Maps rows of the synclocalcontact table to SyncLocalContactVO beans, with the column list from
 * SyncLocalContactTable.
 */
package com.melnotra.contacts.dao;

import android.content.Context;

import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.SyncLocalContactTable;
import com.melnotra.contacts.model.SyncLocalContactVO;

public class SyncLocalContactDao extends BaseDao {

	public SyncLocalContactDao(Context context) {
		super(context, "synclocalcontact");
	}

	@Override
	protected BaseBean createBean() {
		return newVo();
	}

	/**
	 * Matches the literal names _id, version and userid and stores each as a string, so no value
	 * is parsed; any other column in SyncLocalContactTable.columns stays unset.
	 */
	@Override
	protected void setField(BaseBean vo, String columnName, String value) {
		SyncLocalContactVO syncLocalContactVO = (SyncLocalContactVO) vo;
		if ("_id".equals(columnName)) {
			syncLocalContactVO.set_id(value);
		} else if ("version".equals(columnName)) {
			syncLocalContactVO.setVersion(value);
		} else if ("userid".equals(columnName)) {
			syncLocalContactVO.setUserid(value);
		}
	}

	@Override
	protected String[] getColumns() {
		return SyncLocalContactTable.columns;
	}

	protected SyncLocalContactVO newVo() {
		return new SyncLocalContactVO();
	}
}
