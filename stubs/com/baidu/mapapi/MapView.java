// Stand-in for the Baidu map SDK's MapView: a plain ViewGroup with no map drawing. Children are
// placed at their GeoPoint relative to the centre (Web Mercator scale at the zoom level); a tap is
// turned into a GeoPoint and offered to the overlays, topmost first.
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    GeoPoint centre = new GeoPoint(0, 0);
    int zoom = 12;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public GeoPoint point;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int alignment) {
            super(width, height);
            this.point = point;
            this.alignment = alignment;
        }
    }

    /**
     * Zoom controls are never shown here, whereas the SDK's MapView adds its built-in zoom buttons
     * when this is given true.
     */
    public void setBuiltInZoomControls(boolean on) {
    }

    public void setDrawOverlayWhenZooming(boolean on) {
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public MapController getController() {
        return controller;
    }

    /** Pixels per microdegree of longitude at this zoom (256-pixel tiles). */
    private double scale() {
        return 256 * Math.pow(2, zoom) / 360e6;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        double cos = Math.cos(Math.toRadians(centre.getLatitudeE6() / 1e6));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = (r - l) / 2;
            int y = (b - t) / 2;
            ViewGroup.LayoutParams params = child.getLayoutParams();
            int align = Gravity.CENTER;
            if (params instanceof LayoutParams && ((LayoutParams) params).point != null) {
                GeoPoint p = ((LayoutParams) params).point;
                x += (int) ((p.getLongitudeE6() - centre.getLongitudeE6()) * scale());
                y -= (int) ((p.getLatitudeE6() - centre.getLatitudeE6()) * scale() / cos);
                align = ((LayoutParams) params).alignment;
            }
            int left = (align & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? x
                    : (align & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? x - w : x - w / 2;
            int top = (align & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? y
                    : (align & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? y - h : y - h / 2;
            child.layout(left, top, left + w, top + h);
        }
    }

    /**
     * Every ACTION_UP counts as a tap, even at the end of a drag, and touch never pans or zooms
     * the map; the SDK's MapView scrolls on a drag and treats only a short press as a tap. Every
     * event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double cos = Math.cos(Math.toRadians(centre.getLatitudeE6() / 1e6));
            GeoPoint p = new GeoPoint(
                    centre.getLatitudeE6() - (int) ((event.getY() - getHeight() / 2) * cos / scale()),
                    centre.getLongitudeE6() + (int) ((event.getX() - getWidth() / 2) / scale()));
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i).onTap(p, this)) {
                    break;
                }
            }
        }
        return true;
    }
}
