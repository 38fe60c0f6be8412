package com.melnotra.contacts.cache;

import com.melnotra.contacts.model.ContactVO;

import java.util.HashMap;
import java.util.List;

/**
 * Members of each group, keyed by Groups._ID.
 */
public class GroupID2ContactVOsMap extends HashMap<String, List<ContactVO>> {
	private static final long serialVersionUID = 1L;
}
