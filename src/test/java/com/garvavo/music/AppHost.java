package com.garvavo.music;

import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.garvavo.music.location.LocationConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

import stubs.MediaStoreProvider;
import stubs.StubServer;

/**
 * The host's part, for the start and the tests: the MediaStore stand-in, the services' stand-in
 * server on the port the settings name, media info for every source, and AsyncTasks run in place;
 * the app's statics, which outlive an activity, start empty.
 */
final class AppHost {
	static HttpServer server;

	static void setUp() throws IOException {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		if (server == null) {
			int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.nuv_search_url)).getPort();
			server = StubServer.start(port, new File(System.getProperty("stubs.dir", "stubs")));
		}
		MainActivity.mediaPlayer = null;
		MainActivity.songs = null;
		MainActivity.player = null;
		MainActivity.favoritesFragment = null;
		MainActivity.songName = MainActivity.artistName = MainActivity.coverPath = null;
		LocationConfig.country = "";
		LocationConfig.city = "";
	}

	/** Starts the launcher as the device does and lets its posted work run. */
	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}
}
