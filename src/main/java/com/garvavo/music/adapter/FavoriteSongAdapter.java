/*
 * Shows the favorite songs as rows with title and album, and gives each row a popup menu to set
 * the song as ringtone or remove it from favorites. getView attaches a FavoriteClickListener to
 * the row's right-hand layout. That listener calls showFavoriteMenu, which records the chosen song
 * and position in shared fields before showing the menu, and onMenuItemClick then acts on those
 * fields.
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
import com.garvavo.music.fragment.FavoritesFragment;
import com.garvavo.music.model.Song;

import java.util.ArrayList;

public class FavoriteSongAdapter extends ArrayAdapter implements android.widget.PopupMenu.OnMenuItemClickListener  {
	public ArrayList items=null;
	int layoutRes;
	Context context;
	private FavoritesFragment fragment;
	
	/**
	 * Only showFavoriteMenu sets this field, and onMenuItemClick reads it, so a menu click before
	 * any menu was shown would find it null.
	 */
	private Song selectedSong;
	private int selectedPosition;

	public FavoriteSongAdapter(FavoritesFragment fragment, Context context, int resource, ArrayList objects) {
		super(context, resource, objects);
		this.layoutRes = resource;
		this.fragment=fragment;
		this.context=context;
		this.items=objects;
	}

	/**
	 * Opening a second menu overwrites the stored song and position, so only the latest menu's
	 * choice is acted on.
	 */
	public void showFavoriteMenu(Context context, View v, Song song, int position) 
    {
		selectedSong = song;
		selectedPosition = position;
    	PopupMenu popup=new PopupMenu(context, v);
    	popup.setOnMenuItemClickListener(this);
    	popup.inflate(R.menu.favorite_popup_menu);
    	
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
    	TextView tvAlbum =(TextView)view.findViewById(R.id.nuv_tvAlbum);
    	tvAlbum.setText(item.album);
    	LinearLayout llRight = (LinearLayout)view.findViewById(R.id.nuv_llRight);
    	
    	llRight.setOnClickListener(new FavoriteClickListener(this, llRight, item, position));
		return view;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// An item id not matched below returns false, leaving the click unhandled.
		boolean result = false;
		
		switch (item.getItemId())
		{
			case R.id.nuv_mnuSetDefaultAsRingtone:
				Utils.setAsRingtone(context, selectedSong.title, selectedSong.album, selectedSong.path);
				result = true;
				break;
			case R.id.nuv_mnuRemoveFromFavorites:
				// Removal is by the position recorded at bind time, passed along with the title
				// and the fragment.
				Utils.removeSongAt(fragment, context, selectedSong.title, selectedPosition);
				result = true;
				break;
		}
		
		return result;
	}
}
