/*
 * Opens the search screen from system properties, as the screen before it would, falling back to a
 * fixed point, 5000 m and "NULL", which runs no search. After one idle it prints the search box,
 * each place's strings, the latest toast and any alert still showing. It asserts nothing, so it
 * passes whatever the screen shows.
 */
package com.evnenex.so114;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the search screen as the screen that opens it would, and prints what it shows:
 * mvn -q test -Dtest=InboxStart -Dkeyword=酒店 [-Dlongitude=… -Dlatitude=… -Ddistance=…]
 */
@RunWith(RobolectricTestRunner.class)
public class InboxStart {
	@Test
	public void start() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// A malformed property makes parseDouble or parseInt throw, and the test fails before the
		// screen opens.
		intent.putExtra("Longitude", Double.parseDouble(System.getProperty("longitude", "112.664757")));
		intent.putExtra("Latitude", Double.parseDouble(System.getProperty("latitude", "22.338751")));
		intent.putExtra("Distance", Integer.parseInt(System.getProperty("distance", "5000")));
		intent.putExtra("Keyword", System.getProperty("keyword", "NULL"));
		InboxActivity activity = Robolectric.buildActivity(InboxActivity.class, intent).setup().get();
		InboxActivityTest.idle();

		System.out.println("搜索: " + ((EditText) activity.findViewById(R.id.search_edit)).getText());
		List<String> rows = InboxActivityTest.rows(activity);
		for (int i = 0; i < rows.size(); i++) {
			// Strings come four per place, so every fourth one, the numbered name, starts a block
			// and the other three are indented.
			System.out.println((i % 4 == 0 ? "" : "   ") + rows.get(i));
		}
		System.out.println("提示: " + ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest alert may already be dismissed, like the progress dialog of a finished
		// search, so only one that is still showing is printed.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("对话框: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
	}
}
