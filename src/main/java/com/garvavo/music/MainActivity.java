/*
 * Builds the main screen: a shared MediaPanel, seven tab fragments in a ViewPager with matching
 * ActionBar tabs, a search action in the options menu, and the other menu commands. The static
 * fields hold what all screens share: the one MediaPlayer, the name, artist and cover of what it
 * plays, the song list, the panel and the favorites fragment. ArtistsActivity and the fragments
 * reach these without a reference to this activity. onCreate then starts LocationConfig and a
 * LoadMusicTask and logs an analytics event. searchView and searchMenuItem exist only after
 * onCreateOptionsMenu has run.
 */
package com.garvavo.music;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.garvavo.music.adapter.TabPagerAdapter;
import com.garvavo.music.fragment.AlbumsFragment;
import com.garvavo.music.fragment.ArtistsFragment;
import com.garvavo.music.fragment.DownloadFragment;
import com.garvavo.music.fragment.FavoritesFragment;
import com.garvavo.music.fragment.GenresFragment;
import com.garvavo.music.fragment.LibraryFragment;
import com.garvavo.music.fragment.SongsFragment;
import com.garvavo.music.location.LocationConfig;
import com.garvavo.music.model.SongItem;

import java.util.ArrayList;

/**
 * The launcher: seven tabs over a pager above the player panel. The shared player, what it plays,
 * the MediaStore songs and the panel are static, so the other screens reach them.
 */
public class MainActivity extends SherlockFragmentActivity {

	/**
	 * One player for the whole app; ArtistsActivity treats null as nothing playing.
	 */
	public static MediaPlayer mediaPlayer;
	public static String songName;
	public static String artistName;
	public static String coverPath;
	/**
	 * ArtistsActivity reads it to pick an artist's songs, and SongsFragment reads it for its rows.
	 * It must be loaded before either does.
	 */
	public static ArrayList<SongItem> songs;
	/**
	 * Static so fragments and listeners reach the panel as MainActivity.player.
	 */
	public static MediaPanel player;
	public static FavoritesFragment favoritesFragment;

	ActionBar actionBar;
	ViewPager viewPager;
	public int currentTab;
	MenuItem searchMenuItem;
	SearchView searchView;
	LibraryFragment libraryFragment;
	SongsFragment songsFragment;
	DownloadFragment downloadFragment;
	/**
	 * Set while an online search runs. SongSearcher dismisses it and sets it back to null when the
	 * results arrive, which lets the next submit search again.
	 */
	public ProgressDialog searchProgressDialog;

	/**
	 * Valid only after onCreateOptionsMenu has set searchMenuItem.
	 */
	public void collapseSearch() {
		searchMenuItem.collapseActionView();
	}

	public void togglePlayerVisibility() {
		// GONE rather than INVISIBLE, so the hidden panel gives up its space. Any state other than
		// VISIBLE, INVISIBLE included, makes it visible.
		if (player.playerLayout.getVisibility() == View.VISIBLE) {
			player.playerLayout.setVisibility(View.GONE);
		} else {
			player.playerLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Created before the tabs, since selecting a tab sets its sourceType.
		player = new MediaPanel(this);

		downloadFragment = new DownloadFragment();
		libraryFragment = new LibraryFragment();
		favoritesFragment = new FavoritesFragment();
		songsFragment = new SongsFragment();
		// Page indexes follow this order: 0 Search, 1 Library, 2 Favorites, 3 Songs, 4 Artists, 5
		// Albums, 6 Genres. The titles array below keeps the same order, so tab i shows page i.
		ArrayList fragments = new ArrayList();
		fragments.add(downloadFragment);
		fragments.add(libraryFragment);
		fragments.add(favoritesFragment);
		fragments.add(songsFragment);
		fragments.add(new ArtistsFragment());
		fragments.add(new AlbumsFragment());
		fragments.add(new GenresFragment());

		viewPager = (ViewPager) findViewById(R.id.nuv_vpPager);
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(new MainPagerListener(this));

		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		MainTabListener tabListener = new MainTabListener(this);
		int[] titles = { R.string.nuv_tab_search, R.string.nuv_tab_library,
				R.string.nuv_tab_favorites, R.string.nuv_tab_songs, R.string.nuv_tab_artists,
				R.string.nuv_tab_albums, R.string.nuv_tab_genres };
		for (int title : titles) {
			actionBar.addTab(actionBar.newTab().setText(title).setTabListener(tabListener));
		}

		// Runs before the onCreate event is logged; MainScreenTest expects that event to carry the
		// country and city.
		LocationConfig.start(this);
		new LoadMusicTask(this, true).execute(new Void[0]);

		// register an event
		Utils.trackEvent(this, "MainActivity - onCreate called", "", "", "", "");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu, menu);

		// Settings is hidden, as in SongsActivity.
		menu.getItem(2).setVisible(false);

		// Depends on the menu resource order: item 0 must be the search action, and its action
		// view must be a SearchView.
		searchMenuItem = menu.getItem(0);
		searchView = (SearchView) searchMenuItem.getActionView();
		searchView.setQueryHint(getResources().getString(R.string.nuv_hint_search));
		// The tests show a submit here either starting the online search with its progress dialog
		// or showing a no-connection toast.
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item falls through to return true at the end; unknown ids go to the
		// superclass.
		switch (item.getItemId()) {
		// Consumed with no action.
		case R.id.nuv_mnuSettings:
			break;

		case R.id.nuv_mnuExit:
			finish();
			break;

		case R.id.nuv_mnuRate:
			// Opens the store page for this package. If no app handles market: links, the error is
			// logged and the item still counts as handled.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException e) {
				Log.e("MainActivity.onOptionsItemSelected", e.toString());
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

		return true;
	}

}
