/*
 * Click listener built with a PoiAdapter and a row position, which it keeps in its fields.
 */
package com.melnotra.contacts.adapter;

import android.view.View;

class PoiItemClickListener implements View.OnClickListener {
	final PoiAdapter adapter;
	private int position;

	PoiItemClickListener(PoiAdapter poiAdapter, int position) {
		adapter = poiAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {}
}
