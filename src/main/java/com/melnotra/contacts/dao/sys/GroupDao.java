/*
 * Binds the generic provider DAO to the Groups table, so queries yield ContactsGroupsVO beans.
 */
package com.melnotra.contacts.dao.sys;

import android.content.Context;
import android.provider.ContactsContract.Groups;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.model.ContactsGroupsVO;

/**
 * Rows of ContactsContract.Groups.
 */
public class GroupDao extends BaseSysDao<ContactsGroupsVO> {

	/**
	 * Falls back to the application instance when no context is given.
	 */
	public GroupDao() {
		this(MainApp.instance);
	}

	public GroupDao(Context context) {
		super(context, Groups.CONTENT_URI);
	}

	@Override
	protected ContactsGroupsVO createBean() {
		return new ContactsGroupsVO();
	}
}
