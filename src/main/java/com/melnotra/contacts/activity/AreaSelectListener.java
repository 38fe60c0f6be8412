/*
 * Applies the district chosen in the area dialog as districtFilter, shows it on the district
 * button and restarts the POI search from the first page.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.view.View;

class AreaSelectListener implements DialogInterface.OnClickListener {
	final AreaButtonClickListener owner;
	AreaSelectListener(AreaButtonClickListener owner, String[] areas) {
		this.owner= owner;
		this.areas= areas;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.districtFilter = areas[which];
		owner.activity.districtButton.setText(owner.activity.districtFilter);
		// The old results are cleared and pageIndex is reset before searching, so the new filter's
		// first page is not appended to the previous results.
		owner.activity.poiList.clear();
		owner.activity.pageIndex = 0;
		owner.activity. loadingBar.setVisibility(View.VISIBLE);
		owner.activity.performSearch();
	}
	private final String[] areas;
}
