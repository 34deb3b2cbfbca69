// Stand-in for the Baidu trace (yingyan) SDK's TransportMode: how the tracked person moves.
package com.baidu.trace.model;

public enum TransportMode { driving, walking }
