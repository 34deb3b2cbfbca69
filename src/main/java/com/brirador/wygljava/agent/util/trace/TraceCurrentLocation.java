/*
 * Shared mutable static fields holding the latest trace fix; each is zero until something stores a
 * fix.
 */
package com.brirador.wygljava.agent.util.trace;

/**
 * 最近一次轨迹定位（地图坐标）及其时间（秒）
 */
public class TraceCurrentLocation {
    public static double latitude = 0d;
    public static double longitude = 0d;
    public static long locTime = 0L;
}
