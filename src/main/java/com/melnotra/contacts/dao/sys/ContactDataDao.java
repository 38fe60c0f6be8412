/*
 * Binds the generic provider DAO to the Data table, so each row becomes a ContactsDataVO.
 */
package com.melnotra.contacts.dao.sys;

import android.content.Context;
import android.provider.ContactsContract.Data;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.model.ContactsDataVO;

/**
 * Rows of ContactsContract.Data.
 */
public class ContactDataDao extends BaseSysDao<ContactsDataVO> {

	/**
	 * Uses the application instance as context.
	 */
	public ContactDataDao() {
		this(MainApp.instance);
	}

	public ContactDataDao(Context context) {
		super(context, Data.CONTENT_URI);
	}

	@Override
	protected ContactsDataVO createBean() {
		return new ContactsDataVO();
	}
}
