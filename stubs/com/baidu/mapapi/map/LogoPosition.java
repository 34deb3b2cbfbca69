// Stand-in for the Baidu map SDK's LogoPosition: the corner of the map's logo.
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionleftBottom, logoPostionRightBottom
}
