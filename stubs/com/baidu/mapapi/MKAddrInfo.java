package com.baidu.mapapi;

/** Stand-in for the map library's MKAddrInfo: only POI searches run here, so it holds nothing. */
public class MKAddrInfo {
}
