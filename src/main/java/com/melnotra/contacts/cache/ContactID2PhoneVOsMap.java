package com.melnotra.contacts.cache;

import com.melnotra.contacts.model.PhoneVO;

import java.util.HashMap;
import java.util.List;

/**
 * Phones of each contact, keyed by raw contact id.
 */
public class ContactID2PhoneVOsMap extends HashMap<String, List<PhoneVO>> {
	private static final long serialVersionUID = 1L;
}
