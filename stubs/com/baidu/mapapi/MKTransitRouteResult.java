package com.baidu.mapapi;

/** Stand-in for the map library's MKTransitRouteResult: only POI searches run here, so it holds nothing. */
public class MKTransitRouteResult {
}
