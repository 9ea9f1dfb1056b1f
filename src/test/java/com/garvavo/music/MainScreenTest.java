/*
 * Starts the main screen through AppHost and drives it as a user would, using Robolectric: tabs,
 * the online search, playing and stepping through results, downloading, the menu and the analytics
 * event. Each test first calls AppHost.setUp, which clears the app's statics so that no player or
 * song list carries over from an earlier test. Work posted to the main looper runs only when a
 * test idles it, so checks on search results and playback come after an idle call. Searches go
 * straight to the SearchView's listener, and analytics events are read from the log under the
 * Analytics tag.
 */
package com.garvavo.music;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;
import com.garvavo.music.location.LocationConfig;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
	}

	private static boolean submit(MainActivity a, String q) {
		// The listener is read from the SearchView's private field by reflection, so this name
		// must match the library's field.
		SearchView.OnQueryTextListener l = ReflectionHelpers.getField(a.searchView, "mOnQueryChangeListener");
		return l.onQueryTextSubmit(q);
	}

	private static ListView searchResults(MainActivity a, String q) {
		assertTrue(submit(a, q));
		shadowOf(getMainLooper()).idle();
		ListView lv = a.downloadFragment.listView;
		// A ListView creates no child rows until it is measured and laid out, so it is given a 480
		// by 800 size. Without this, getChildAt would return null in titleAt and in the click
		// tests.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 800);
		return lv;
	}

	private static String titleAt(ListView lv, int i) {
		return ((TextView) lv.getChildAt(i).findViewById(R.id.nuv_tvSongName)).getText().toString();
	}

	private static String awaitLog(String event, String... parts) throws InterruptedException {
		// Polls up to 100 times with 50 ms sleeps, about five seconds, because the event may not
		// be logged yet. A match must start with the event name plus a space and contain every
		// part.
		for (int i = 0; i < 100; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
				boolean all = item.msg.startsWith(event + " ");
				for (String p : parts) all &= item.msg.contains(p);
				if (all) return item.msg;
			}
			Thread.sleep(50);
		}
		// The message includes how many Analytics entries were seen, to help when the event was
		// logged with other values.
		fail("no analytics event " + event + " with " + String.join(", ", parts) + ": " + ShadowLog.getLogsForTag("Analytics").size());
		return null;
	}

	@Test
	public void startShowsTabsHiddenPanelAndSongs() {
		MainActivity a = AppHost.start();
		String[] titles = { "Search", "Library", "Favorites", "Songs", "Artists", "Albums", "Genres" };
		assertEquals(titles.length, a.actionBar.getTabCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], a.actionBar.getTabAt(i).getText().toString());
		}
		assertEquals(View.GONE, a.findViewById(R.id.nuv_llPlayer).getVisibility());
		// Seven songs come from the MediaStore provider that AppHost registers.
		assertEquals(7, MainActivity.songs.size());
		// Selecting tab 4 must move the pager to page 4 and set the panel's sourceType to the same
		// index.
		a.actionBar.getTabAt(4).select();
		assertEquals(4, a.viewPager.getCurrentItem());
		assertEquals(4, MainActivity.player.sourceType);
	}

	@Test
	public void onlineSearchShowsResultsAndSearchesAgain() {
		MainActivity a = AppHost.start();
		assertTrue(submit(a, "rain"));
		Dialog d = ShadowDialog.getLatestDialog();
		assertSame(a.searchProgressDialog, d);
		assertTrue(d.isShowing());
		shadowOf(getMainLooper()).idle();
		ListView lv = a.downloadFragment.listView;
		assertEquals(2, lv.getAdapter().getCount());
		// Once the results arrive, the dialog is dismissed and the field is null. That null is
		// what lets the second submit, for "sines", search again.
		assertFalse(d.isShowing());
		assertNull(a.searchProgressDialog);
		ListView again = searchResults(a, "sines");
		assertEquals(2, again.getAdapter().getCount());
		assertEquals("Evening Hum", titleAt(again, 0));
	}

	@Test
	public void searchWithoutNetworkShowsToast() {
		MainActivity a = AppHost.start();
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the submit returns false, shows the no-connection toast and
		// creates no dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(submit(a, "rain"));
		assertEquals(a.getString(R.string.nuv_no_internet_connection), ShadowToast.getTextOfLatestToast());
		assertNull(a.searchProgressDialog);
	}

	@Test
	public void playSearchResultThenNextAndPrevious() {
		MainActivity a = AppHost.start();
		ListView lv = searchResults(a, "rain");
		// Row 0 is "Rain Song". Next moves to row 1, "Summer Rain", and releases the first player;
		// previous goes back to row 0.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		shadowOf(getMainLooper()).idle();
		TextView name = (TextView) a.findViewById(R.id.nuv_tvSongName);
		assertEquals(View.VISIBLE, a.findViewById(R.id.nuv_llPlayer).getVisibility());
		assertEquals("Rain Song", name.getText().toString());
		assertTrue(MainActivity.mediaPlayer.isPlaying());
		assertTrue(((SeekBar) a.findViewById(R.id.nuv_sbTrackProgress)).isEnabled());
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Playing Rain Song", shadowOf(nm).getNotification(1).tickerText.toString());
		MediaPlayer first = MainActivity.mediaPlayer;
		a.findViewById(R.id.nuv_ivNext).performClick();
		shadowOf(getMainLooper()).idle();
		ScreensTest.assertReleased(first);
		assertEquals("Summer Rain", name.getText().toString());
		assertTrue(MainActivity.mediaPlayer.isPlaying());
		a.findViewById(R.id.nuv_ivPrev).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("Rain Song", name.getText().toString());
		assertTrue(MainActivity.mediaPlayer.isPlaying());
	}

	@Test
	public void downloadSearchResultEnqueuesFavoritesAndTracks() throws Exception {
		MainActivity a = AppHost.start();
		ListView lv = searchResults(a, "rain");
		// Downloads row 1, so the request must target the download folder with "Summer Rain.mp3",
		// the title plus .mp3 as SongSearcher builds it. The song must also be stored in the
		// favorites preferences, and the download must be logged.
		lv.getChildAt(1).findViewById(R.id.nuv_ivDownload).performClick();
		DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		DownloadManager.Request r = shadowOf(dm).getRequest(0);
		assertTrue(shadowOf(r).getDestination().getPath().endsWith("/MusicDownload/Summer Rain.mp3"));
		JSONArray favs = new JSONArray(a.getSharedPreferences("favorites", Context.MODE_PRIVATE).getString("data", "[]"));
		assertEquals(1, favs.length());
		assertEquals("Rainy Days", favs.getJSONObject(0).getString("artist"));
		awaitLog("Download music", "Song name=Summer Rain");
	}

	@Test
	public void menuTogglesPanelSharesRatesAndExits() {
		MainActivity a = AppHost.start();
		View panel = a.findViewById(R.id.nuv_llPlayer);
		// The start leaves the panel GONE, so the first toggle shows it and the second hides it
		// again.
		menu(a, R.id.nuv_mnuShowHideMedia);
		assertEquals(View.VISIBLE, panel.getVisibility());
		menu(a, R.id.nuv_mnuShowHideMedia);
		assertEquals(View.GONE, panel.getVisibility());
		menu(a, R.id.nuv_mnuShare);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
		menu(a, R.id.nuv_mnuRate);
		Intent rate = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The package is com.garvavo.music, so the rate intent must point at that store page.
		assertEquals("market://details?id=com.garvavo.music", rate.getDataString());
		menu(a, R.id.nuv_mnuExit);
		assertTrue(a.isFinishing());
	}

	private static void menu(MainActivity a, int id) {
		// Sends the item as the options panel would; true means it was handled.
		assertTrue(a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id)));
	}

	@Test
	public void analyticsEventCarriesCachedLocation() throws Exception {
		MainActivity a = AppHost.start();
		awaitLog("MainActivity - onCreate called", "Country=US", "City=Springfield");
		SharedPreferences p = a.getSharedPreferences("dataconfig", Context.MODE_PRIVATE);
		assertEquals("US", p.getString("country", ""));
		assertEquals("Springfield", p.getString("city", ""));
		assertEquals("US", LocationConfig.country);
		// The first start stored US and Springfield in dataconfig. A second start, with
		// LocationConfig not reset, must report the values now stored there.
		p.edit().putString("country", "DE").putString("city", "Berlin").commit();
		AppHost.start();
		awaitLog("MainActivity - onCreate called", "Country=DE", "City=Berlin");
	}
}
