package com.baidu.mapapi;

/** Stand-in for the map library's MKDrivingRouteResult: only POI searches run here, so it holds nothing. */
public class MKDrivingRouteResult {
}
