/*
 * When a track resumed through the play button ends, switches the artist panel's button back to
 * the play image and removes the playback notification.
 */
package com.garvavo.music;

import android.media.MediaPlayer;

class ArtistPlayPauseCompletionListener implements MediaPlayer.OnCompletionListener {
	private final ArtistPlayPauseClickListener playPauseListener;

	ArtistPlayPauseCompletionListener(ArtistPlayPauseClickListener playPauseListener) {
		this.playPauseListener = playPauseListener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playPauseListener.panel.playButton.setBackgroundResource(R.drawable.btn_playback_play);
		playPauseListener.panel.cancelNotification();
	}
}
