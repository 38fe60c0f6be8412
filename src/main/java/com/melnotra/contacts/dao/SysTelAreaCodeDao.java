/*
 * Maps rows of the systemtelareacode table to SysTelAreaCodeVO beans, storing all three columns as
 * strings.
 */
package com.melnotra.contacts.dao;

import android.content.Context;

import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.SysTelAreaCodeVO;
import com.melnotra.contacts.model.SystemTelAreaCodeTable;

public class SysTelAreaCodeDao extends BaseDao {

	public SysTelAreaCodeDao(Context context) {
		super(context, "systemtelareacode");
	}

	@Override
	protected BaseBean createBean() {
		return newVo();
	}

	/**
	 * Matches literal column names; a name in SystemTelAreaCodeTable.columns other than areacode,
	 * telareacode or areaname is read from the cursor but dropped.
	 */
	@Override
	protected void setField(BaseBean vo, String columnName, String value) {
		SysTelAreaCodeVO sysTelAreaCodeVO = (SysTelAreaCodeVO) vo;
		if ("areacode".equals(columnName)) {
			sysTelAreaCodeVO.setAreacode(value);
		} else if ("telareacode".equals(columnName)) {
			sysTelAreaCodeVO.setTelAreacode(value);
		} else if ("areaname".equals(columnName)) {
			sysTelAreaCodeVO.setAreaname(value);
		}
	}

	@Override
	protected String[] getColumns() {
		return SystemTelAreaCodeTable.columns;
	}

	protected SysTelAreaCodeVO newVo() {
		return new SysTelAreaCodeVO();
	}
}
