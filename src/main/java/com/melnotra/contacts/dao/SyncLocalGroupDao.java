/*
 * Maps rows of the synclocalgroup table to SyncLocalGroupVO beans, with the column list from
 * SyncLocalGroupTable.
 */
package com.melnotra.contacts.dao;

import android.content.Context;

import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.SyncLocalGroupTable;
import com.melnotra.contacts.model.SyncLocalGroupVO;

public class SyncLocalGroupDao extends BaseDao {

	public SyncLocalGroupDao(Context context) {
		super(context, "synclocalgroup");
	}

	@Override
	protected BaseBean createBean() {
		return newVo();
	}

	/**
	 * Uses the same three literal column names as SyncLocalContactDao, each kept as a string; they
	 * must match the names in SyncLocalGroupTable.columns or the fields stay unset.
	 */
	@Override
	protected void setField(BaseBean vo, String columnName, String value) {
		SyncLocalGroupVO syncLocalGroupVO = (SyncLocalGroupVO) vo;
		if ("_id".equals(columnName)) {
			syncLocalGroupVO.set_id(value);
		} else if ("version".equals(columnName)) {
			syncLocalGroupVO.setVersion(value);
		} else if ("userid".equals(columnName)) {
			syncLocalGroupVO.setUserid(value);
		}
	}

	@Override
	protected String[] getColumns() {
		return SyncLocalGroupTable.columns;
	}

	protected SyncLocalGroupVO newVo() {
		return new SyncLocalGroupVO();
	}
}
