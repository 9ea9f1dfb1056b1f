/*
 * Shows library songs as rows with title and artist, each with a popup menu to set the song as
 * ringtone, add it to favorites or delete it. A LibraryClickListener on the row's right-hand
 * layout calls showLibraryMenu, which stores the song and position in fields that onMenuItemClick
 * reads when a menu item is picked. Adding to favorites also reaches through the fragment's
 * activity to the favorites list's adapter and to the player, so both see the new song.
 */
package com.garvavo.music.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.garvavo.music.R;
import com.garvavo.music.Utils;
import com.garvavo.music.fragment.LibraryFragment;
import com.garvavo.music.model.Song;

import java.util.ArrayList;

public class LibrarySongAdapter extends ArrayAdapter implements android.widget.PopupMenu.OnMenuItemClickListener  {
	public ArrayList items=null;
	int layoutRes;
	Context context;
	LibraryFragment fragment;
	
	/**
	 * showLibraryMenu writes these fields and onMenuItemClick reads them; opening a later menu
	 * replaces them.
	 */
	private Song selectedSong;
	private int selectedPosition;

	public LibrarySongAdapter(LibraryFragment fragment, Context context, int resource, ArrayList objects) {
		super(context, resource, objects);
		this.layoutRes = resource;
		this.fragment=fragment;
		this.context=context;
		this.items=objects;
	}

	public void showLibraryMenu(Context context, View v, Song song, int position) 
    {
		selectedSong = song;
		selectedPosition = position;
    	PopupMenu popup=new PopupMenu(context, v);
    	popup.setOnMenuItemClickListener(this);
    	popup.inflate(R.menu.library_popup_menu);
    	
    	popup.show();
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;
        if (view == null) {
    		LayoutInflater inflater = ((Activity) context).getLayoutInflater();   		
            view = inflater.inflate(this.layoutRes, parent, false);
        }
		Song item = (Song) this.items.get(position);
		//Set views
		TextView tvSongName = (TextView) view.findViewById(R.id.nuv_tvSongName);
		tvSongName.setText(item.title);
		tvSongName.setTag(item.path);
    	// In this row the view with id nuv_tvAlbum carries the artist, not the album.
    	TextView tvArtist =(TextView)view.findViewById(R.id.nuv_tvAlbum);
    	tvArtist.setText(item.artist);
    	LinearLayout llRight = (LinearLayout)view.findViewById(R.id.nuv_llRight);
    	
    	// Each bind sets a fresh listener, so a reused row drops its old song and position.
    	llRight.setOnClickListener(new LibraryClickListener(this, llRight, item, position));
		return view;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean result = false;
		
		switch (item.getItemId())
		{
			case R.id.nuv_mnuSetDefaultAsRingtone:
				Utils.setAsRingtone(context, selectedSong.title, selectedSong.album, selectedSong.path);
				result = true;
				break;
			case R.id.nuv_mnuAddToFavorite:
				// The favorites list on screen is touched only when addToFavorites returns true; a
				// false result still marks the click handled.
				if (Utils.addToFavorites(context, selectedSong.title, selectedSong.album, selectedSong.path))
				{
					// Keep the favorites list on screen in sync
					if (fragment.activity.favoritesFragment.listView != null)
					{
						FavoriteSongAdapter adapterFavorites = (FavoriteSongAdapter)fragment.activity.favoritesFragment.listView.getAdapter();
						// The song is appended to the adapter's list, and that same list object is
						// then assigned to player.favoriteSongs.
						adapterFavorites.items.add(selectedSong);
						fragment.activity.player.favoriteSongs = adapterFavorites.items;
						
						// This tells the favorites list view that its data now includes the
						// appended song.
						adapterFavorites.notifyDataSetChanged();
					}
				}				
				result = true;
				break;
			case R.id.nuv_mnuDelete:
				// Deletion goes through a dialog, which is given the fragment and the stored
				// position.
				Utils.showDeleteDialog(fragment, context, selectedSong.title, selectedSong.path, selectedPosition);
				result = true;
				break;
		}
		
		return result;
	}
}
