/*
 * Shows one artist's songs and albums under two tabs, with its own ArtistPlayerPanel. It keeps
 * only the artist's songs from MainActivity.songs and gives them to the panel. That list must be
 * in place before the Songs fragment builds its view, because the fragment lists it and taps index
 * into it. Both the tab listener and the pager listener receive this activity. If the shared
 * MediaPlayer is already playing, the panel copies its title, artist and cover and starts progress
 * updates, which onDestroy cancels.
 */
package com.garvavo.music;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.garvavo.music.adapter.TwoTabPagerAdapter;
import com.garvavo.music.fragment.ArtistAlbumsFragment;
import com.garvavo.music.fragment.ArtistSongsFragment;
import com.garvavo.music.model.SongItem;

import java.util.ArrayList;

/**
 * One artist, chosen by the "Artist" extra: tabs Songs and Albums over a pager above a player
 * panel that mirrors the shared MainActivity player. listMode is the selected tab.
 */
public class ArtistsActivity extends SherlockFragmentActivity {

	/**
	 * Public so the fragments reach it: ArtistSongsFragment lists its songs and
	 * ArtistSongClickListener plays through it.
	 */
	public ArtistPlayerPanel playerView;
	ActionBar actionBar;
	ViewPager viewPager;
	int currentTab;
	public int listMode;

	/**
	 * Collects the songs of MainActivity.songs whose artist is the given one
	 */
	private ArrayList<SongItem> loadArtistSongs(String artist) {
		ArrayList<SongItem> songs = new ArrayList<SongItem>();
		for (int i = 0; i < MainActivity.songs.size(); i++) {
			SongItem s = MainActivity.songs.get(i);
			// The comparison is exact and case-sensitive, so "Abba" is not kept for "ABBA". The
			// order follows MainActivity.songs, which must already be loaded.
			if (s.artist.equals(artist)) {
				songs.add(s);
			}
		}
		return songs;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Without the extra this is null, and loadArtistSongs then keeps no songs, because
		// equals(null) is false.
		String artist = getIntent().getStringExtra("Artist");

		actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		// Makes the back icon clickable; its clicks arrive as android.R.id.home in
		// onOptionsItemSelected, which closes this screen.
		actionBar.setHomeButtonEnabled(true);
		actionBar.setIcon(R.drawable.ic_back);
		actionBar.setTitle(artist);

		playerView = new ArtistPlayerPanel(this);
		// Set right after the panel is built and before the fragments exist, since
		// ArtistSongsFragment's rows and ArtistSongClickListener's positions both use this list.
		playerView.songs = loadArtistSongs(artist);

		ArrayList fragments = new ArrayList();
		fragments.add(new ArtistSongsFragment());
		fragments.add(new ArtistAlbumsFragment(artist));
		viewPager = (ViewPager) findViewById(R.id.nuv_vpPager);
		// The page order must match the tab order added below: page 0 is Songs and page 1 is
		// Albums.
		viewPager.setAdapter(new TwoTabPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(new ArtistsPageListener(this));

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ArtistsTabListener tabListener = new ArtistsTabListener(this);
		actionBar.addTab(actionBar.newTab().setText(R.string.nuv_tab_songs).setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText(R.string.nuv_tab_albums).setTabListener(tabListener));

		// Only a playing shared player is mirrored, as in SongsActivity.
		if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
			playerView.songNameView.setText(MainActivity.songName);
			playerView.artistView.setText(MainActivity.artistName);
			// A null or empty cover path leaves the album art view untouched.
			if (MainActivity.coverPath != null && !MainActivity.coverPath.equals("")) {
				Bitmap bitmap = Utils.loadArtwork(this, MainActivity.coverPath);
				playerView.albumArtView.setImageBitmap(bitmap);
			}
			// Enables seeking and starts the repeating progress updates that onDestroy removes.
			// The pause image is shown because playback is already running.
			playerView.seekBar.setEnabled(true);
			playerView.scheduleProgressUpdate();
			playerView.playButton.setBackgroundResource(R.drawable.btn_playback_pause);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The panel's progress updates repost themselves, so they end with the screen.
		playerView.handler.removeCallbacks(playerView.progressUpdater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
