package com.baidu.mapapi;

/** Stand-in for the map library's controller of a map view: it keeps the centre. */
public class MapController {
	GeoPoint center;

	public void setCenter(GeoPoint point) {
		center = point;
	}
}
