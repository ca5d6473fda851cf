package com.baidu.mapapi;

import android.app.Activity;

/** Stand-in for the map library's host screen of a map view. */
public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
