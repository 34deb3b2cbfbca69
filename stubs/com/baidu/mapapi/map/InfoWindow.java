// Stand-in for the Baidu map SDK's InfoWindow: an image shown above a point, lifted by yOffset px.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final Bitmap bitmap;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor descriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        Bitmap source = descriptor == null ? null : descriptor.getBitmap();
        this.bitmap = source == null || source.isRecycled() ? null : source.copy(Bitmap.Config.ARGB_8888, false);
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }
}
