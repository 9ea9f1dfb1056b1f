/*
 * Completion listener set when playback resumes: at the end of the track it shows the play icon
 * again and removes the notification, reaching the panel through the click listener.
 */
package com.garvavo.music;

import android.media.MediaPlayer;

class PlayPauseCompletionListener implements MediaPlayer.OnCompletionListener {

	final PlayPauseClickListener playPauseListener;

	PlayPauseCompletionListener(PlayPauseClickListener playPauseListener) {
		this.playPauseListener = playPauseListener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playPauseListener.panel.playButton
				.setBackgroundResource(R.drawable.btn_playback_play);
		playPauseListener.panel.cancelNotification();

	}

}
