/*
 * Runs the common-numbers page with no location: location() returns null, so the base clears the
 * location property. Category and keyword searches are refused with toasts until a city is picked
 * by hand. After that the results come without distances.
 */
package com.melnotra.contacts.numbers;

import android.view.View;
import android.widget.EditText;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.CommonNumberResultActivity;

import org.junit.Test;

import static com.melnotra.contacts.host.AppHost.*;
import static org.junit.Assert.assertEquals;

/** Without a fix: the failure text, searches refused until a city is picked, no distances. */
public class NoLocationTest extends NumbersTestBase {
	@Override
	String location() {
		return null;
	}

	@Test
	public void withoutAFixTheCityIsPickedByHand() throws Exception {
		// Twenty seconds gives the location attempt time to end, so the page shows its failure
		// text.
		idleFor(20);
		assertEquals("定位失败,请确认已开启GPS或网络连接!", text(page, R.id.common_number_search_result));
		click(page, R.id.common_number_category4);
		assertEquals("未定位到所在城市,请先手动选择。", toast());
		((EditText) page.findViewById(R.id.common_number_search_input)).setText("医院");
		click(page, R.id.common_number_search_action);
		assertEquals("暂未定位到所在城市,请稍候或先手动选择。", toast());
		click(page, R.id.common_number_search_all);
		// The city picker lists 北京市 first.
		assertEquals("北京市", dialog().getListView().getItemAtPosition(0));
		pick("北京市");
		CommonNumberResultActivity result = results(R.id.common_number_category4);
		assertEquals(4, names(result).size());
		// Without a location the distance view is INVISIBLE, which keeps its space, not GONE.
		assertEquals(View.INVISIBLE, list(result).getChildAt(0).findViewById(R.id.distance).getVisibility());
	}
}
