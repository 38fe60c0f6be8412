/*
 * Maps rows of the bizinfo table to BizInfoVO beans, giving BaseDao the column list from
 * BizInfoColumns and a setField that routes each column to its setter.
 */
package com.melnotra.contacts.dao;

import android.content.Context;

import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.BizInfoColumns;
import com.melnotra.contacts.model.BizInfoVO;

/**
 * Extends the raw BaseDao, so inherited query methods return untyped lists whose elements are
 * BizInfoVO.
 */
public class BizInfoDao extends BaseDao {

	private static String tableName2 = "bizinfo";

	public BizInfoDao(Context context) {
		super(context, tableName2);
	}

	@Override
	protected BaseBean createBean() {
		return newVo();
	}

	/**
	 * BaseDao.fillBean calls this once per column, and names outside the chain are ignored; every
	 * value is kept as a string except dataVersion.
	 */
	@Override
	protected void setField(BaseBean vo, String columnName, String value) {
		BizInfoVO bizInfoVo = (BizInfoVO) vo;
		if (BizInfoColumns.bizAddress.equals(columnName)) {
			bizInfoVo.setBizAddress(value);
		} else if (BizInfoColumns.bizCity.equals(columnName)) {
			bizInfoVo.setBizCity(value);
		} else if (BizInfoColumns.bizCountry.equals(columnName)) {
			bizInfoVo.setBizCountry(value);
		} else if (BizInfoColumns.bizDescription.equals(columnName)) {
			bizInfoVo.setBizDescription(value);
		} else if (BizInfoColumns.bizId.equals(columnName)) {
			bizInfoVo.setBizId(value);
		} else if (BizInfoColumns.bizLabel.equals(columnName)) {
			bizInfoVo.setBizLabel(value);
		} else if (BizInfoColumns.bizLocation.equals(columnName)) {
			bizInfoVo.setBizLocation(value);
		} else if (BizInfoColumns.bizName.equals(columnName)) {
			bizInfoVo.setBizName(value);
		} else if (BizInfoColumns.bizPhone1.equals(columnName)) {
			bizInfoVo.setBizPhone1(value);
		} else if (BizInfoColumns.bizPhone2.equals(columnName)) {
			bizInfoVo.setBizPhone2(value);
		} else if (BizInfoColumns.bizProvince.equals(columnName)) {
			bizInfoVo.setBizProvince(value);
		} else if (BizInfoColumns.bizWeb.equals(columnName)) {
			bizInfoVo.setBizWeb(value);
		} else if (BizInfoColumns.dataVersion.equals(columnName)) {
			// Integer.parseInt throws NumberFormatException on a null or non-numeric value, and
			// findFirst then reports it and returns the partly filled bean.
			bizInfoVo.setDataVersion(Integer.parseInt(value));
		} else if (BizInfoColumns.industryCode.equals(columnName)) {
			bizInfoVo.setIndustryCode(value);
		} else if (BizInfoColumns.industryName.equals(columnName)) {
			bizInfoVo.setIndustryName(value);
		} else if (BizInfoColumns.isFavorite.equals(columnName)) {
			bizInfoVo.setIsFavorite(value);
		} else if (BizInfoColumns.infoFrom.equals(columnName)) {
			bizInfoVo.setInfoFrom(value);
		}
	}

	@Override
	protected String[] getColumns() {
		return BizInfoColumns.allColumns;
	}

	/**
	 * Creates the empty bean that createBean hands to fillBean.
	 */
	protected BizInfoVO newVo() {
		return new BizInfoVO();
	}
}
