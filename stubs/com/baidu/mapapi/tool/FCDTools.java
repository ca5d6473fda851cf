package com.baidu.mapapi.tool;

/** Stand-in for the map library's distance tool. */
public class FCDTools {
	private static final double EARTH_RADIUS = 6371000;

	/** The great-circle distance between two points, in metres. */
	public static double Distance(FCD_Point a, FCD_Point b) {
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}
}
