/*
 * Covers the Library, Favorites and Songs tabs of the main screen and the bottom player they
 * share. Each test starts the app anew through open, which picks the tab and reads that tab's list
 * view from the activity or the favorites fragment static. Rows are built straight from the
 * adapter, taps go through the list's item-click listener, and popup choices are handed to the
 * adapter as its menu listener; the main looper is idled after each step so posted work and
 * dialogs finish before the checks.
 */
package com.garvavo.music;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvavo.music.model.SongItem;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
	MainActivity activity;

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
	}

	private ListView open(int tab) {
		activity = AppHost.start();
		activity.getSupportActionBar().setSelectedNavigationItem(tab);
		shadowOf(getMainLooper()).idle();
		// Tab 1 is the library, tab 2 favorites, and any other number falls to the songs tab.
		ListView list = tab == 1 ? activity.libraryFragment.listView
				: tab == 2 ? MainActivity.favoritesFragment.listView : activity.songsFragment.listView;
		assertNotNull(list);
		return list;
	}

	private static View row(ListView list, int pos) {
		// A row is built fresh with no view to reuse, so it reflects the adapter's data even for
		// rows not on screen.
		return list.getAdapter().getView(pos, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static List<String> titles(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(text(row(list, i), R.id.nuv_tvSongName));
		}
		return out;
	}

	private int indexOf(ListView list, String title) {
		int i = titles(list).indexOf(title);
		assertTrue(title, i >= 0);
		return i;
	}

	private void click(ListView list, int pos) {
		list.performItemClick(row(list, pos), pos, pos);
		shadowOf(getMainLooper()).idle();
	}

	private boolean menu(ListView list, int pos, int itemId) {
		// Tapping the row's right-hand area opens its popup; the chosen item then goes to the
		// adapter directly, and the return tells whether the adapter handled it.
		row(list, pos).findViewById(R.id.nuv_llRight).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		boolean done = ((PopupMenu.OnMenuItemClickListener) list.getAdapter())
				.onMenuItemClick(popup.getMenu().findItem(itemId));
		shadowOf(getMainLooper()).idle();
		return done;
	}

	private void okDialog() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private void assertPlaying(String title) {
		assertEquals(View.VISIBLE, MainActivity.player.playerLayout.getVisibility());
		assertEquals(title, MainActivity.player.songNameView.getText().toString());
		assertTrue(MainActivity.mediaPlayer.isPlaying());
	}

	private static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private JSONArray favorites() throws Exception {
		// A store not yet written reads as an empty array.
		return new JSONArray(activity.getSharedPreferences("favorites", 0).getString("data", "[]"));
	}

	@Test
	public void libraryListsPlaysFiltersFavoritesAndDeletes() throws Exception {
		// Files in MusicDownload on external storage feed the library tab: the mp3 and the WAV
		// count, the jpg does not, hence two rows.
		File dir = new File(Environment.getExternalStorageDirectory(), "MusicDownload");
		dir.mkdirs();
		File song = new File(dir, "Some Artist - Some Title.mp3");
		assertTrue(song.createNewFile() && new File(dir, "Other - Tune.WAV").createNewFile()
				&& new File(dir, "cover - art.jpg").createNewFile());
		ListView list = open(1);

		assertEquals(2, list.getAdapter().getCount());
		int pos = indexOf(list, "some title.mp3");
		// File names are split at " - " and lowercased, so the artist part shows in the album
		// view.
		assertEquals("some artist", text(row(list, pos), R.id.nuv_tvAlbum));
		assertTrue(titles(list).contains("tune.wav"));
		click(list, pos);
		assertPlaying("some title.mp3");

		// Setting the query without submitting is enough to filter the list by title.
		activity.searchView.setQuery("title", false);
		assertEquals(List.of("some title.mp3"), titles(list));

		assertTrue(menu(list, 0, R.id.nuv_mnuAddToFavorite));
		assertEquals(song.getPath(), favorites().getJSONObject(0).getString("path"));
		assertEquals(1, MainActivity.favoritesFragment.listView.getAdapter().getCount());

		// Deleting waits for the dialog's confirmation, then removes the file, the row, the stored
		// favorite and the favorites tab's row together.
		assertTrue(menu(list, 0, R.id.nuv_mnuDelete));
		okDialog();
		assertFalse(song.exists());
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, favorites().length());
		assertEquals(0, MainActivity.favoritesFragment.listView.getAdapter().getCount());
		activity.searchView.setQuery("", false);
		// Clearing the query lists what is left on disk, now only the WAV.
		assertEquals(List.of("tune.wav"), titles(list));
	}

	@Test
	public void favoritesListPlayAndRemove() throws Exception {
		String data = "[{\"name\":\"Fav One\",\"artist\":\"Ann\",\"path\":\"/sdcard/a.mp3\"},"
				+ "{\"name\":\"Fav Two\",\"artist\":\"Bob\",\"path\":\"/sdcard/b.mp3\"}]";
		// The store is filled before the app starts, so the favorites tab reads it when created.
		RuntimeEnvironment.getApplication()
				.getSharedPreferences("favorites", 0).edit().putString("data", data).commit();
		ListView list = open(2);

		assertEquals(List.of("Fav One", "Fav Two"), titles(list));
		// A favorite's artist shows in the album view and carries into the player's artist line.
		assertEquals("Bob", text(row(list, 1), R.id.nuv_tvAlbum));
		click(list, 1);
		assertPlaying("Fav Two");
		assertEquals("Bob", MainActivity.player.artistView.getText().toString());

		// Removing row 0 drops it from the list and from the store, leaving Fav Two's path.
		assertTrue(menu(list, 0, R.id.nuv_mnuRemoveFromFavorites));
		assertEquals(List.of("Fav Two"), titles(list));
		assertEquals(1, favorites().length());
		assertEquals("/sdcard/b.mp3", favorites().getJSONObject(0).getString("path"));
	}

	@Test
	public void songsListWithArtPlaysWithCoverAndFilters() {
		ListView list = open(3);
		assertEquals(7, MainActivity.songs.size());
		// Matching ignores case, and the rows keep the order of the full list.
		activity.searchView.setQuery("LIGHT", false);
		assertEquals(List.of("Streetlight", "Harbor Lights"), titles(list));
		click(list, 1);
		assertPlaying("Harbor Lights");
		// Harbor Lights has no artwork, so no cover path is set.
		assertTrue(MainActivity.coverPath == null || MainActivity.coverPath.isEmpty());
		// Next on the last filtered row stays put and Previous steps to Streetlight, because the
		// player walks the filtered rows, not all seven songs.
		ScreensTest.press(activity, R.id.nuv_ivNext);
		assertPlaying("Harbor Lights");
		ScreensTest.press(activity, R.id.nuv_ivPrev);
		assertPlaying("Streetlight");

		activity.searchView.setQuery("", false);
		assertEquals(7, list.getAdapter().getCount());
		int pos = indexOf(list, "Late Train");
		SongItem item = (SongItem) list.getAdapter().getItem(pos);
		assertTrue(item.artworkPath.endsWith("blue_hour.png"));
		Bitmap art = BitmapFactory.decodeFile(item.artworkPath);
		// The row's image must have the same pixels as the decoded artwork file.
		assertTrue(bitmap((ImageView) row(list, pos).findViewById(R.id.nuv_ivAlbumArt)).sameAs(art));
		ScreensTest.assertRecycledRowDropsArt(list, pos, indexOf(list, "Harbor Lights"), R.id.nuv_ivAlbumArt);

		click(list, pos);
		assertPlaying("Late Train");
		// Playing a song with art sets the cover path and shows that same image in the player.
		assertEquals(item.artworkPath, MainActivity.coverPath);
		assertTrue(bitmap(MainActivity.player.albumArt).sameAs(art));
	}

	@Test
	public void playerSeekCompletionPauseResume() {
		ListView list = open(3);
		click(list, 0);
		ShadowNotificationManager notes = shadowOf((android.app.NotificationManager)
				activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE));
		assertTrue(MainActivity.mediaPlayer.isPlaying());
		// Starting playback posts one notification.
		assertEquals(1, notes.size());
		View play = activity.findViewById(R.id.nuv_ivPlay);

		SeekBar bar = (SeekBar) activity.findViewById(R.id.nuv_sbTrackProgress);
		// AppHost makes every source 200000 ms long, so 37 percent seeks to 74000 ms.
		bar.setProgress(37);
		MainActivity.player.onStopTrackingTouch(bar);
		shadowOf(getMainLooper()).idle();
		assertEquals(74000, MainActivity.mediaPlayer.getCurrentPosition());

		// 126000 ms remain after the seek, so idling 127 s runs past the end; completion shows the
		// play drawable and clears the notification.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(127));
		assertFalse(MainActivity.mediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_playback_play, shadowOf(play.getBackground()).getCreatedFromResId());
		assertEquals(0, notes.size());

		// The play button toggles: resuming posts the notification again and pausing removes it.
		play.performClick();
		assertTrue(MainActivity.mediaPlayer.isPlaying());
		assertEquals(1, notes.size());
		play.performClick();
		assertFalse(MainActivity.mediaPlayer.isPlaying());
		assertEquals(0, notes.size());
	}

	@Test
	public void setAsRingtoneFromSongsRowAndErrors() {
		ListView list = open(3);
		int pos = indexOf(list, "Wire Heart");
		// Set as ringtone needs the dialog's confirmation; it then marks one internal MediaStore
		// row as ringtone with the song's title and file path, and opens the sound settings.
		assertTrue(menu(list, pos, R.id.nuv_mnuSetDefaultAsRingtone));
		okDialog();
		try (Cursor c = activity.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
				new String[] { "title", "_data" }, "is_ringtone=1", null, null)) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals("Wire Heart", c.getString(0));
			assertEquals("/sdcard/Music/The Pylons/Wire Heart.mp3", c.getString(1));
		}
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_SOUND_SETTINGS, started.getAction());

		// With no path the helper shows the nuv_select_song_first toast, and a web link gets the
		// nuv_cannot_do_because_music_is_online toast instead.
		Utils.setAsRingtone(activity, "t", "a", "");
		assertEquals(activity.getString(R.string.nuv_select_song_first), ShadowToast.getTextOfLatestToast());
		Utils.setAsRingtone(activity, "t", "a", "http://x/y.mp3");
		assertEquals(activity.getString(R.string.nuv_cannot_do_because_music_is_online),
				ShadowToast.getTextOfLatestToast());
	}
}
