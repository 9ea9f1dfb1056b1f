/*
 * Click handler for one online song's download icon. It starts the song's download, adds the song
 * to favorites, then records a tracking event, in that order, using the owning adapter's context.
 */
package com.garvavo.music.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.garvavo.music.Utils;
import com.garvavo.music.model.OnlineSong;

class DownloadClickListener implements OnClickListener {
	final DownloadSongAdapter adapter;
	final OnlineSong song;
		
	DownloadClickListener(DownloadSongAdapter adapter, OnlineSong song)
	{
		this.adapter = adapter;
		this.song = song;
	}
	
	@Override
	public void onClick(final View v) {
		Utils.downloadMusic(adapter.context, song.getTitle(), song.getUrl(), true);
		Utils.addToFavorites(adapter.context, song.getTitle(), song.getArtist(), song.getPath());
		Utils.trackEvent(adapter.context, "Download music", "Song name", song.getTitle(), "Url", song.getUrl());
	}

}
