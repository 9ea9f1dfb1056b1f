/*
 * Click handler for a library row's right-hand area. It opens the adapter's library popup menu
 * anchored on that layout, with the song and position captured when the row was bound.
 */
package com.garvavo.music.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.garvavo.music.model.Song;

class LibraryClickListener implements OnClickListener {
	final LibrarySongAdapter adapter;
	final Song song;
	final LinearLayout layout;
	final int position;
	
	LibraryClickListener(LibrarySongAdapter adapter, LinearLayout layout, Song song, int position)
	{
		this.adapter = adapter;
		this.layout = layout;
		this.song = song;
		this.position = position;
	}
	
	@Override
	public void onClick(final View v) {
		adapter.showLibraryMenu(adapter.context, layout, song, position);
	}
}
