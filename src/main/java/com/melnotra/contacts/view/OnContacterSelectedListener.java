/*
 * Callback that receives the ContactVO reported as selected.
 */
package com.melnotra.contacts.view;

import com.melnotra.contacts.model.ContactVO;

public interface OnContacterSelectedListener {
	void onContacterSelected(ContactVO contacter);
}
