package com.evnenex.so114;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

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
		intent.putExtra("Longitude", Double.parseDouble(System.getProperty("longitude", "112.664757")));
		intent.putExtra("Latitude", Double.parseDouble(System.getProperty("latitude", "22.338751")));
		intent.putExtra("Distance", Integer.parseInt(System.getProperty("distance", "5000")));
		intent.putExtra("Keyword", System.getProperty("keyword", "NULL"));
		InboxActivity activity = Robolectric.buildActivity(InboxActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		System.out.println("搜索: " + ((EditText) activity.findViewById(R.id.search_edit)).getText());
		ListView list = (ListView) activity.findViewById(R.id.lv_inbox);
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			for (int j = 0; j < row.getChildCount(); j++) {
				System.out.println((j == 0 ? "" : "   ") + ((TextView) row.getChildAt(j)).getText());
			}
		}
		System.out.println("提示: " + ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("对话框: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
	}
}
