/*
 * Offers a dialog of districts under the activity's selected city, used to filter the POI search.
 * On click it queries systemarea rows whose parent code belongs to an area whose name starts with
 * selectCity and whose own code is six characters long. It then builds the choice array, and
 * AreaSelectListener gets that same array, so the dialog index selects the entry directly.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;

import com.melnotra.contacts.dao.SystemAreaDao;
import com.melnotra.contacts.model.SystemAreaVO;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;

class AreaButtonClickListener implements View.OnClickListener {
	final CommonNumberResultActivity activity;
	AreaButtonClickListener(CommonNumberResultActivity act) {
		activity = act;
	}
	@Override
	public void onClick(View v) {
		SystemAreaDao areaDao = new SystemAreaDao(activity.getBaseContext());
		String sql = "SELECT * FROM systemarea WHERE pareacode IN (SELECT areacode FROM systemarea WHERE areaname LIKE '{0}%') AND LENGTH(areacode)=6";
		sql = StringUtil.format(sql, new Object[] { activity.selectCity });
		ArrayList<SystemAreaVO> areaList = areaDao.queryRaw(sql);

		String[] areas;
		int startIndex = 1;
		// A known last location, stored by LocationUpdateListener, adds a nearby entry at index 1
		// and pushes the district names one slot further.
		if (activity.app.lastLocation != null) {
			startIndex = 2;
			areas = new String[areaList.size() + 2];
		} else {
			areas = new String[areaList.size() + 1];
		}
		areas[0] = "所有区域";
		if (startIndex == 2) {
			areas[1] = "周边";
		}

		// Example: with a location and three districts, areas has length 5 and areas[2..4] take
		// areaList[0..2]; without one, areas[1..3] take them.
		for (int i = startIndex; i < areas.length; i++) {
			areas[i] = areaList.get(i - startIndex).getAreaname();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("区域");
		builder.setItems(areas, new AreaSelectListener(this, areas));
		builder.show();
	
	}
}
