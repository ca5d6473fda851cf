/*
 * Drives InboxActivity under Robolectric against the stub search, which reads places from a data
 * file. Helpers open the screen with a fixed point, read each row's text views, type a search, tap
 * a row and press dialog buttons. Each action that can start a search is followed by idle() before
 * anything is asserted. The tests cover several flows: the search on open, refusal of a blank box,
 * paging with the more button, the range choice, the no-result prompt, dialling, the map hand-off,
 * the ad banner and the shared map manager's start and stop.
 */
package com.evnenex.so114;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.adview.AdViewLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the search screen, opened as the screen before it opens it, on stubs/pois.txt. */
@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {
	/**
	 * Coordinates go in as doubles, distance in metres, and the keyword "NULL" opens the screen
	 * without searching. setup() runs create, start and resume before returning.
	 */
	static ActivityController<InboxActivity> open(String keyword, int distance) {
		Intent intent = new Intent();
		intent.putExtra("Longitude", 112.664757);
		intent.putExtra("Latitude", 22.338751);
		intent.putExtra("Distance", distance);
		intent.putExtra("Keyword", keyword);
		return Robolectric.buildActivity(InboxActivity.class, intent).setup();
	}

	/**
	 * Advances the simulated clock by one second and runs every main-looper task due in that time,
	 * so work posted by a search has run before the asserts.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Flattens the list into the texts of its rows, one string per child view, four per place
	 * here: 12 strings mean three places. Footer views are left out because they hold no place;
	 * index 0 is read as the first place, so the list must have no header views.
	 */
	static List<String> rows(InboxActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.lv_inbox);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			for (int j = 0; j < row.getChildCount(); j++) {
				// Every child of a row must be a TextView, or this cast throws.
				rows.add(((TextView) row.getChildAt(j)).getText().toString());
			}
		}
		return rows;
	}

	/**
	 * Types into the search box, clicks the search button, then idles so the search's results have
	 * arrived.
	 */
	static void search(InboxActivity activity, String text) {
		((EditText) activity.findViewById(R.id.search_edit)).setText(text);
		activity.findViewById(R.id.search).performClick();
		idle();
	}

	/** Taps a listed place and returns the dialog it opens. */
	static AlertDialog tap(InboxActivity activity, int position) {
		((ListView) activity.findViewById(R.id.lv_inbox)).performItemClick(null, position, position);
		// Returns the latest alert built anywhere, so a tap that opened no dialog would hand back
		// an older one.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * getButton gives null until the dialog is shown; the idle lets any search or screen the
	 * button starts run.
	 */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	@Test
	public void searchesOnOpenBehindAProgressDialog() {
		InboxActivity activity = open("银行", 5000).get();
		idle();

		Dialog progress = ShadowDialog.getLatestDialog();
		// The dialog shown for the search on open must already be dismissed once the results are
		// listed.
		assertTrue(progress instanceof ProgressDialog && shadowOf(progress).hasBeenDismissed());
		assertEquals("银行", ((EditText) activity.findViewById(R.id.search_edit)).getText().toString());
		// Rows are numbered from 1, nearest first: 0.004863 degrees of longitude at latitude 22.34
		// is about 500 m, shown as 0.5 km.
		assertEquals(Arrays.asList("1. 中国银行开平支行", "地址: 开平市三埠街道港口路12号", "电话: (0750)2216688",
				"(112.66962,22.338753) 距离 0.5公里"), rows(activity).subList(0, 4));
		// 12 strings are three places of four lines each, matching the count of 3 in the earlier
		// toast.
		assertEquals(12, rows(activity).size());
		assertTrue(ShadowToast.showedToast("共搜索到3个结果"));
		// The page toast follows the count toast, so it is the latest one.
		assertEquals("第1页", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void opensWithoutSearchForNullKeyword() {
		InboxActivity activity = open("NULL", 5000).get();
		idle();

		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("", ((EditText) activity.findViewById(R.id.search_edit)).getText().toString());
		assertTrue(rows(activity).isEmpty());
		// With no search there is no further page, so the more button stays hidden.
		assertEquals(View.GONE, activity.button.getVisibility());
	}

	@Test
	public void typedSearchReplacesTheListAndRefusesAnEmptyBox() {
		InboxActivity activity = open("NULL", 5000).get();
		// Two spaces are refused like an empty box: a toast is shown and no progress dialog opens.
		search(activity, "  ");
		assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// Each new search replaces the list rather than appending: 12 strings for the banks, then
		// 40 (ten places) for the hotels.
		search(activity, "银行");
		assertEquals(12, rows(activity).size());
		search(activity, "酒店");
		assertEquals(40, rows(activity).size());
		assertEquals("1. 潭江大酒店", rows(activity).get(0));
	}

	@Test
	public void moreAppendsTheNextPageAndHidesOnTheLast() {
		InboxActivity activity = open("酒店", 5000).get();
		idle();
		// The hotel search has more than one page, so the more button is shown.
		assertEquals(View.VISIBLE, activity.button.getVisibility());

		activity.button.performClick();
		idle();
		// 40 strings are a full first page of ten places; after the click, 48 strings mean page
		// two added two places, and string 40 is the 11th place's name.
		assertEquals(48, rows(activity).size());
		assertEquals("11. 水口温泉酒店", rows(activity).get(40));
		assertEquals("第2页", ShadowToast.getTextOfLatestToast());

		activity.button.performClick();
		idle();
		// The click past the last page hides the button and says there is nothing more.
		assertEquals(View.GONE, activity.button.getVisibility());
		assertEquals("没有显示的内容了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rangeChoiceIsUsedByTheNextSearch() {
		InboxActivity activity = open("NULL", 5000).get();
		activity.findViewById(R.id.inbox_distance).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("500米", "1000米", "2000米", "5000米", "10000米"),
				Arrays.asList(shadowOf(dialog).getItems()));

		// Item 0 picks 500 m; the screen keeps it, and the next hotel search finds only one place
		// within it, so there are 4 strings.
		shadowOf(dialog).clickOnItem(0);
		assertEquals("搜索范围设置成500 米", ShadowToast.getTextOfLatestToast());
		search(activity, "酒店");
		assertEquals(4, rows(activity).size());
	}

	@Test
	public void noResultOffersAWiderRange() {
		InboxActivity activity = open("加油站", 500).get();
		idle();

		// The first dialog shown is the progress dialog of the search on open; it must be
		// dismissed even when nothing is found.
		assertTrue(shadowOf(ShadowDialog.getShownDialogs().get(0)).hasBeenDismissed());
		assertEquals(View.GONE, activity.button.getVisibility());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("在500米内没搜索结果，您可以扩大搜索范围或修改搜索内容！", shadowOf(dialog).getMessage());
		// The positive button of the no-result alert opens the range chooser.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("请选择搜索范围", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void dialsTheFirstNumberOnly() {
		InboxActivity activity = open("酒店", 5000).get();
		idle();
		AlertDialog choice = tap(activity, 0);
		assertEquals(Arrays.asList("拨打电话", "在地图中查看"), Arrays.asList(shadowOf(choice).getItems()));

		// Dialling uses ACTION_DIAL, which only fills in the dialler; the URI holds one number
		// even where a place lists several.
		shadowOf(choice).clickOnItem(0);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:07502233888", dial.getDataString());

		// The first dial intent was already taken off the queue by getNextStartedActivity, so null
		// below means this second choice started no activity.
		search(activity, "工商银行");
		shadowOf(tap(activity, 0)).clickOnItem(0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void showsAPlaceOnTheMap() {
		InboxActivity activity = open("银行", 5000).get();
		idle();
		// Item 1 opens the map screen. Coordinates travel as strings in degrees: the place's come
		// from the search result, and the user's are echoed from the opening extras.
		shadowOf(tap(activity, 0)).clickOnItem(1);
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemizedOverlayDemo.class.getName(), map.getComponent().getClassName());
		assertEquals("112.66962", map.getStringExtra("Longitude"));
		assertEquals("22.338753", map.getStringExtra("Latitude"));
		assertEquals("112.664757", map.getStringExtra("MyLongitude"));
		assertEquals("22.338751", map.getStringExtra("MyLatitude"));
		assertEquals("开平市三埠街道港口路12号", map.getStringExtra("Address"));

		// The position counts places, not strings: position 2 is the third bank, which has no
		// phone. A yes/no prompt replaces the choice, and yes opens the map.
		AlertDialog warning = tap(activity, 2);
		assertEquals("本商家没有联系电话，您是否在地图中查看该商家位置？", shadowOf(warning).getMessage());
		press(warning, DialogInterface.BUTTON_POSITIVE);
		assertEquals("开平市长沙街道幕沙路41号", shadowOf(activity).getNextStartedActivity().getStringExtra("Address"));
	}

	@Test
	public void backClosesTheScreen() {
		InboxActivity activity = open("NULL", 5000).get();
		activity.findViewById(R.id.top_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adBannerSitsInAdLayoutAndReportsToTheScreen() {
		InboxActivity activity = open("NULL", 5000).get();
		// The banner is the first child of adLayout; the stub passes a click on it on as
		// onClickAd, which the listener set on it logs under AdViewSample.
		View banner = ((LinearLayout) activity.findViewById(R.id.adLayout)).getChildAt(0);
		assertTrue(banner instanceof AdViewLayout);
		banner.performClick();
		assertEquals("onClickAd", ShadowLog.getLogsForTag("AdViewSample").get(0).msg);
	}

	@Test
	public void screensShareOneMapManagerStoppedWhilePaused() {
		ActivityController<InboxActivity> first = open("NULL", 5000);
		BMapApiDemoApp app = (BMapApiDemoApp) first.get().getApplication();
		Object manager = app.mBMapMan;
		open("NULL", 5000);
		assertSame(manager, app.mBMapMan);

		first.pause();
		assertEquals("stop", lastManagerLog());
		first.resume();
		assertEquals("start", lastManagerLog());
		// Both screens opened here, yet only one init was logged, so the second screen reused the
		// first one's manager.
		long inits = ShadowLog.getLogsForTag("BMapManager").stream().filter(log -> log.msg.startsWith("init")).count();
		assertEquals(1, inits);
		assertEquals("init " + app.mStrKey, ShadowLog.getLogsForTag("BMapManager").get(0).msg);
	}

	/**
	 * Throws if the manager has logged nothing yet.
	 */
	static String lastManagerLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BMapManager");
		return logs.get(logs.size() - 1).msg;
	}
}
