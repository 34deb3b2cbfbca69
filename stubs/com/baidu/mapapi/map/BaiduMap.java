// Stand-in for the Baidu map SDK's BaiduMap: the overlays, centre, zoom and listeners of a MapView. The map tiles come from Baidu's servers, which aren't here; the overlays are drawn on a plain background.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    final List<Overlay> overlays = new ArrayList<>();
    LatLng target = new LatLng(39.915, 116.404);
    float zoom = 12f;
    InfoWindow infoWindow;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlays.add(overlay);
        mapView.redraw();
        return overlay;
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
        mapView.redraw();
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom);
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = Math.max(3f, Math.min(update.zoom, 21f));
        mapView.redraw();
    }

    /** This stand-in moves at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /**
     * The duration is ignored and the map moves at once, unlike the Baidu SDK, which animates over
     * it.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The my-location layer shows only location data that is given to it; this stand-in's map has no such layer. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        mapView.redraw();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        mapView.redraw();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
