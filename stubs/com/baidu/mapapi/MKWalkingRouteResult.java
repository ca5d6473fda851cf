package com.baidu.mapapi;

/** Stand-in for the map library's MKWalkingRouteResult: only POI searches run here, so it holds nothing. */
public class MKWalkingRouteResult {
}
