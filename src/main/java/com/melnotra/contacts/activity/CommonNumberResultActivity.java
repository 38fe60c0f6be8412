/*
 * Lists points of interest with phone numbers from a Baidu map POI search for a keyword in a
 * chosen city, optionally narrowed by a district or to places near the device. onCreate reads
 * siteCity, district, selectCity and key from the intent, starts location updates, builds the list
 * with its footer and listeners, labels the keyword and area buttons, then calls performSearch.
 * performSearch picks a city search or a nearby search from app.lastLocation, districtFilter and
 * the area button's label, hands results to PoiSearchListener and schedules refreshTask on
 * handler. Context-menu and popup actions act on selectedPoi or the tapped MKPoiInfo to dial,
 * edit, share or save its number.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKSearch;
import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.FeatureTitleBar;
import com.melnotra.contacts.adapter.PoiAdapter;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.common.ViewStyles;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.MapErrorListener;
import com.melnotra.contacts.view.ActionItem;
import com.melnotra.contacts.view.ActionPopup;

import java.util.ArrayList;
import java.util.List;

public class CommonNumberResultActivity extends BaseListActivity {

    TextView loadMoreView;
    /**
     * Replaced by a new instance on every performSearch call.
     */
    MKSearch search = null;
    ProgressBar loadingBar;
    String searchKeyword;
    View mapToggleView;
    LinearLayout footerLayout;
    /**
     * Backing list for poiAdapter; setupResultList creates it only when it is still null, so an
     * existing list is kept.
     */
    List<MKPoiInfo> poiList;
    /**
     * Text last sent to the search: the keyword alone, or a district, a space and the keyword.
     */
    private String searchQuery;
    private Resources resources;
    /**
     * Read by every case of onContextItemSelected, so it must be set before the context menu
     * opens.
     */
    protected MKPoiInfo selectedPoi;
    boolean isSearching;
    private static final int MENU_COPY = 0;
    private static final int MENU_EDIT = 1;
    private static final int MENU_SHARE = 2;
    private static final int MENU_SMS = 3;
    String selectCity;
    /**
     * Starts empty, and both setupButtons and performSearch treat empty as no district;
     * performSearch also turns the "所有区域" and "周边" label values back into empty.
     */
    String districtFilter = "";
    String district;
    /**
     * performSearch clears searchDone and increments searchCount on every call, including calls
     * that send no search because selectCity is empty.
     */
    int searchCount = 0;
    boolean searchDone = false;
    int pageOffset;
    LocationListener locationListener = null;
    MainApp app;
    private String siteCity;
    int pageIndex = 0;
    /**
     * Results per page, applied through MKSearch.setPoiPageCapacity before each search.
     */
    int pageCapacity = 30;
    PoiAdapter poiAdapter;
    Button districtButton;
    Button keywordButton;
    ListView resultList;

    /**
     * Creates the shared map manager on first use, then starts it. The listener stores the first
     * non-null fix in app.lastLocation, which performSearch reads to choose between a nearby
     * search and a city search, and then stops the updates until the next resume.
     */
    private void startLocating() {

        if (app.mapManager == null) {
            app.mapManager = new BMapManager(getApplication());
            app.mapManager.init("YOUR_BAIDU_MAP_KEY",
                    new MapErrorListener());
        }

        app.mapManager.start();
        locationListener = new LocationUpdateListener(this);
        enableLocationUpdates();
    }

    /**
     * Called from startLocating and again from onResume, because onPause removes locationListener;
     * it assumes app.mapManager already exists.
     */
    private void enableLocationUpdates() {
        MKLocationManager mkLocationManager = app.mapManager
                .getLocationManager();
        mkLocationManager.enableProvider(0);

        mkLocationManager.enableProvider(1);
        mkLocationManager.setNoitifyInternal(30000, 5000);
        mkLocationManager.requestLocationUpdates(locationListener);
    }

    private void setupResultList() {
        if (resultList == null) {
            resultList = getListView();
        }

        if (this.poiList == null) {
            this.poiList = new ArrayList<MKPoiInfo>();
        }

        poiAdapter = new PoiAdapter(this.getBaseContext(), poiList);
        // Distances are shown only when the chosen city equals siteCity, so selectCity must be
        // non-null here; performSearch sets this flag again for each search.
        if (selectCity.equals(siteCity)) {
            poiAdapter.setShowDistance(true);
        } else {
            poiAdapter.setShowDistance(false);
        }

        resultList.setOnItemClickListener(new PoiItemClickListener(this));
        resultList.setOnScrollListener(new PoiListScrollListener(this));
        resultList
                .setOnItemLongClickListener(new PoiItemLongClickListener(this));
        resultList
                .setOnCreateContextMenuListener(new CommonNumberContextMenuListener(
                        this));
        // The footer is added before setAdapter, which older Android list views require, and the
        // false argument makes the footer row unselectable.
        resultList.addFooterView(createFooterView(), null, false);
        resultList.setAdapter(poiAdapter);

        // tv_load_more comes from the activity layout, not from the footer built above.
        loadMoreView = (TextView) findViewById(R.id.tv_load_more);
        loadMoreView.setOnClickListener(new CommonNumberAreaFilterListener(this));
    }

    /**
     * Builds a centred row of a spinner and the "加载中..." text, wraps it in footerLayout and keeps
     * loadingBar and footerLayout in fields.
     */
    private LinearLayout createFooterView() {
        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        loadingBar = new ProgressBar(this);
        loadingBar.setPadding(0, 0, 15, 0);
        layout.addView(loadingBar, lp1);
        TextView loadingText = new TextView(this);
        loadingText.setText("加载中...");
        loadingText.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(loadingText, lp2);
        layout.setGravity(Gravity.CENTER);
        footerLayout = new LinearLayout(this);
        footerLayout.addView(layout, lp1);
        footerLayout.setGravity(Gravity.CENTER);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        return footerLayout;
    }

    @Override
    public void initHelper() {
        titleBar = new FeatureTitleBar(this);
    }

    /**
     * Builds the action popup for one result: map, call, share and add contact. Only call
     * depends on the number. Share and add contact still receive phone when it is null or blank.
     */
    final void showPoiMenu(View v, MKPoiInfo poi) {
        ActionPopup actionPopup = new ActionPopup(v);
        String phone = poi.phoneNum;

        ActionItem mapAction = new ActionItem();
        mapAction.setIcon(resources.getDrawable(R.drawable.shape_node_green));
        mapAction.setClickListener(new MapButtonListener(this, actionPopup));
        actionPopup.addItem(mapAction);

        if (phone != null && !"".equals(phone.trim())) {
            ActionItem addAction = new ActionItem();
            addAction
                    .setIcon(resources.getDrawable(R.drawable.ic_menu_call_holo_light));
            addAction
                    .setClickListener(new PoiPhoneClickListener(this, phone,
                            poi, actionPopup));
            actionPopup.addItem(addAction);
        }

        ActionItem shareAction = new ActionItem();
        shareAction.setIcon(resources
                .getDrawable(R.drawable.ic_menu_share_holo_light));
        shareAction.setClickListener(new ShareClickListener(this, poi, phone,
                actionPopup));
        actionPopup.addItem(shareAction);

        ActionItem callAction = new ActionItem();
        callAction.setIcon(resources
                .getDrawable(R.drawable.ic_menu_add_vcard));
        callAction.setClickListener(new CallClickListener(this, phone, poi,
                actionPopup));
        actionPopup.addItem(callAction);

        actionPopup.show();
    }

    /**
     * The area label follows districtFilter when it is set; otherwise it is "周边" when a district
     * extra arrived and "所有区域" when none did. For example, with no district extra the button reads
     * "所有区域", and performSearch then searches the whole city instead of nearby.
     */
    private void setupButtons() {
        keywordButton = (Button) findViewById(R.id.btn_keyword);
        keywordButton.setText(searchKeyword);
        keywordButton.setOnClickListener(new ChannelButtonClickListener(this));
        districtButton = (Button) findViewById(R.id.btn_areafilter);

        if (CheckUtil.isEmpty(districtFilter)) {
            if (district != null) {
                districtButton.setText("周边");
            } else {
                districtButton.setText("所有区域");
            }
        } else {
            districtButton.setText(districtFilter);
        }

        districtButton.setOnClickListener(new AreaButtonClickListener(this));
    }

    final void performSearch() {
        // Either label value is reset to empty so it is never prepended to the keyword.
        if ("所有区域".equals(districtFilter)) {
            districtFilter = "";
        }
        if ("周边".equals(districtFilter)) {
            districtFilter = "";
        }

        // A fresh MKSearch is built for each call; the page capacity is a static setting, so it is
        // applied before init.
        search = new MKSearch();
        MKSearch.setPoiPageCapacity(pageCapacity);
        search.init(app.mapManager, new PoiSearchListener(this));

        // Without a location fix, distances are hidden and only a city search is possible; an
        // empty selectCity sends nothing.
        if (app.lastLocation == null) {
            poiAdapter.setShowDistance(false);

            if (CheckUtil.isEmpty(selectCity) == false) {
                // With a district the query is the district, a space and the keyword, for example
                // "Haidian" and "taxi" give "Haidian taxi"; without one, districtFilter is empty,
                // so the query is the keyword alone.
                if (!CheckUtil.isEmpty(districtFilter)) {
                    this.searchQuery = CheckUtil.isEmpty(districtFilter) ? searchKeyword
                            : districtFilter + " " + searchKeyword;
                } else {
                    this.searchQuery = CheckUtil.isEmpty(districtFilter) ? searchKeyword
                            : selectCity + " " + searchKeyword;
                }
                search.poiSearchInCity(selectCity, searchQuery);
            }
        } else if (!CheckUtil.isEmpty(selectCity)) {
            // Only a fix inside the chosen city enables distances and the nearby search; a fix
            // with an empty selectCity sends no search at all.
            if (selectCity.equals(siteCity)) {
                poiAdapter.setShowDistance(true);

                if (!CheckUtil.isEmpty(districtFilter)) {
                    this.searchQuery = districtFilter + " " + searchKeyword;
                    search.poiSearchInCity(selectCity, searchQuery);
                } else {
                    this.searchQuery = searchKeyword;

                    // The first call comes from onCreate after setupButtons, so districtButton
                    // already shows the initial label.
                    if (districtButton != null
                            && "所有区域".equals(districtButton.getText())) {
                        search.poiSearchInCity(selectCity, searchQuery);
                    } else {
                        // Coordinates are passed as integer micro-degrees, so latitude 39.9
                        // becomes 39900000; the last argument is the search radius, 5000.
                        search.poiSearchNearBy(searchQuery,
                                new GeoPoint((int) (app.lastLocation
                                        .getLatitude() * 1E6),
                                        (int) (app.lastLocation.getLongitude() * 1E6)),
                                5000);
                    }
                }
            } else {
                // A fix in another city gives the same query rules as having no fix, with
                // distances hidden.
                poiAdapter.setShowDistance(false);
                if (!CheckUtil.isEmpty(districtFilter)) {
                    this.searchQuery = CheckUtil.isEmpty(districtFilter) ? searchKeyword
                            : districtFilter + " " + searchKeyword;
                } else {
                    this.searchQuery = CheckUtil.isEmpty(districtFilter) ? searchKeyword
                            : selectCity + " " + searchKeyword;
                }
                search.poiSearchInCity(selectCity, searchQuery);
            }
        }
        // These run after every call, whether or not a search was sent; refreshTask fires
        // pollIntervalMs (3000 ms) later, and onDestroy removes it.
        searchDone = false;
        searchCount++;
        handler.postDelayed(refreshTask, pollIntervalMs);
    }

    /**
     * Dereferences districtButton, keywordButton, loadMoreView and resultList, so it depends on
     * setupResultList and setupButtons having already run.
     */
    @Override
    protected void applyTheme() {
        super.applyTheme();
        ((LinearLayout) findViewById(R.id.layoutContentTop)).setBackgroundDrawable(getSkinDrawable("bg_sub_head"));
        districtButton.setBackgroundDrawable(getSkinDrawable("bg_dropdown"));
        districtButton.setTextColor(getThemeColor("text_default"));

        keywordButton.setBackgroundDrawable(getSkinDrawable("bg_dropdown"));
        keywordButton.setTextColor(getThemeColor("text_default"));

        loadMoreView.setTextColor(getThemeColor("text_default"));
        ViewStyles.styleList(resultList);
    }

    /**
     * These initialisers run when the instance is constructed, before onCreate, so handler and
     * refreshTask exist by the time performSearch posts.
     */
    private int pollIntervalMs = 3000;
    private Runnable refreshTask = new CommonNumberResultTimeoutTask(this);
    Handler handler = new ResultHandler(this);

    /**
     * Each case reads selectedPoi, and all but MENU_COPY use its phoneNum. Returning false leaves
     * normal context-menu processing to continue.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Spaces are removed first. A comma after the first character means several numbers,
            // so "010 1234,010 5678" becomes a picker with "0101234" and "0105678"; otherwise an
            // edit box prefilled with the number is shown, and OK hands it to NumberDialListener.
            case MENU_EDIT:
                String phoneStr = selectedPoi.phoneNum.replace(" ", "");
                if (phoneStr.indexOf(",") > 0) {
                    final String[] v = phoneStr.split(",");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setItems(v, new NumberItemClickListener(this, v));
                    builder.show();
                } else {
                    EditText nEdit = new EditText(this);
                    nEdit.setText(selectedPoi.phoneNum.replace(" ", ""));
                    new AlertDialog.Builder(this)
                            .setView(nEdit)
                            .setTitle(R.string.edit_phone)
                            .setPositiveButton(R.string.btn_ok,
                                    new NumberDialListener(this, nEdit))
                            .setNegativeButton(R.string.btn_cancel, null).show();
                }
                break;
            // Dials the last space-separated word of the item title, so a title "Call 5550100"
            // dials "5550100".
            case MENU_COPY:
                final String temp[] = item.getTitle().toString().split(" ");
                IntentHelper.dialWithAutoIpPrefix(this, temp[temp.length - 1]);
                break;
            // The message has no recipient and reads "name:number" with hyphens removed, plus
            // ";地址:" and the address only when the address is not empty.
            case MENU_SHARE:
                IntentHelper.sendSms(
                        this,
                        "",
                        selectedPoi.name + ":"
                                + selectedPoi.phoneNum.replace("-", "")
                                + (CheckUtil.isEmpty(selectedPoi.address) ? ""
                                        : ";地址:" + selectedPoi.address));
                break;
            // With several comma-separated numbers only the first is saved, so "010-1234,010-5678"
            // gives "0101234".
            case MENU_SMS:
                if (selectedPoi.phoneNum.indexOf(",") > 0) {
                    IntentHelper.editContact(
                            this,
                            "",
                            selectedPoi.phoneNum.split(",")[0].replace("-", "")
                                    .trim(), selectedPoi.name);
                } else {
                    IntentHelper.editContact(this, "",
                            selectedPoi.phoneNum.replace("-", ""),
                            selectedPoi.name);
                }
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_number_result);
        app = (MainApp) getApplication();
        resources = getResources();
        // Location updates start before the first search, but the first fix may not have arrived
        // yet, in which case performSearch falls back to a city search.
        startLocating();
        Intent intent = getIntent();
        siteCity = intent.getStringExtra("siteCity");
        district = intent.getStringExtra("district");
        selectCity = intent.getStringExtra("selectCity");
        searchKeyword = intent.getStringExtra("key");
        // setupResultList compares selectCity with siteCity and performSearch reads the area
        // button's label, so the extras are read first and setupButtons runs before the search.
        setupResultList();
        setupButtons();
        performSearch();
        mapToggleView = findViewById(R.id.mapToggle);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending refreshTask so it cannot run after the activity is gone.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // onResume restarts the manager and re-registers the listener, so on first launch updates
        // are requested in startLocating and again in onResume.
        app.mapManager.stop();
        app.mapManager.getLocationManager().removeUpdates(locationListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        app.mapManager.start();
        enableLocationUpdates();
        super.onResume();
    }

}
