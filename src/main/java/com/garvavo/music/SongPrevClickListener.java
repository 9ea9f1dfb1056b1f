/*
 * Moves the song panel one entry back and plays it through playSong; at the start of the list the
 * first song restarts.
 */
package com.garvavo.music;

import android.view.View;

import com.garvavo.music.model.SongItem;

class SongPrevClickListener implements View.OnClickListener {
	private final SongPlayerPanel panel;

	SongPrevClickListener(SongPlayerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.currentIndex--;
		// At index 0 the index drops to -1 and is reset to 0.
		if (panel.currentIndex == -1) {
			panel.currentIndex = 0;
		}
		SongItem item = panel.songs.get(panel.currentIndex);
		String songName = item.title;
		String songUrl = item.path;
		String songArtist = item.artist;

		panel.playButton.setBackgroundResource(R.drawable.btn_playback_pause);
		panel.playSong(panel.currentIndex, songName, songArtist, songUrl);
	}
}
