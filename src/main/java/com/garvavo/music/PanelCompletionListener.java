/*
 * Set by playSong on each new player: when the track ends, the button returns to play and the
 * notification is removed.
 */
package com.garvavo.music;

import android.media.MediaPlayer;

class PanelCompletionListener implements MediaPlayer.OnCompletionListener {
	final MediaPanel panel;
	
	PanelCompletionListener(MediaPanel panel) {
		this.panel=panel;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		
		panel.playButton.setBackgroundResource(R.drawable.btn_playback_play);
		panel.cancelNotification();
	}

}
