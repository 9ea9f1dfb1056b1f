package com.garvavo.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavo.music.model.SongItem;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AbsListView open(SherlockFragmentActivity a, int tab, int listId) {
		// The fragment is found by the tag a FragmentPagerAdapter gives its pages,
		// "android:switcher:" plus pager id and position, so this lookup holds only while the
		// pager keeps that scheme.
		a.getSupportActionBar().setSelectedNavigationItem(tab);
		idle();
		return (AbsListView) a.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.nuv_vpPager + ":" + tab).getView().findViewById(listId);
	}

	static View row(AbsListView l, int pos) {
		// Child views exist only for visible rows, so a list position becomes a child index by
		// subtracting the first visible position; a row scrolled out of view gives null.
		return l.getChildAt(pos - l.getFirstVisiblePosition());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void click(AbsListView l, int pos) {
		// The adapter's own id for the row is passed as a real tap would, and idling afterwards
		// lets work the listener posts finish before any check.
		l.performItemClick(row(l, pos), pos, l.getItemIdAtPosition(pos));
		idle();
	}

	static Intent started(SherlockFragmentActivity a, Class<?> to) {
		// Robolectric removes each started intent as it is read, so every call here consumes one
		// and fails unless it targets the given class.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(to.getName(), i.getComponent().getClassName());
		return i;
	}

	static void press(SherlockFragmentActivity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void assertPlaying(String title) {
		assertTrue(MainActivity.mediaPlayer.isPlaying());
		assertEquals(title, MainActivity.songName);
	}

	static void assertReleased(MediaPlayer old) {
		// A released MediaPlayer's shadow reports State.END, which proves the old player was let
		// go rather than reused.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
	}

	/** Binds a fresh row to an item with art, then rebinds that row to one without: no art stays. */
	static void assertRecycledRowDropsArt(AbsListView l, int withArt, int withoutArt, int imageId) {
		// Handing the first row's view back as convertView for the second mimics list recycling;
		// the image must be cleared for the item without art, not left over from the first.
		View v = l.getAdapter().getView(withArt, null, l);
		l.getAdapter().getView(withoutArt, v, l);
		assertNull(((ImageView) v.findViewById(imageId)).getDrawable());
	}

	static ActivityController<ArtistsActivity> openNoraVale() {
		MainActivity m = AppHost.start();
		// Tab 4 is the artists grid, whose first cell is Nora Vale in the test below.
		AbsListView grid = open(m, 4, R.id.nuv_gvList);
		click(grid, 0);
		return Robolectric.buildActivity(ArtistsActivity.class, started(m, ArtistsActivity.class)).setup();
	}

	@Test
	public void startLoadsMusicSongsWithAlbumArt() {
		AppHost.start();
		// Loading must have closed its progress dialog by the time the launch work has run.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(7, MainActivity.songs.size());
		for (SongItem s : MainActivity.songs) {
			assertNotEquals("Rehearsal Memo", s.title);
			if (s.album.equals("Blue Hour")) {
				assertTrue(s.artworkPath.endsWith("blue_hour.png") && new File(s.artworkPath).exists());
			} else {
				assertTrue(s.artworkPath == null || s.artworkPath.isEmpty());
			}
		}
	}

	@Test
	public void artistsGridOpensArtistScreenWithItsSongs() {
		MainActivity m = AppHost.start();
		AbsListView grid = open(m, 4, R.id.nuv_gvList);
		assertEquals(2, grid.getCount());
		assertEquals("Nora Vale", text(row(grid, 0), R.id.nuv_tvArtistName));
		assertEquals("2 albums", text(row(grid, 0), R.id.nuv_tvAlbumNum));
		click(grid, 0);
		Intent i = started(m, ArtistsActivity.class);
		assertEquals("Nora Vale", i.getStringExtra("Artist"));
		ArtistsActivity a = Robolectric.buildActivity(ArtistsActivity.class, i).setup().get();
		assertEquals("Nora Vale", a.getSupportActionBar().getTitle());
		AbsListView songs = open(a, 0, R.id.nuv_lvList);
		assertEquals(5, songs.getCount());
		for (int k = 0; k < 5; k++) {
			assertEquals("Nora Vale", text(row(songs, k), R.id.nuv_tvAlbum));
		}
	}

	@Test
	public void artistSongsPlayWithCoverAndClampAtEnds() {
		ActivityController<ArtistsActivity> c = openNoraVale();
		ArtistsActivity a = c.get();
		AbsListView songs = open(a, 0, R.id.nuv_lvList);
		// Position 4 is the artist's last song; Next there keeps the index at 4 yet still releases
		// the first player, so the same song starts over in a new one.
		click(songs, 4);
		MediaPlayer first = MainActivity.mediaPlayer;
		press(a, R.id.nuv_ivNext);
		assertReleased(first);
		assertPlaying("Harbor Lights");
		assertEquals(4, a.playerView.currentIndex);
		click(songs, 0);
		assertPlaying("Blue Hour");
		assertTrue(MainActivity.coverPath.endsWith("blue_hour.png"));
		// Previous on the first song likewise stays at index 0.
		press(a, R.id.nuv_ivPrev);
		assertPlaying("Blue Hour");
		assertEquals(0, a.playerView.currentIndex);
		// After switching to the albums tab the player still steps on, but the cover is not
		// replaced, as the identical drawable instance shows.
		open(a, 1, R.id.nuv_lvList);
		assertEquals(1, a.listMode);
		Object cover = a.playerView.albumArtView.getDrawable();
		press(a, R.id.nuv_ivNext);
		assertPlaying("Late Train");
		assertSame(cover, a.playerView.albumArtView.getDrawable());
		c.destroy();
		// Destroying the screen must drop the queued progress updater, so no updates stay
		// scheduled once the screen is gone.
		assertFalse(a.playerView.handler.hasCallbacks(a.playerView.progressUpdater));
	}

	@Test
	public void artistAlbumOpensItsSongsAndHomeFinishes() {
		ActivityController<ArtistsActivity> c = openNoraVale();
		open(c.get(), 1, R.id.nuv_lvList);
		// The recreated screen is used from here on, and the albums tab is selected again on it.
		ArtistsActivity a = c.recreate().get();
		AbsListView albums = open(a, 1, R.id.nuv_lvList);
		assertEquals(2, albums.getCount());
		assertEquals("3 song(s)", text(row(albums, 0), R.id.nuv_tvAlbumNum));
		assertRecycledRowDropsArt(albums, 0, 1, R.id.nuv_ivAlbumArt);
		click(albums, 0);
		Intent i = started(a, SongsActivity.class);
		// This extra tells SongsActivity which tab opened it; its title and three songs then
		// follow from the chosen album.
		assertEquals("FragmentArtistAlbumsTab", i.getStringExtra("Activity"));
		SongsActivity s = Robolectric.buildActivity(SongsActivity.class, i).setup().get();
		assertEquals("Blue Hour", s.getSupportActionBar().getTitle());
		assertEquals(3, s.playerView.songs.size());
		for (SongItem song : s.playerView.songs) {
			assertEquals("Blue Hour", song.album);
		}
		// The home item is sent as the options panel would send it, and it must finish the artist
		// screen.
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
		assertTrue(a.isFinishing());
	}

	@Test
	public void albumsTabOpensAlbumSongsThatPlayAndMirrorMain() {
		MainActivity m = AppHost.start();
		// Tab 3 lists all songs; playing its first row sets the song the album screen later shows.
		click(open(m, 3, R.id.nuv_lvList), 0);
		assertPlaying("Blue Hour");
		AbsListView grid = open(m, 5, R.id.nuv_gvList);
		assertEquals(3, grid.getCount());
		assertEquals("Northbound", text(row(grid, 2), R.id.nuv_tvAlbumName));
		assertEquals("Nora Vale", text(row(grid, 2), R.id.nuv_tvArtist));
		assertRecycledRowDropsArt(grid, 0, 2, R.id.nuv_ivAlbum);
		click(grid, 2);
		Intent i = started(m, SongsActivity.class);
		assertEquals("FragmentAlbumsTab", i.getStringExtra("Activity"));
		ActivityController<SongsActivity> c = Robolectric.buildActivity(SongsActivity.class, i).setup();
		SongsActivity s = c.get();
		// The song screen opens showing what already plays on the main screen, not a song of its
		// own list.
		assertEquals("Blue Hour", s.playerView.songNameView.getText().toString());
		AbsListView list = (AbsListView) s.findViewById(R.id.nuv_lvList);
		assertEquals(2, list.getCount());
		assertEquals("Open Road", text(row(list, 0), R.id.nuv_tvSongName));
		// Row 1 is the album's last song, so Next stays there while swapping in a new player, and
		// Previous goes back to Open Road.
		click(list, 1);
		MediaPlayer last = MainActivity.mediaPlayer;
		press(s, R.id.nuv_ivNext);
		assertNotSame(last, MainActivity.mediaPlayer);
		assertReleased(last);
		assertPlaying("Harbor Lights");
		assertEquals(1, s.playerView.currentIndex);
		press(s, R.id.nuv_ivPrev);
		assertPlaying("Open Road");
		c.destroy();
		assertFalse(s.playerView.handler.hasCallbacks(s.playerView.progressUpdater));
	}

	@Test
	public void genresTabOpensGenreSongsThatPlay() {
		MainActivity m = AppHost.start();
		AbsListView genres = open(m, 6, R.id.nuv_lvList);
		// Genres are expected as Jazz then Rock; choosing Rock opens a song screen titled with the
		// genre and listing just its two songs.
		assertEquals(2, genres.getCount());
		assertEquals("Jazz", text(row(genres, 0), R.id.nuv_tvName));
		assertEquals("Rock", text(row(genres, 1), R.id.nuv_tvName));
		click(genres, 1);
		SongsActivity s = Robolectric.buildActivity(SongsActivity.class, started(m, SongsActivity.class)).setup().get();
		assertEquals("Rock", s.getSupportActionBar().getTitle());
		AbsListView list = (AbsListView) s.findViewById(R.id.nuv_lvList);
		assertEquals(2, list.getCount());
		assertEquals("Static Bloom", text(row(list, 0), R.id.nuv_tvSongName));
		assertEquals("Wire Heart", text(row(list, 1), R.id.nuv_tvSongName));
		click(list, 1);
		assertPlaying("Wire Heart");
	}
}
