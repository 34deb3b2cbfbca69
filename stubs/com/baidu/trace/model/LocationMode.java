// Stand-in for the Baidu trace (yingyan) SDK's LocationMode: how positions are found.
package com.baidu.trace.model;

public enum LocationMode { High_Accuracy, Device_Sensors }
