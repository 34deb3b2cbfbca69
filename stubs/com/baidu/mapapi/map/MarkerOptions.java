// Stand-in for the Baidu map SDK's MarkerOptions.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    /** How a marker appears; this stand-in's map shows it at once. */
    public enum MarkerAnimateType { grow }

    private BitmapDescriptor icon;
    private LatLng position;

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions animateType(MarkerAnimateType type) { return this; }

    @Override
    Overlay create() {
        Bitmap bitmap = icon == null || icon.getBitmap() == null || icon.getBitmap().isRecycled() ? null
                : icon.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        return new Marker(bitmap, position);
    }
}
