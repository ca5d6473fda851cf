/*
 * Follows the map hand-off end to end. It searches banks on the inbox screen and picks the map
 * item for the first result. It then opens the map screen with the very intent that was started
 * and checks the stub map view's centre and its two overlay items.
 */
package com.evnenex.so114;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemizedOverlayDemoTest {
	@Test
	public void showsThePlaceAndTheUserOnTheMap() {
		InboxActivity inbox = InboxActivityTest.open("银行", 5000).get();
		InboxActivityTest.idle();
		shadowOf(InboxActivityTest.tap(inbox, 0)).clickOnItem(1);
		Intent intent = shadowOf(inbox).getNextStartedActivity();

		ItemizedOverlayDemo map = Robolectric.buildActivity(ItemizedOverlayDemo.class, intent).setup().get();
		MapView mapView = (MapView) map.findViewById(R.id.bmapView);
		// Degrees become millionths: 22.338753 gives 22338753 and 112.66962 gives 112669620.
		assertEquals(22338753, mapView.getMapCenter().getLatitudeE6());
		assertEquals(112669620, mapView.getMapCenter().getLongitudeE6());
		ItemizedOverlay<?> overlay = (ItemizedOverlay<?>) mapView.getOverlays().get(0);
		assertEquals(2, overlay.size());
		assertEquals("开平市三埠街道港口路12号", overlay.getItem(0).getTitle());
		// Item 1 is the user's point, echoed from the inbox screen's opening extras.
		GeoPoint me = overlay.getItem(1).getPoint();
		assertEquals(22338751, me.getLatitudeE6());
		assertEquals(112664757, me.getLongitudeE6());
	}
}
