// Stand-in for the Baidu trace (yingyan) SDK's SortType: order of track points.
package com.baidu.trace.model;

public enum SortType { asc }
