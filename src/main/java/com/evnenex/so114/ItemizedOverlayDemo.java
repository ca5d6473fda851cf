/*
 * Reads the place's and the user's coordinates from the intent and converts each to integer
 * millionths of a degree. It centres the map on the place and adds an overlay with two items. The
 * shared map manager is created on first use and started in onCreate and onResume. It is stopped
 * in onPause, so the engine runs only while this screen is in front.
 */
package com.evnenex.so114;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;

/**
 * Map screen opened from InboxActivity: centres the map on the chosen place and marks it and the
 * user's own point. The extras are degrees as strings.
 */
public class ItemizedOverlayDemo extends MapActivity {
	MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapviewdemo);
		BMapApiDemoApp app = (BMapApiDemoApp)this.getApplication();
		// Only the first screen to get here builds and initialises the manager; later screens find
		// it non-null and reuse it, so init runs once per process.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new BMapApiDemoApp.MyGeneralListener());
		}
		// onResume also runs right after onCreate, so start() is called twice when the screen
		// opens; each start pairs with the stop in onPause.
		app.mBMapMan.start();
		mMapView = (MapView)findViewById(R.id.bmapView);
		// All four coordinates must be put as strings: one that is missing, or put as a double,
		// reaches parseDouble as null and throws.
		Bundle b = this.getIntent().getExtras();
		GeoPoint place = toGeoPoint(b.getString("Latitude"), b.getString("Longitude"));
		GeoPoint myPoint = toGeoPoint(b.getString("MyLatitude"), b.getString("MyLongitude"));
		mMapView.getController().setCenter(place);
		Drawable marker = getResources().getDrawable(R.drawable.iconmarka);
		mMapView.getOverlays().add(new PlaceOverlay(marker, place, b.getString("Address"), myPoint));
	}

	private static GeoPoint toGeoPoint(String latitude, String longitude) {
		// Multiplies degrees by 1E6 and casts, which truncates toward zero rather than rounding:
		// "112.66962" becomes 112669620.
		return new GeoPoint((int)(Double.parseDouble(latitude) * 1E6), (int)(Double.parseDouble(longitude) * 1E6));
	}

	@Override
	protected void onPause() {
		BMapApiDemoApp app = (BMapApiDemoApp)this.getApplication();
		app.mBMapMan.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		BMapApiDemoApp app = (BMapApiDemoApp)this.getApplication();
		app.mBMapMan.start();
		super.onResume();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/** The place, titled with its address, and the user's own point. */
	static class PlaceOverlay extends ItemizedOverlay<OverlayItem> {
		private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

		PlaceOverlay(Drawable marker, GeoPoint place, String address, GeoPoint myPoint) {
			super(marker);
			items.add(new OverlayItem(place, address, address));
			items.add(new OverlayItem(myPoint, "我的位置", ""));
			// populate() reads size() and createItem(), so it must come after both items are
			// added.
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return items.get(i);
		}

		@Override
		public int size() {
			return items.size();
		}
	}
}
