package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the map library's engine manager: it checks no key and opens no network, and only
 * logs its life cycle.
 */
public class BMapManager {
	private static final String TAG = "BMapManager";

	public BMapManager(Context context) {
	}

	/**
	 * The listener is never called here, so no error reaches it.
	 */
	public boolean init(String strKey, MKGeneralListener listener) {
		Log.i(TAG, "init " + strKey);
		return true;
	}

	public boolean start() {
		Log.i(TAG, "start");
		return true;
	}

	public boolean stop() {
		Log.i(TAG, "stop");
		return true;
	}
}
