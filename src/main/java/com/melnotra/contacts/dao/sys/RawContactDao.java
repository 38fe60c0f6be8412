/*
 * Binds the generic provider DAO to raw contacts, so each row becomes a RawContactsVO.
 */
package com.melnotra.contacts.dao.sys;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract.RawContacts;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.model.RawContactsVO;

/**
 * Rows of ContactsContract.RawContacts, or of the given raw contact Uri.
 */
public class RawContactDao extends BaseSysDao<RawContactsVO> {

	public RawContactDao() {
		this(MainApp.instance);
	}

	public RawContactDao(Context context) {
		this(context, RawContacts.CONTENT_URI);
	}

	/**
	 * Lets a caller point the DAO at another Uri, such as a single raw contact's, while keeping
	 * the same bean mapping.
	 */
	public RawContactDao(Context context, Uri uri) {
		super(context, uri);
	}

	@Override
	protected RawContactsVO createBean() {
		return new RawContactsVO();
	}
}
