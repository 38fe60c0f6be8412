/*
 * Typed HashMap; numbers sharing a min-match key share one entry, the last one put.
 */
package com.melnotra.contacts.cache;

import com.melnotra.contacts.model.PhoneVO;

import java.util.HashMap;

/**
 * Contact phones keyed by PhoneNumberUtils.toCallerIDMinMatch(number).
 */
public class PhoneNum2PhoneVOMap extends HashMap<String, PhoneVO> {
	private static final long serialVersionUID = 1L;
}
