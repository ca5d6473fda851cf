package com.baidu.mapapi;

/** Stand-in for the map library's place found by a search. */
public class MKPoiInfo {
	public String name;
	public String address;
	/** "" when the place has no phone; several numbers are joined by commas. */
	public String phoneNum;
	public GeoPoint pt;
}
