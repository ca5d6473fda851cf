package com.baidu.mapapi;

/** Stand-in for the map library's marked point on an overlay. */
public class OverlayItem {
	private GeoPoint point;
	private String title;

	/**
	 * The snippet is dropped here.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}
}
