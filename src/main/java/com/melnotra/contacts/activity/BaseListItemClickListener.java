/*
 * Forwards item clicks from an adapter view to the owning list activity's onListItemClick. The
 * parent is cast to ListView, so this listener only works when attached to a ListView.
 */
package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class BaseListItemClickListener implements AdapterView.OnItemClickListener {

	final BaseListActivity activity;
	
	BaseListItemClickListener(BaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onListItemClick((ListView)parent, view, position, id);
	}



}
