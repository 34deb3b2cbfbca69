// Stand-in for the Baidu map SDK's MapPoi: a named place tapped on the map (this stand-in's map shows none).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
    /**
     * Always null in this stub. The SDK gives the tapped place's name.
     */
    public String getName() { return null; }
    public LatLng getPosition() { return null; }
}
