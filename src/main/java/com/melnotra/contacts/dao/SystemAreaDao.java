/*
 * Maps rows of the systemarea table to SystemAreaVO beans, storing each column as a string.
 */
package com.melnotra.contacts.dao;

import android.content.Context;

import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.SystemAreaTable;
import com.melnotra.contacts.model.SystemAreaVO;

public class SystemAreaDao extends BaseDao {

	public SystemAreaDao(Context context) {
		super(context, "systemarea");
	}

	@Override
	protected BaseBean createBean() {
		return newVo();
	}

	/**
	 * Matches areacode, areaname and pareacode by their literal names; any other column passed in
	 * by fillBean is ignored.
	 */
	@Override
	protected void setField(BaseBean vo, String columnName, String value) {
		SystemAreaVO systemAreaVO = (SystemAreaVO) vo;
		if ("areacode".equals(columnName)) {
			systemAreaVO.setAreacode(value);
		} else if ("areaname".equals(columnName)) {
			systemAreaVO.setAreaname(value);
		} else if ("pareacode".equals(columnName)) {
			systemAreaVO.setPareacode(value);
		}
	}

	@Override
	protected String[] getColumns() {
		return SystemAreaTable.columns;
	}

	protected SystemAreaVO newVo() {
		return new SystemAreaVO();
	}
}
