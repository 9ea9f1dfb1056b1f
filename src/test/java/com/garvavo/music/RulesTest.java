/*
 * Pins the helper rules the screens rely on by calling Utils and LibraryFragment directly under
 * Robolectric, with no activity started. Favorites are checked in the JSON array kept in the
 * "favorites" preferences under "data", so a change to rounding, matching or the stored format
 * shows up here first.
 */
package com.garvavo.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;

import com.garvavo.music.fragment.LibraryFragment;
import com.garvavo.music.model.SongItem;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the jobs rest on: time and percent arithmetic, the favorites store, artwork loading,
 * redirect resolving and the library folder scan.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void timeAndPercentArithmetic() {
		// formatTime drops partial seconds, so 59999 ms still shows 0:59, and it never moves
		// minutes into hours, so 3600000 ms shows 60:00.
		assertEquals("0:00", Utils.formatTime(0));
		assertEquals("0:59", Utils.formatTime(59999));
		assertEquals("2:05", Utils.formatTime(125000));
		assertEquals("60:00", Utils.formatTime(3600000));
		// 65500 of 200000 is 32.75 percent and comes back as 32, so the fraction is dropped, not
		// rounded.
		assertEquals(32, Utils.getPercentage(65500, 200000));
		assertEquals(100, Utils.getPercentage(200000, 200000));
		assertEquals(0, Utils.getPercentage(0, 999));
		assertEquals(Integer.MAX_VALUE, Utils.getPercentage(5000, 999));
		// 37 percent of 200500 would be 74185, yet 74000 is expected, and 100 percent of 200999
		// gives 200000, so the result lands on whole seconds of the total.
		assertEquals(74000, Utils.applyPercent(37, 200500));
		assertEquals(0, Utils.applyPercent(0, 200000));
		assertEquals(200000, Utils.applyPercent(100, 200999));
	}

	@Test
	public void favoritesStore() throws Exception {
		// An empty artist is accepted and is stored as "<unknown>", as checked below.
		assertTrue(Utils.addToFavorites(context, "One", "", "/m/One.mp3"));
		// A path already stored is refused even with a new name and artist, so the next two adds
		// leave three entries.
		assertFalse(Utils.addToFavorites(context, "One again", "A", "/m/One.mp3"));
		assertTrue(Utils.addToFavorites(context, "Two", "B", "/m/Two.mp3"));
		assertTrue(Utils.addToFavorites(context, "Three", "C", "/m/Three.mp3"));
		JSONArray stored = new JSONArray(context.getSharedPreferences("favorites", 0).getString("data", ""));
		assertEquals(3, stored.length());
		assertEquals("<unknown>", stored.getJSONObject(0).getString("artist"));

		// The path matches despite different case and 1 comes back, where Two sat; a path not
		// stored gives -1.
		assertEquals(1, Utils.removeFavoriteByPath(context, "/M/TWO.MP3"));
		assertEquals(-1, Utils.removeFavoriteByPath(context, "/m/none.mp3"));
		// An index past the end leaves the store as it was, as the count of 2 right after shows.
		Utils.removeFavoriteAt(context, 5);
		stored = new JSONArray(context.getSharedPreferences("favorites", 0).getString("data", ""));
		assertEquals(2, stored.length());
		Utils.removeFavoriteAt(context, 0);
		stored = new JSONArray(context.getSharedPreferences("favorites", 0).getString("data", ""));
		assertEquals(1, stored.length());
		assertEquals("Three", stored.getJSONObject(0).getString("name"));
	}

	@Test
	public void loadArtworkBranches() throws IOException {
		// An empty or null path still yields a bitmap, while a path to no file yields null.
		assertNotNull(Utils.loadArtwork(context, ""));
		assertNotNull(Utils.loadArtwork(context, null));
		assertNull(Utils.loadArtwork(context, "/no/such/art.png"));
		File art = new File(context.getCacheDir(), "art.png");
		try (FileOutputStream out = new FileOutputStream(art)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertEquals(4, Utils.loadArtwork(context, art.getPath()).getWidth());
	}

	@Test
	public void resolveRedirectFollowsOnlyRedirects() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/moved", ex -> {
			ex.getResponseHeaders().add("Location", "http://127.0.0.1/final.mp3");
			ex.sendResponseHeaders(302, -1);
			ex.close();
		});
		server.createContext("/final", ex -> {
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// The Location header's value comes back exactly as sent.
			assertEquals("http://127.0.0.1/final.mp3", Utils.resolveRedirect(base + "/moved"));
			// A 200 reply gives nothing to report and must throw an IOException whose message
			// names the status.
			Utils.resolveRedirect(base + "/final");
			fail("a 200 must end the redirects");
		} catch (IOException expected) {
			assertTrue(expected.getMessage().contains("200"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void scanFolderKeepsAudioAndSplitsAtTheDash() throws IOException {
		File folder = new File(context.getCacheDir(), "scan");
		// Scanning a folder that does not exist creates it and returns an empty list.
		ArrayList empty = new LibraryFragment().scanFolder(folder.getPath());
		assertTrue(folder.isDirectory());
		assertEquals(0, empty.size());
		new File(folder, "Artist - Song - Live.MP3").createNewFile();
		new File(folder, "untitled.wav").createNewFile();
		new File(folder, "notes.txt").createNewFile();
		new File(folder, "sub.mp3").mkdir();
		// A path under a plain file cannot be a folder, and the scan gives an empty list rather
		// than an error.
		assertEquals(0, new LibraryFragment().scanFolder(new File(folder, "notes.txt/inner").getPath()).size());

		// Only the .MP3 and .wav files count: the text file is skipped, and so is the folder named
		// like an mp3.
		ArrayList songs = new LibraryFragment().scanFolder(folder.getPath());
		assertEquals(2, songs.size());
		for (Object o : songs) {
			SongItem song = (SongItem) o;
			if (song.path.endsWith("MP3")) {
				// Names are lowercased and split at the first " - ", so the rest, dashes and all,
				// becomes the title while the path keeps its case; a name with no dash stays whole
				// as the title under "<unknown>".
				assertEquals("artist", song.artist);
				assertEquals("song - live.mp3", song.title);
				assertEquals(new File(folder, "Artist - Song - Live.MP3").getPath(), song.path);
			} else {
				assertEquals("<unknown>", song.artist);
				assertEquals("untitled.wav", song.title);
			}
		}
	}
}
