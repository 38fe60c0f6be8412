/*
 * Maps rows of the systemmessage table to SystemMessageVO beans, with the column list from
 * SystemMessageColumns; every value is stored as a string.
 */
package com.melnotra.contacts.dao;

import android.content.Context;

import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.SystemMessageColumns;
import com.melnotra.contacts.model.SystemMessageVO;

public class SystemMessageDao extends BaseDao {

	public SystemMessageDao(Context context) {
		super(context, "systemmessage");
	}

	@Override
	protected BaseBean createBean() {
		return newVo();
	}

	/**
	 * BaseDao.fillBean calls this once per column, with the name taken from
	 * SystemMessageColumns.allColumns.
	 */
	@Override
	protected void setField(BaseBean vo, String columnName, String value) {
		SystemMessageVO systemMessageVO = (SystemMessageVO) vo;
		// This test stands apart from the else-if chain below, and that chain runs for every
		// column, messageBody included.
		if (SystemMessageColumns.messageBody.equals(columnName)) {
			systemMessageVO.setMessagebody(value);
		}
		if (SystemMessageColumns.messageId.equals(columnName)) {
			systemMessageVO.setMessageid(value);
		} else if (SystemMessageColumns.messageType.equals(columnName)) {
			systemMessageVO.setMessagetype(value);
		} else if (SystemMessageColumns.receiverId.equals(columnName)) {
			systemMessageVO.setReceiverid(value);
		} else if (SystemMessageColumns.senderId.equals(columnName)) {
			systemMessageVO.setSenderid(value);
		} else if (SystemMessageColumns.sendDate.equals(columnName)) {
			systemMessageVO.setSenddate(value);
		} else if (SystemMessageColumns.receiveDate.equals(columnName)) {
			systemMessageVO.setReceivedate(value);
		} else if (SystemMessageColumns.messageStatus.equals(columnName)) {
			systemMessageVO.setMessagestatus(value);
		} else if (SystemMessageColumns.rawContactId.equals(columnName)) {
			systemMessageVO.setRawcontactid(value);
		}
	}

	@Override
	protected String[] getColumns() {
		return SystemMessageColumns.allColumns;
	}

	protected SystemMessageVO newVo() {
		return new SystemMessageVO();
	}
}
