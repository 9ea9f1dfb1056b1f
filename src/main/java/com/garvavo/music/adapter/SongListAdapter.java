/*
 * Shows songs as rows with artwork, title and artist, each with a popup menu to set the song as
 * ringtone or add it to favorites. A SongClickListener on the row's right-hand layout calls
 * showSongMenu, which stores the song in selectedSong, and onMenuItemClick acts on that field.
 * Adding to favorites updates the favorites list through the static MainActivity fields rather
 * than through a fragment.
 */
package com.garvavo.music.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.garvavo.music.MainActivity;
import com.garvavo.music.R;
import com.garvavo.music.Utils;
import com.garvavo.music.model.Song;

import java.util.ArrayList;

public class SongListAdapter extends ArrayAdapter implements android.widget.PopupMenu.OnMenuItemClickListener  {
	public ArrayList items=null;
	int layoutRes;
	Context context;
	/**
	 * Only showSongMenu sets this field, so onMenuItemClick depends on a menu having been opened
	 * through it first.
	 */
	private Song selectedSong;
	
	public SongListAdapter(Context context, int resource, ArrayList objects) {
		super(context, resource, objects);
		this.layoutRes = resource;
		this.context=context;
		this.items=objects;
	}

	/**
	 * Opening another menu replaces selectedSong, so only the latest menu's choice is acted on.
	 */
	public void showSongMenu(Context context, View v, Song song) 
    {
		selectedSong = song;
    	PopupMenu popup=new PopupMenu(context, v);
    	popup.setOnMenuItemClickListener(this);
    	popup.inflate(R.menu.song_popup_menu);
    	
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
		ImageView ivAlbumArt = (ImageView) view.findViewById(R.id.nuv_ivAlbumArt);
		// A null or empty artwork path shows the default artwork and skips loading a file; a
		// recycled row's image is cleared so that the default is not hidden under another song's art.
		if (item.artworkPath == null || item.artworkPath.equals("")) {
			ivAlbumArt.setImageDrawable(null);
			ivAlbumArt.setBackgroundResource(R.drawable.default_artwork);
		} else
		    ivAlbumArt.setImageBitmap(Utils.loadArtwork(context, item.artworkPath));
		TextView tvSongName = (TextView) view.findViewById(R.id.nuv_tvSongName);
		tvSongName.setText(item.title);
		tvSongName.setTag(item.path);
    	// In this row the view with id nuv_tvAlbum shows the artist.
    	TextView tvArtist =(TextView)view.findViewById(R.id.nuv_tvAlbum);
    	tvArtist.setText(item.artist);
    	LinearLayout llRight = (LinearLayout)view.findViewById(R.id.nuv_llRight);
    	
    	// The listener is replaced on every bind, so a reused row opens the menu for the song it
    	// now shows.
    	llRight.setOnClickListener(new SongClickListener(this, llRight, item));
		return view;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// An item id not matched below returns false.
		boolean result = false;
		
		switch (item.getItemId())
		{
			case R.id.nuv_mnuSetDefaultAsRingtone:
				Utils.setAsRingtone(context, selectedSong.title, selectedSong.album, selectedSong.path);
				result = true;
				break;
			case R.id.nuv_mnuAddToFavorite:
				// The favorites list is touched only when the add reports success; the click
				// counts as handled either way.
				if (Utils.addToFavorites(context, selectedSong.title, selectedSong.album, selectedSong.path))
				{
					// Keep the favorites list on screen in sync
					if (MainActivity.favoritesFragment.listView != null)
					{
						FavoriteSongAdapter adapterFavorites = (FavoriteSongAdapter)MainActivity.favoritesFragment.listView.getAdapter();
						// The adapter's list and player.favoriteSongs end up as one shared list
						// object.
						adapterFavorites.items.add(selectedSong);
						MainActivity.player.favoriteSongs = adapterFavorites.items;
						
						// This tells the favorites list view that its data grew by one song.
						adapterFavorites.notifyDataSetChanged();
					}
				}
				result = true;
				break;
		}
		
		return result;
	}
}
