// Stand-in for the Baidu map SDK's Marker: an image at a point.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final Bitmap icon;
    private LatLng position;

    Marker(Bitmap icon, LatLng position) {
        this.icon = icon;
        this.position = position;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
}
