/*
 * Draws tracking state on one Baidu map held by a lazily created singleton. init binds a MapView
 * and must run before setCenter, animateMapStatus or drawHistoryTrack, which use baiduMap without
 * checking it first; updateStatus and clear check for null instead. updateStatus keeps a single
 * current-position marker that it adds once and then moves. drawHistoryTrack and clear wipe every
 * overlay and forget that marker, so the next update adds it again. setCenter restores the view
 * from a 'lat;lng' string saved in the trace configuration, and the static helpers turn trace-SDK
 * coordinates into map LatLng values.
 */
package com.brirador.wygljava.agent.util.trace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TraceLocation;

import java.util.List;

/**
 * 轨迹地图：当前位置标记、历史轨迹折线、地图中心
 */
public class TraceMapUtil {

    private static TraceMapUtil instance;

    public MapView mapView;
    public BaiduMap baiduMap;
    /** 当前位置标记 */
    private Marker mMoveMarker;

    private static final int COLOR_TRACK = 0xAAFF0000;
    private static final int COLOR_START = Color.rgb(0x2E, 0x7D, 0x32);
    private static final int COLOR_END = Color.rgb(0xC6, 0x28, 0x28);
    private static final int COLOR_CURRENT = Color.rgb(0x15, 0x65, 0xC0);

    public static synchronized TraceMapUtil getInstance() {
        if (instance == null) {
            instance = new TraceMapUtil();
        }
        return instance;
    }

    public void init(MapView view) {
        mapView = view;
        baiduMap = view.getMap();
        mapView.showZoomControls(false);
        // Dropping the marker reference on rebinding makes the next updateStatus add a fresh
        // marker to the new map, instead of moving one that belongs to the old map.
        mMoveMarker = null;
    }

    /** 以上次保存的位置为中心 */
    public void setCenter(TraceUtil traceUtil) {
        if (traceUtil.trackConf == null) {
            return;
        }
        // The saved value is read as 'latitude;longitude', e.g. '31.2;121.5' gives
        // parts[0]='31.2'; the empty default splits into a single part and returns early.
        String last = traceUtil.trackConf.getString("last_location", "");
        String[] parts = last.split(";");
        if (parts.length < 2) {
            return;
        }
        try {
            double latitude = Double.parseDouble(parts[0]);
            double longitude = Double.parseDouble(parts[1]);
            // Points that TraceCommonUtil.isZeroPoint flags are skipped, so the map keeps its
            // current status.
            if (!TraceCommonUtil.isZeroPoint(latitude, longitude)) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
            }
        } catch (NumberFormatException e) {
            // 没有有效的上次位置
        }
    }

    /**
     * Copies latitude and longitude field by field with no coordinate conversion; a null argument
     * gives null.
     */
    public static LatLng convertTrace2Map(com.baidu.trace.model.LatLng traceLatLng) {
        return traceLatLng == null ? null : new LatLng(traceLatLng.latitude, traceLatLng.longitude);
    }

    public static LatLng convertTraceLocation2Map(TraceLocation location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void clear() {
        // Reset together with baiduMap.clear(), which removes the marker overlay; otherwise
        // updateStatus would go on moving a marker that is no longer on the map.
        mMoveMarker = null;
        if (baiduMap != null) {
            baiduMap.clear();
        }
    }

    public void animateMapStatus(LatLng point, float zoom) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, zoom));
    }

    /** 更新当前位置标记，showMarker为true时地图移到该位置 */
    public void updateStatus(LatLng currentPoint, boolean showMarker) {
        // Calls made before init or without a point are silently ignored.
        if (baiduMap == null || currentPoint == null) {
            return;
        }
        if (mMoveMarker == null) {
            // The first call adds the marker and later calls only move it, so this class keeps at
            // most one current-position marker between clears.
            mMoveMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(currentPoint).icon(dot(COLOR_CURRENT)));
        } else {
            mMoveMarker.setPosition(currentPoint);
        }
        if (showMarker) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(currentPoint));
        }
    }

    /** 画历史轨迹：起点、终点标记和轨迹线，地图移到最新的点 */
    public void drawHistoryTrack(List<LatLng> points, SortType sortType) {
        // Clearing first also drops the current-position marker, so only the track shows until the
        // next updateStatus.
        clear();
        if (points == null || points.isEmpty()) {
            return;
        }
        LatLng first = points.get(0);
        LatLng last = points.get(points.size() - 1);
        // With SortType.asc the first list element is the start; for any other order the two ends
        // swap. Example: asc [A,B,C] gives start A and end C, while desc [C,B,A] also gives start
        // A and end C.
        LatLng start = sortType == SortType.asc ? first : last;
        LatLng end = sortType == SortType.asc ? last : first;
        baiduMap.addOverlay(new MarkerOptions().position(start).icon(dot(COLOR_START)));
        // A single point gets only the start marker; the end marker and the polyline need at least
        // two points.
        if (points.size() > 1) {
            baiduMap.addOverlay(new MarkerOptions().position(end).icon(dot(COLOR_END)));
            baiduMap.addOverlay(new PolylineOptions().points(points).width(10).color(COLOR_TRACK));
        }
        // Centres on the end point at the current zoom level, so the user's zoom is kept; with one
        // point, end and start are the same.
        animateMapStatus(end, baiduMap.getMapStatus().zoom);
    }

    /**
     * Builds a new 32x32 ARGB bitmap on every call, with an anti-aliased filled circle of radius
     * 14 at (16,16), which leaves a 2-pixel transparent margin.
     */
    private static BitmapDescriptor dot(int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(16, 16, 14, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
