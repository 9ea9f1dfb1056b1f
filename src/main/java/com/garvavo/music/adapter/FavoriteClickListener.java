/*
 * Click handler for a favorites row's right-hand area. It opens the adapter's popup menu anchored
 * on that layout, passing the song and the list position captured when the row was bound.
 */
package com.garvavo.music.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.garvavo.music.model.Song;

class FavoriteClickListener implements OnClickListener 
{
	final FavoriteSongAdapter adapter;
	final Song song;
	final LinearLayout layout;
	final int position;
	
	FavoriteClickListener(FavoriteSongAdapter adapter, LinearLayout layout, Song song, int position)
	{
		this.adapter = adapter;
		this.layout = layout;
		this.song = song;
		this.position = position;
	}
	
	@Override
	public void onClick(final View v) {
		adapter.showFavoriteMenu(adapter.context, layout, song, position);
	}
}
