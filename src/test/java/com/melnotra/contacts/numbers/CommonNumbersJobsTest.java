/*
 * Drives the user jobs of the common-numbers page in the started app. It covers choosing a city
 * after the startup location, starting category and keyword searches, filtering and paging the
 * result list, acting on a result row through its popup and its context menu, and opening a result
 * on the map with a walking route. Every test starts on the page that NumbersTestBase sets up near
 * HERE, so CITY is the city shown before any pick. Checks read widget text, the next started
 * intent, toasts and stored preferences. scrollToEnd and contextMenu call the list's listeners
 * directly instead of performing gestures.
 */
package com.melnotra.contacts.numbers;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;
import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.CommonNumberMapActivity;
import com.melnotra.contacts.activity.CommonNumberResultActivity;
import com.melnotra.contacts.activity.ContactEditActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static com.melnotra.contacts.host.AppHost.*;
import static com.melnotra.contacts.host.PhoneProviders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The common-numbers jobs, each run from the common-numbers page of the started app. */
public class CommonNumbersJobsTest extends NumbersTestBase {
	/**
	 * The city shown for the default location. The "city" preference goes back to it when the
	 * current-city entry is picked.
	 */
	static final String CITY = "北京市";

	@Test
	public void locateMeThenPickACity() throws Exception {
		assertEquals(CITY, text(page, R.id.common_number_search_all));
		String address = text(page, R.id.common_number_search_result);
		// The address must start with the city and end with 附近. Passing the address as the message
		// shows the actual text when this fails.
		assertTrue(address, address.startsWith(CITY) && address.endsWith("附近"));
		click(page, R.id.common_number_search_all);
		pick("河北省");
		pick("石家庄市");
		assertEquals("石家庄市", text(page, R.id.common_number_search_all));
		// Picking a province and then a city relabels the button and also stores the choice under
		// the "city" preference.
		assertEquals("石家庄市", MainApp.getPreferences().getString("city", null));
		click(page, R.id.common_number_search_all);
		// The 当前城市 entry puts the located city back into the preference.
		pick("当前城市");
		assertEquals(CITY, MainApp.getPreferences().getString("city", null));
		((TextView) page.findViewById(R.id.common_number_search_result)).setText("");
		click(page, R.id.common_number_location_refresh);
		assertEquals(address, text(page, R.id.common_number_search_result));
	}

	@Test
	public void searchByCategoryKeywordOrMore() throws Exception {
		// Category 4 opens the result screen with its keyword. Because the selected city equals
		// the located one, the located district (ending in 区) is sent as well.
		click(page, R.id.common_number_category4);
		Intent intent = nextIntent();
		assertEquals(CommonNumberResultActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("医院", intent.getStringExtra("key"));
		assertEquals(CITY, intent.getStringExtra("siteCity"));
		assertEquals(CITY, intent.getStringExtra("selectCity"));
		assertTrue(intent.getStringExtra("district").endsWith("区"));
		EditText input = (EditText) page.findViewById(R.id.common_number_search_input);
		// The clear button stays GONE while the input is empty and becomes VISIBLE once text is
		// typed.
		assertEquals(View.GONE, page.findViewById(R.id.common_number_keyword_clear).getVisibility());
		input.setText("银行");
		assertEquals(View.VISIBLE, page.findViewById(R.id.common_number_keyword_clear).getVisibility());
		click(page, R.id.common_number_search_action);
		assertEquals("银行", nextIntent().getStringExtra("key"));
		click(page, R.id.common_number_keyword_clear);
		assertEquals("", input.getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.common_number_keyword_clear).getVisibility());
		// With the keyword cleared, the search button starts nothing and only shows a toast.
		click(page, R.id.common_number_search_action);
		assertEquals("还没输入关键字哦！", toast());
		// The more button opens a picker of further categories, and picking one searches for it.
		click(page, R.id.common_number_category_more);
		pick("药店");
		assertEquals("药店", nextIntent().getStringExtra("key"));
		// in another city the located district is not sent
		click(page, R.id.common_number_search_all);
		pick("上海市");
		click(page, R.id.common_number_category1);
		intent = nextIntent();
		assertEquals("上海市", intent.getStringExtra("selectCity"));
		assertNull(intent.getStringExtra("district"));
	}

	@Test
	public void resultListFiltersAndPages() throws Exception {
		CommonNumberResultActivity result = results(R.id.common_number_category4);
		// nearby (5 km), nearest first, with distances
		assertEquals(Arrays.asList("北京协和医院", "北京大学人民医院"), names(result));
		TextView distance = (TextView) list(result).getChildAt(0).findViewById(R.id.distance);
		assertEquals(View.VISIBLE, distance.getVisibility());
		// The distance is digits followed by m or km, for example 850m or 3km.
		assertTrue(distance.getText().toString().matches("\\d+k?m"));
		click(result, R.id.btn_areafilter);
		// 所有区域 drops the radius and shows all four hospitals in the city, while a district name
		// keeps only that district's rows.
		pick("所有区域");
		assertEquals(4, names(result).size());
		click(result, R.id.btn_areafilter);
		pick("海淀区");
		assertEquals(Arrays.asList("北京大学第三医院"), names(result));
		// A keyword with no match in 海淀区 empties the list, shows a toast and turns the footer into
		// the bracketed no-result hint.
		click(result, R.id.btn_keyword);
		pick("银行");
		assertTrue(names(result).isEmpty());
		assertEquals("很抱歉，没有找到相关数据", toast());
		assertEquals("<" + result.getString(R.string.tip_no_result_in_specifed_area) + ">", text(result, R.id.tv_load_more));
		// Tapping that footer resets the area filter to all areas and searches again, which gives
		// three rows.
		click(result, R.id.tv_load_more);
		assertEquals("所有区域", text(result, R.id.btn_areafilter));
		assertEquals(3, names(result).size());
		// two a page: the next page comes when the list rests at its end
		ReflectionHelpers.setField(result, "pageCapacity", 2);
		click(result, R.id.btn_keyword);
		pick("银行");
		assertEquals(2, names(result).size());
		// Each call reports the last row as visible and the list as idle, which asks for the next
		// page. After 2 rows then 1, the third call finds no page left and shows a toast.
		scrollToEnd(list(result));
		assertEquals(3, names(result).size());
		scrollToEnd(list(result));
		assertEquals("没有更多数据了", toast());
		// the footer after the end of a list in one area starts all areas again from the first page
		click(result, R.id.btn_areafilter);
		pick("周边");
		scrollToEnd(list(result));
		// With 周边 the paged list has reached its end. The footer then restarts in all areas at
		// page one, so two rows show, the page capacity.
		click(result, R.id.tv_load_more);
		assertEquals(2, names(result).size());
	}

	@Test
	public void actOnAResult() throws Exception {
		CommonNumberResultActivity result = results(R.id.common_number_category4);
		// Row 0 is the nearest hospital. Its popup has four clickable items in the order map,
		// call, share and add contact, told apart by their icons.
		List<View> items = popup(result, 0);
		int[] icons = {R.drawable.shape_node_green, R.drawable.ic_menu_call_holo_light, R.drawable.ic_menu_share_holo_light, R.drawable.ic_menu_add_vcard};
		assertEquals(icons.length, items.size());
		for (int i = 0; i < icons.length; i++) {
			// The icon view of each item, looked up by its literal id, must have been created from
			// the expected drawable.
			assertEquals(icons[i], shadowOf(((ImageView) items.get(i).findViewById(2131165295)).getDrawable()).getCreatedFromResId());
		}
		click(items.get(1));
		// The call item dials the number with its dash removed: 010-69156114 becomes
		// tel:01069156114.
		assertEquals("tel:01069156114", nextIntent().getData().toString());
		click(popup(result, 0).get(2));
		// Share sends a chooser intent. The wrapped intent in EXTRA_INTENT carries the name, phone
		// and address.
		Intent share = (Intent) nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("北京协和医院 电话:010-69156114 地址:帅府园1号", share.getStringExtra(Intent.EXTRA_TEXT));
		click(popup(result, 0).get(3));
		Intent add = nextIntent();
		assertEquals(ContactEditActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("010-69156114", add.getStringExtra("phone"));
		assertEquals("北京协和医院", add.getStringExtra("name"));
		// Building the editor from the add intent and saving it writes a data row whose data1 is
		// the name. waitFor polls the provider until that row is there.
		ContactEditActivity editor = Robolectric.buildActivity(ContactEditActivity.class, add).setup().get();
		click(editor, R.id.edit_save_btn);
		assertTrue(waitFor(() -> count("content://com.android.contacts/data", "data1=?", "北京协和医院") > 0));
		// The long-press menu holds call, edit-then-call, edit contact and SMS, with the number
		// shown in the first title.
		ContextMenu menu = contextMenu(result, 0);
		assertEquals(Arrays.asList("呼叫 010-69156114", "编辑后呼叫", "编辑联系人", "发短信"), titles(menu));
		result.onContextItemSelected(menu.getItem(0));
		assertEquals("tel:01069156114", nextIntent().getData().toString());
		result.onContextItemSelected(menu.getItem(1));
		// Edit-then-call opens a dialog, and confirming it dials the same number.
		answer(android.content.DialogInterface.BUTTON_POSITIVE);
		assertEquals("tel:01069156114", nextIntent().getData().toString());
		result.onContextItemSelected(menu.getItem(2));
		assertEquals(ContactEditActivity.class.getName(), nextIntent().getComponent().getClassName());
		result.onContextItemSelected(menu.getItem(3));
		Intent sms = nextIntent();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS body joins the name, the digits-only number and the address.
		assertEquals("北京协和医院:01069156114;地址:帅府园1号", sms.getStringExtra("sms_body"));
	}

	@Test
	public void mapOfAResultWithWalkingRoute() throws Exception {
		CommonNumberResultActivity result = results(R.id.common_number_category4);
		// Popup item 0 opens the map for this row.
		click(popup(result, 0).get(0));
		CommonNumberMapActivity map = open(CommonNumberMapActivity.class);
		MapView mapView = (MapView) map.findViewById(R.id.bmapsView);
		assertEquals("北京协和医院", text(map, R.id.common_number_bubble_city));
		// Before any route the map holds two overlays. The second menu button adds a RouteOverlay
		// as the third, and pressing it again removes it.
		assertEquals(2, mapView.getOverlays().size());
		LinearLayout buttons = (LinearLayout) map.findViewById(R.id.menuGroup);
		click(buttons.getChildAt(1));
		assertEquals(3, mapView.getOverlays().size());
		assertTrue(mapView.getOverlays().get(2) instanceof RouteOverlay);
		click(buttons.getChildAt(1));
		assertEquals(2, mapView.getOverlays().size());
		// The first button centres the map on the phone: the latitude 39.9087 from HERE gives
		// 39908700 in E6 units.
		click(buttons.getChildAt(0));
		assertEquals(39908700, ((GeoPoint) ReflectionHelpers.getField(mapView, "centre")).getLatitudeE6());
		View bubble = (View) map.findViewById(R.id.common_number_bubble_city).getParent();
		// A touch release on the map hides the bubble view that holds the place name.
		mapView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(View.GONE, bubble.getVisibility());
	}

	/**
	 * Lays out the list so that its rows exist, then calls its scroll listener as if the visible
	 * rows reached the end and scrolling stopped. The call to idle then runs the page load that
	 * was posted. Layout comes first so that the child count passed as the visible count covers
	 * the rows shown.
	 */
	static void scrollToEnd(ListView list) throws Exception {
		layout(list);
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}

	/**
	 * Long-presses the row through the list's listener, then has the list fill a fresh
	 * ContextMenuBuilder, so the activity's menu creation adds the items. The row index is passed
	 * as both position and id.
	 */
	static ContextMenu contextMenu(CommonNumberResultActivity result, int row) {
		ListView list = list(result);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
		ContextMenuBuilder menu = new ContextMenuBuilder(result);
		list.createContextMenu(menu);
		return menu;
	}

	/**
	 * Gives the item titles in menu order, as a list for assertEquals.
	 */
	static List<String> titles(ContextMenu menu) {
		String[] titles = new String[menu.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = menu.getItem(i).getTitle().toString();
		}
		return Arrays.asList(titles);
	}
}
