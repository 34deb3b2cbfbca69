// Stand-in for the Baidu trace (yingyan) SDK's CoordType: coordinate systems.
package com.baidu.trace.model;

public enum CoordType { bd09ll }
