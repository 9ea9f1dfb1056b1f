package com.garvavo.music;

import android.media.MediaPlayer;
import android.view.View;

class SongPreparedListener implements MediaPlayer.OnPreparedListener {
	private final SongPlayerPanel panel;

	SongPreparedListener(SongPlayerPanel panel) {
		this.panel = panel;
	}

	/**
	 * Playback and seeking begin only here, once asynchronous preparation has finished, and only
	 * for the player that is still the shared one.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp != MainActivity.mediaPlayer) {
			return;
		}
		MainActivity.mediaPlayer.start();
		panel.durationView.setText(Utils.formatTime(MainActivity.mediaPlayer.getDuration()));
		panel.waitBar.setVisibility(View.GONE);
		// Enabled only now, so a seek never reaches an unprepared player.
		panel.seekBar.setEnabled(true);
		panel.showNotification(MainActivity.songName);
	}
}
