/*
 * When a track started by playSong ends, returns the song panel's button to the play image and
 * clears the notification.
 */
package com.garvavo.music;

import android.media.MediaPlayer;

class SongTrackCompletionListener implements MediaPlayer.OnCompletionListener {
	private final SongPlayerPanel panel;

	SongTrackCompletionListener(SongPlayerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		panel.playButton.setBackgroundResource(R.drawable.btn_playback_play);
		panel.cancelNotification();
	}
}
