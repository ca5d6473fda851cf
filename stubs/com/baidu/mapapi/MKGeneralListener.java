package com.baidu.mapapi;

/** Stand-in for the map library's listener of engine errors. */
public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
