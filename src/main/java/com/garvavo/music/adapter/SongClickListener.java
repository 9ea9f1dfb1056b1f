/*
 * Holds one row's song and right-hand layout and, on click, asks the adapter to show its song menu
 * anchored on that layout. Unlike the other row listeners, it carries no position.
 */
package com.garvavo.music.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.garvavo.music.model.Song;

/*
 * Click listener that opens the song popup menu
 */
class SongClickListener implements OnClickListener {
	final SongListAdapter adapter;
	final Song song;
	final LinearLayout layout;
	
	SongClickListener(SongListAdapter adapter, LinearLayout layout, Song song)
	{
		this.adapter = adapter;
		this.layout = layout;
		this.song = song;
	}
	
	@Override
	public void onClick(final View v) {
		adapter.showSongMenu(adapter.context, layout, song);
	}
}
