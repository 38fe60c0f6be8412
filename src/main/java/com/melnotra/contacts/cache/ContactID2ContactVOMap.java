package com.melnotra.contacts.cache;

import com.melnotra.contacts.model.ContactVO;

import java.util.HashMap;

/**
 * Contacts keyed by raw contact id (ContactVO.displayName).
 */
public class ContactID2ContactVOMap extends HashMap<String, ContactVO> {
	private static final long serialVersionUID = 1L;
}
