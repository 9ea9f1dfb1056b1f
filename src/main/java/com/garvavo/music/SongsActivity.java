/*
 * Lists the songs of one genre or one album, chosen by the Activity extra of the launching intent,
 * and plays them in a SongPlayerPanel. Genre songs come from a MediaStore genre-members query,
 * with art looked up in a full album query; album songs are filtered from MainActivity.songs by
 * album id. The same list goes to the list adapter and to the panel. If MainActivity.mediaPlayer
 * is already playing, onCreate copies the song name, artist and art from MainActivity's static
 * fields into the panel and restarts progress updates.
 */
package com.garvavo.music;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.garvavo.music.adapter.SongListAdapter;
import com.garvavo.music.model.AlbumItem;
import com.garvavo.music.model.SongItem;

import java.util.ArrayList;

public class SongsActivity extends SherlockFragmentActivity {

	public SongPlayerPanel playerView;
	ListView songList;
	ActionBar actionBar;
	/**
	 * Intent extra naming the screen that opened this one; it must be non-null, since onCreate and
	 * setupSongList call equals on it.
	 */
	String sourceActivity;
	/**
	 * Album id as a decimal string, compared with SongItem.albumId.
	 */
	String albumId;
	/**
	 * Genre id; it must parse as a long when genre songs are loaded.
	 */
	String genresId;

	/**
	 * Go through the given album list to find the album with the given ID and
	 * return its album art path, or an empty string when there is none
	 */
	private String findAlbumArt(ArrayList<AlbumItem> albums, long id) {
		// Each album id string is parsed at every step, so a non-numeric id throws
		// NumberFormatException; the first match wins.
		for (int i = 0; i < albums.size(); i++) {
			AlbumItem album = albums.get(i);
			if (Long.parseLong(album.id) == id) {
				return album.artworkPath;
			}
		}
		return "";
	}

	private void setupSongList() {

		// Stays null if sourceActivity is neither the genre tab nor an album tab.
		ArrayList<SongItem> songs = null;

		if (sourceActivity.equals("FragmentGenresTab")) {
			songs = loadGenreSongs();

		}

		if (sourceActivity.equals("FragmentArtistAlbumsTab")
				|| sourceActivity.equals("FragmentAlbumsTab")) {
			songs = loadAlbumSongs();
		}

		// Row positions passed by SongItemClickListener index into this list.
		playerView.songs = songs;

		SongListAdapter adapter = new SongListAdapter(this,
				R.layout.list_view_song_item, songs);

		songList.setAdapter(adapter);

		songList.setOnItemClickListener(new SongItemClickListener(this));

	}

	private ArrayList<SongItem> loadGenreSongs() {

		// All albums are loaded first so each song can look up its art by album id; each lookup
		// scans this list, so the cost grows with albums times songs.
		ArrayList<AlbumItem> albums = loadAlbums();

		ArrayList<SongItem> list = new ArrayList<SongItem>();

		Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external",
				Long.parseLong(genresId));

		String[] proj = { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.DURATION, };

		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

		while (cursor.moveToNext()) {

			Long id = cursor.getLong(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
			String artist = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
			String album = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
			String title = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
			String data = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
			Long albumId = cursor.getLong(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
			int duration = cursor.getInt(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));

			String albumArt = findAlbumArt(albums, albumId);

			// Ids and duration are stored as decimal strings, for example album id 12 as "12".
			list.add(new SongItem(id + "", artist, album, title, data, albumId
					+ "", duration + "", albumArt));

		}

		cursor.close();

		return list;
	}

	/**
	 * Load the list of album information and result is an ArrayList of
	 * AlbumItem that each items represent for the information of the actual
	 * album row in the Android Music DB
	 */
	private ArrayList<AlbumItem> loadAlbums() {
		ArrayList<AlbumItem> list = new ArrayList<AlbumItem>();

		// Media._ID and Albums._ID both name the _id column, so the read below finds it.
		String[] proj = { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST,
				MediaStore.Audio.Albums.ALBUM_ART,
				MediaStore.Audio.Albums.NUMBER_OF_SONGS, };

		Cursor cursor = getContentResolver().query(
				MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, proj, null, null,
				MediaStore.Audio.Albums.ALBUM + " ASC");

		while (cursor.moveToNext()) {

			Long id = cursor.getLong(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
			String album = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
			String artist = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST));
			String data = cursor
					.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART));
			Long songCount = cursor
					.getLong(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS));

			// The song count is kept as display text, for example 3 becomes "3 song(s)".
			list.add(new AlbumItem(id + "", album, artist, data, songCount
					+ " song(s)"));

		}

		cursor.close();

		return list;

	}

	/**
	 * Collects the songs of MainActivity.songs that belong to the current album
	 */
	private ArrayList<SongItem> loadAlbumSongs() {
		ArrayList<SongItem> songs = new ArrayList<SongItem>();

		for (int i = 0; i < MainActivity.songs.size(); i++) {
			SongItem s = MainActivity.songs.get(i);
			// Ids are compared as strings, so albumId must match the songs' decimal form
			// exactly. No match gives an empty list.
			if (s.albumId.equals(albumId)) {
				songs.add(s);
			}
		}
		return songs;
	}

	/**
	 * Flips the panel between VISIBLE and GONE; INVISIBLE counts as hidden and becomes VISIBLE.
	 */
	public void togglePlayerVisibility() {
		if (playerView.playerLayout.getVisibility() == View.VISIBLE) {
			playerView.playerLayout.setVisibility(View.GONE);
		} else {
			playerView.playerLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genres_songs_activity);

		sourceActivity = getIntent().getStringExtra("Activity");
		albumId = getIntent().getStringExtra("AlbumID");
		genresId = getIntent().getStringExtra("GenresID");
		String genresName = getIntent().getStringExtra("GenresName");

		actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setIcon(R.drawable.ic_back);

		if (sourceActivity.equals("FragmentGenresTab")) {
			actionBar.setTitle(genresName);
		}

		if (sourceActivity.equals("FragmentArtistAlbumsTab")
				|| sourceActivity.equals("FragmentAlbumsTab")) {
			String albumName = getIntent().getStringExtra("AlbumName");
			actionBar.setTitle(albumName);
		}

		songList = (ListView) findViewById(R.id.nuv_lvList);

		// Built before setupSongList, which stores the song list on the panel.
		playerView = new SongPlayerPanel(this);

		setupSongList();

		// Only a playing player is mirrored; a paused one leaves the panel as SongPlayerPanel
		// builds it.
		if (MainActivity.mediaPlayer != null) {
			if (MainActivity.mediaPlayer.isPlaying()) {
				playerView.songNameView.setText(MainActivity.songName);
				playerView.artistView.setText(MainActivity.artistName);

				// An empty or null coverPath, which MediaPanel.playSong leaves for non-genre
				// lists, skips art loading.
				if (MainActivity.coverPath != null
						&& !MainActivity.coverPath.equals("")) {
					Bitmap bitmap = Utils.loadArtwork(this,
							MainActivity.coverPath);
					playerView.albumArtView.setImageBitmap(bitmap);
				}

				playerView.seekBar.setEnabled(true);
				// Restarts the panel's repeating progress updates, which onDestroy removes.
				playerView.scheduleProgressUpdate();
				playerView.playButton
						.setBackgroundResource(R.drawable.btn_playback_pause);
			}

		}

		// register an event
		Utils.trackEvent(this, "SongsActivity - onCreate called", "", "", "",
				"");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The panel's progress updates repost themselves, so they end with the screen.
		playerView.handler.removeCallbacks(playerView.progressUpdater);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu, menu);

		// Items are toggled by position, so the menu resource needs at least six items in a fixed
		// order.
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(true);
		menu.getItem(2).setVisible(false);
		menu.getItem(3).setVisible(false);
		menu.getItem(4).setVisible(true);
		menu.getItem(5).setVisible(true);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		// Settings is accepted but does nothing.
		case R.id.nuv_mnuSettings:
			break;

		case R.id.nuv_mnuRate:
			// Opens this app's store page; if no app handles market links, the error is logged and
			// nothing opens.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				Log.e("SongActivity.onOptionsItemSelected", e.toString());
			}
			break;

		case R.id.nuv_mnuShare:
			Utils.shareApp(this);
			break;

		case R.id.nuv_mnuShowHideMedia:
			togglePlayerVisibility();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		// Every listed case reports the item as handled.
		return true;
	}

}
