/*
 * Callback that receives a GroupVO; GroupButtonClickListener calls it after switching groups.
 */
package com.melnotra.contacts.view;

import com.melnotra.contacts.model.GroupVO;

public interface OnGroupSelectedListener {
	void onGroupSelected(GroupVO textView);
}
