/*
 * Checks the rules behind the result screen of common numbers. The result poll stops once answers
 * arrive, and it gives up with GAVE_UP once four polls go unanswered, which happens between nine
 * and twelve seconds. A row built without a location shows its distance after the location is
 * back. A walking route is refused for a row that is too far.
 */
package com.melnotra.contacts.numbers;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MapView;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.CommonNumberMapActivity;
import com.melnotra.contacts.activity.CommonNumberResultActivity;
import com.melnotra.contacts.util.BaiduMapHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.melnotra.contacts.host.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class CommonNumbersRulesTest extends NumbersTestBase {
	static final String GAVE_UP = "搜索失败……";

	@Test
	public void pollStopsOnceResultsArriveAndGivesUpAfterFourUnanswered() throws Exception {
		CommonNumberResultActivity result = results(R.id.common_number_category4);
		// Fifteen seconds covers the whole poll window. Because results did arrive, the poll must
		// already have stopped, so the give-up toast never shows.
		idleFor(15);
		assertEquals(2, names(result).size());
		assertNotEquals(GAVE_UP, toast());
		// no city: no search starts, so nothing ever answers
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonNumberResultActivity.class)
				.putExtra("selectCity", "").putExtra("key", "医院");
		Robolectric.buildActivity(CommonNumberResultActivity.class, intent).setup();
		// After nine seconds the search has not given up yet. Three more seconds pass the limit,
		// so four unanswered polls end between nine and twelve seconds.
		idleFor(9);
		assertNotEquals(GAVE_UP, toast());
		idleFor(3);
		assertEquals(GAVE_UP, toast());
	}

	@Test
	public void recycledRowsShowTheDistanceAgain() throws Exception {
		// The last located address is saved and cleared so that rows are first built without a
		// distance. It is restored before the list is filtered again.
		MKAddrInfo located = BaiduMapHelper.lastAddrInfo;
		BaiduMapHelper.lastAddrInfo = null;
		CommonNumberResultActivity result = results(R.id.common_number_category4);
		TextView distance = (TextView) list(result).getChildAt(0).findViewById(R.id.distance);
		assertEquals(View.INVISIBLE, distance.getVisibility());
		BaiduMapHelper.lastAddrInfo = located;
		click(result, R.id.btn_areafilter);
		pick("周边");
		// A new layout makes the list rebind its rows, and the reused row must make its distance
		// visible again.
		layout(list(result));
		assertEquals(View.VISIBLE, list(result).getChildAt(0).findViewById(R.id.distance).getVisibility());
	}

	@Test
	public void walkingRouteRefusedAbove5000Metres() throws Exception {
		CommonNumberResultActivity result = results(R.id.common_number_category4);
		// The walking route for this row is refused: a toast shows and the overlay count stays at
		// two.
		click(popup(result, names(result).indexOf("北京大学人民医院")).get(0));
		CommonNumberMapActivity map = open(CommonNumberMapActivity.class);
		click(((LinearLayout) map.findViewById(R.id.menuGroup)).getChildAt(1));
		assertEquals("步行路线太远，建议乘用交通工具！", toast());
		assertEquals(2, ((MapView) map.findViewById(R.id.bmapsView)).getOverlays().size());
	}
}
