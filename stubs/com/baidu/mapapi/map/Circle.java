// Stand-in for the Baidu map SDK's Circle: an area of a radius (metres) around a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Circle extends Overlay {
    final LatLng center;
    final int radius;
    final int fillColor;
    final Stroke stroke;

    Circle(LatLng center, int radius, int fillColor, Stroke stroke) {
        this.center = center;
        this.radius = radius;
        this.fillColor = fillColor;
        this.stroke = stroke;
    }
}
