// Stand-in for the Baidu map SDK's MKSearch: POI search (in a city / nearby, paged) and reverse
// geocoding, computed from the POI table named by the system
// property "mapapi.poi.file" (default stubs/com/baidu/mapapi/poi.txt; tab-separated: city,
// district, name, phone, address, latitude, longitude, category words). Results reach the
// listener on the main thread; iError 100 means nothing found. A walking search between two points
// answers with one route.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MKSearch {
    private static final int ERROR_NOT_FOUND = 100;
    private static int pageCapacity = 10;
    private static List<String[]> table;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;
    private List<String[]> lastHits;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public static void setPoiPageCapacity(int capacity) {
        pageCapacity = capacity;
    }

    public int poiSearchInCity(String city, String key) {
        List<String[]> hits = new ArrayList<String[]>();
        for (String[] row : table()) {
            if (cityName(row[0]).equals(cityName(city)) && matches(row, key)) {
                hits.add(row);
            }
        }
        return showHits(hits);
    }

    public int poiSearchNearBy(String key, final GeoPoint centre, int radius) {
        List<String[]> hits = new ArrayList<String[]>();
        for (String[] row : table()) {
            if (GeoPoint.distance(point(row), centre) <= radius && matches(row, key)) {
                hits.add(row);
            }
        }
        Collections.sort(hits, new Comparator<String[]>() {
            public int compare(String[] a, String[] b) {
                return Double.compare(GeoPoint.distance(point(a), centre), GeoPoint.distance(point(b), centre));
            }
        });
        return showHits(hits);
    }

    public int goToPoiPage(final int page) {
        if (listener == null || lastHits == null) {
            return -1;
        }
        final List<String[]> hits = lastHits;
        final MKSearchListener target = listener;
        handler.post(new Runnable() {
            public void run() {
                ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
                for (int i = page * pageCapacity; i >= 0 && i < hits.size() && i < (page + 1) * pageCapacity; i++) {
                    pois.add(poi(hits.get(i)));
                }
                if (pois.isEmpty()) {
                    target.onGetPoiResult(null, 0, ERROR_NOT_FOUND);
                } else {
                    target.onGetPoiResult(new MKPoiResult(pois), 0, 0);
                }
            }
        });
        return 0;
    }

    public int reverseGeocode(final GeoPoint pt) {
        if (listener == null || pt == null) {
            return -1;
        }
        String[] nearest = null;
        for (String[] row : table()) {
            if (nearest == null || GeoPoint.distance(point(row), pt) < GeoPoint.distance(point(nearest), pt)) {
                nearest = row;
            }
        }
        MKAddrInfo info = null;
        if (nearest != null && GeoPoint.distance(point(nearest), pt) <= 30000) {
            info = new MKAddrInfo();
            info.addressComponents.city = nearest[0];
            info.addressComponents.district = nearest[1];
            info.strAddr = nearest[0] + nearest[1] + nearest[4] + "附近";
            info.geoPt = pt;
        }
        final MKAddrInfo result = info;
        final MKSearchListener target = listener;
        handler.post(new Runnable() {
            public void run() {
                target.onGetAddrResult(result, result == null ? ERROR_NOT_FOUND : 0);
            }
        });
        return 0;
    }

    /**
     * Unlike the SDK, which plans a walking route between the two points, this stub ignores both
     * city names and where the points lie. After the null checks it always posts one empty route
     * with error 0.
     */
    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        if (listener == null || start == null || end == null || start.pt == null || end.pt == null) {
            return -1;
        }
        final MKWalkingRouteResult result = new MKWalkingRouteResult(new MKRoutePlan(new MKRoute()));
        final MKSearchListener target = listener;
        handler.post(new Runnable() {
            public void run() {
                target.onGetWalkingRouteResult(result, 0);
            }
        });
        return 0;
    }

    private int showHits(List<String[]> hits) {
        if (listener == null) {
            return -1;
        }
        lastHits = hits;
        return goToPoiPage(0);
    }

    /** Every blank-separated word of the key must occur in the name, district, address or categories. */
    private static boolean matches(String[] row, String key) {
        String text = row[2] + " " + row[1] + " " + row[4] + " " + row[7];
        for (String word : (key == null ? "" : key.trim()).split("\\s+")) {
            if (word.length() > 0 && text.indexOf(word) < 0) {
                return false;
            }
        }
        return true;
    }

    private static String cityName(String city) {
        city = city == null ? "" : city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static GeoPoint point(String[] row) {
        return GeoPoint.of(Double.parseDouble(row[5]), Double.parseDouble(row[6]));
    }

    private static MKPoiInfo poi(String[] row) {
        MKPoiInfo info = new MKPoiInfo();
        info.name = row[2];
        info.phoneNum = row[3];
        info.address = row[4];
        info.pt = point(row);
        return info;
    }

    private static synchronized List<String[]> table() {
        if (table == null) {
            List<String[]> rows = new ArrayList<String[]>();
            String file = System.getProperty("mapapi.poi.file", "stubs/com/baidu/mapapi/poi.txt");
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                for (String line; (line = reader.readLine()) != null;) {
                    String[] row = line.split("\t", -1);
                    if (row.length >= 8 && !line.startsWith("#")) {
                        rows.add(row);
                    }
                }
                reader.close();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
            table = rows;
        }
        return table;
    }
}
