/*
 * Shows the places in ContactManager.poiInfos on a map, centred on the first place with a bubble
 * showing its name, plus a my-location overlay and two buttons added to the title bar's menu
 * group. onCreate creates the buttons and then initMap; any exception from initMap is reported and
 * the screen is closed. The BMapManager lives on MainApp and is created once. onResume builds a
 * new MKSearch, applies the theme and starts location updates and the manager, and onPause removes
 * the updates and stops the manager. infoWindow is static, and onDestroy clears it only if this
 * instance created it.
 */
package com.melnotra.contacts.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.PoiOverlay;
import com.baidu.mapapi.RouteOverlay;
import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.MapErrorListener;
import com.melnotra.contacts.util.ResourceUtil;

import java.util.ArrayList;

public class CommonNumberMapActivity extends MapActivity {
    /**
     * Set in initMap; onPause and onResume use app.mapManager, so both rely on initMap having
     * completed.
     */
    private MainApp app;
    /**
     * 定义MapView 用于显示百度地图
     */
    MapView mapView = null;

    MKSearch search;

    LocationListener locationListener = null;

    /**
     * The same list as ContactManager.poiInfos; initMap reads element 0, so an empty list throws
     * and onCreate's catch closes the screen.
     */
    ArrayList<MKPoiInfo> poiList;

    MyLocationOverlay locationOverlay;

    RouteOverlay routeOverlay;

    static View infoWindow = null;

    /**
     * The manager is created and initialised only when MainApp has none, but it is started on
     * every call, before initMapActivity attaches it to this activity.
     */
    private void initMap() {
        app = (MainApp) getApplication();
        if (app.mapManager == null) {
            app.mapManager = new BMapManager(getApplication());
            app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapErrorListener());
        }
        app.mapManager.start();
        super.initMapActivity(app.mapManager);

        poiList = ContactManager.poiInfos;

        mapView = (MapView) findViewById(R.id.bmapsView);

        mapView.setBuiltInZoomControls(true);

        mapView.setDrawOverlayWhenZooming(true);

        PoiOverlay poiOverlay = new CommonNumberPoiOverlay(this, this, mapView);
        poiOverlay.setData(poiList);

        // Existing overlays are cleared, so the POI overlay and the location overlay added below
        // are the only ones.
        mapView.getOverlays().clear();
        mapView.getOverlays().add(poiOverlay);
        mapView.invalidate();

        // Zoom level 17, moved to the first place, which is also where the bubble is anchored.
        mapView.getController().setZoom(17);
        mapView.getController().animateTo(poiList.get(0).pt);

        locationOverlay = new MyLocationOverlay(this, mapView);
        locationOverlay.enableMyLocation();
        locationOverlay.enableCompass();
        mapView.getOverlays().add(locationOverlay);

        // The bubble is added as a child of the map, positioned at the first place's coordinates.
        // Tapping it is handled by CommonNumberHideInfoListener.
        infoWindow = getLayoutInflater().inflate(R.layout.common_number_bubble, null);
        infoWindow.setOnClickListener(new CommonNumberHideInfoListener(this));
        // 81: anchored at the bottom, horizontally centred on the point
        mapView.addView(infoWindow, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                poiList.get(0).pt, 81));
        ((TextView) infoWindow.findViewById(R.id.common_number_bubble_city)).setText(poiList.get(0).name);

        // Created here, registered in onResume and removed in onPause.
        locationListener = new CommonNumberLocationListener(this);
    }

    private ImageButton originButton;

    private ImageButton routeButton;

    /**
     * Returns a wrap-content button with no padding and the shared back background; applyTheme
     * sets its image later.
     */
    private ImageButton createIconButton() {
        ImageButton button = new ImageButton(this);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setPadding(0, 0, 0, 0);
        button.setBackgroundResource(R.drawable.screen_button_back);
        return button;
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    /**
     * Runs on every resume and needs originButton and routeButton, which onCreate creates before
     * onResume runs.
     */
    public void applyTheme() {
        findViewById(R.id.titlebar).setBackgroundDrawable(ResourceUtil.getDrawable3("bg_title"));
        TextView title = (TextView) findViewById(R.id.header_text);
        title.setTextColor(ResourceUtil.getColor2("text_header_title"));

        routeButton.setImageDrawable(ResourceUtil.getDrawable3("btn_route_normal"));
        originButton.setImageDrawable(ResourceUtil.getDrawable3("btn_origin_normal"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_number_map);

        TextView title = (TextView) findViewById(R.id.header_text);
        title.setText("商户位置");

        // One button recentres the map and the other asks for a walking route; both go into the
        // title bar's menu group.
        originButton = createIconButton();
        originButton.setOnClickListener(new CommonNumberRecenterListener(this));

        routeButton = createIconButton();
        routeButton.setOnClickListener(new CommonNumberWalkRouteListener(this));

        LinearLayout menuGroup = (LinearLayout) findViewById(R.id.menuGroup);
        menuGroup.addView(originButton);
        menuGroup.addView(routeButton);
        try {
            initMap();
        } catch (Exception e) {
            CrashReporter.report(e);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The static bubble is cleared only when it was inflated by this instance, so a bubble
        // owned by another instance is kept.
        if (infoWindow != null && infoWindow.getContext() == this) {
            infoWindow = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Reverses everything onResume turns on: location updates, my-location, compass and the
        // manager.
        app.mapManager.getLocationManager().removeUpdates(locationListener);
        locationOverlay.disableMyLocation();
        locationOverlay.disableCompass();
        app.mapManager.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // A new MKSearch is created on each resume and bound to the shared manager, with results
        // going to CommonNumberSearchResultListener.
        search = new MKSearch();
        search.init(app.mapManager, new CommonNumberSearchResultListener(this));

        applyTheme();

        app.mapManager.getLocationManager().requestLocationUpdates(locationListener);
        locationOverlay.enableMyLocation();
        locationOverlay.enableCompass();
        app.mapManager.start();
        super.onResume();
    }

}
