/*
 * Maps rows of the synclog table to SyncLogVO beans, turning the date and time columns into longs
 * and keeping the rest as strings.
 */
package com.melnotra.contacts.dao;

import android.content.Context;

import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.SyncLogTable;
import com.melnotra.contacts.model.SyncLogVO;

public class SyncLogDao extends BaseDao {
	private static String tableName4 = "synclog";

	public SyncLogDao(Context context) {
		super(context, tableName4);
	}

	@Override
	protected BaseBean createBean() {
		return newVo();
	}

	@Override
	protected void setField(BaseBean vo, String columnName, String value) {
		SyncLogVO syncLogVO = (SyncLogVO) vo;
		if (SyncLogTable.codeColumn.equals(columnName)) {
			syncLogVO.setSync_code(value);
		} else if (SyncLogTable.dateColumn.equals(columnName)) {
			// A null date becomes 0; a non-numeric one throws NumberFormatException.
			syncLogVO.setSync_date(Long.valueOf(value == null ? "0" : value));
		} else if (SyncLogTable.messageColumn.equals(columnName)) {
			syncLogVO.setSync_message(value);
		} else if (SyncLogTable.timeColumn.equals(columnName)) {
			// A null time is not replaced the way a null date is, so Long.valueOf throws
			// NumberFormatException for it.
			syncLogVO.setSync_time(Long.valueOf(value));
		}
	}

	@Override
	protected String[] getColumns() {
		return SyncLogTable.columns;
	}

	protected SyncLogVO newVo() {
		return new SyncLogVO();
	}
}
