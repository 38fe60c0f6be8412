/*
 * Maps rows of the table named by SyncLocalDataTable.tableName to SyncLocalDataVO beans; both the
 * table and its columns come from SyncLocalDataTable.
 */
package com.melnotra.contacts.dao;

import android.content.Context;

import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.SyncLocalDataTable;
import com.melnotra.contacts.model.SyncLocalDataVO;

public class SyncLocalDataDao extends BaseDao {

	public SyncLocalDataDao(Context context) {
		super(context, SyncLocalDataTable.tableName);
	}

	@Override
	protected BaseBean createBean() {
		return newVo();
	}

	/**
	 * Column names are compared with SyncLocalDataTable's constants, so renaming a column there
	 * keeps this mapping in step; all three values are stored as strings.
	 */
	@Override
	protected void setField(BaseBean vo, String columnName, String value) {
		SyncLocalDataVO syncLocalDataVO = (SyncLocalDataVO) vo;
		if (SyncLocalDataTable.idColumn.equals(columnName)) {
			syncLocalDataVO.set_id(value);
		} else if (SyncLocalDataTable.dataVersionColumn.equals(columnName)) {
			syncLocalDataVO.setData_version(value);
		} else if (SyncLocalDataTable.rawIdColumn.equals(columnName)) {
			syncLocalDataVO.setRaw_id(value);
		}
	}

	@Override
	protected String[] getColumns() {
		return SyncLocalDataTable.columns;
	}

	protected SyncLocalDataVO newVo() {
		return new SyncLocalDataVO();
	}

}
