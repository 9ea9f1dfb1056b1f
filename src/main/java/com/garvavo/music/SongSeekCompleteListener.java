/*
 * Starts the shared player again once a seek from the song seek bar completes, paused or not.
 */
package com.garvavo.music;

import android.media.MediaPlayer;

class SongSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	private final SongPlayerPanel panel;

	SongSeekCompleteListener(SongPlayerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		MainActivity.mediaPlayer.start();
	}
}
