package com.baidu.mapapi.tool;

/** Stand-in for the map library's point in degrees, longitude first. */
public class FCD_Point {
	double longitude;
	double latitude;

	public FCD_Point(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}
}
