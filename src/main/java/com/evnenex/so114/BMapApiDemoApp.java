/*
 * Keeps one map manager for the whole process. Map screens create it lazily and share it. Its
 * listener only logs the engine's network and key-check error codes under the BMapApiDemoApp tag.
 */
package com.evnenex.so114;

import android.app.Application;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

/**
 * Holds the map manager that every screen shares. The screens create and initialise it once, with
 * mStrKey.
 */
public class BMapApiDemoApp extends Application {
	BMapManager mBMapMan = null;
	String mStrKey = "YOUR_BMAP_SDK_KEY";

	static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			Log.e("BMapApiDemoApp", "network error: " + iError);
		}

		@Override
		public void onGetPermissionState(int iError) {
			Log.e("BMapApiDemoApp", "key check failed: " + iError);
		}
	}
}
