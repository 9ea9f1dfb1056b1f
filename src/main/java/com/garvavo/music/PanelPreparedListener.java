/*
 * Runs when a player prepared by MediaPanel.playSong is ready: it starts playback, shows the
 * duration, hides the loading spinner, enables seeking and posts the notification for the song
 * name captured at construction.
 */
package com.garvavo.music;

import android.media.MediaPlayer;
import android.view.View;

class PanelPreparedListener implements MediaPlayer.OnPreparedListener {

	final MediaPanel panel;
	final String songName;
	
	PanelPreparedListener(MediaPanel panel,String songName) {
		this.panel=panel;
		this.songName=songName;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		
		// Starts MainActivity.mediaPlayer only while it is still the player this listener was set on.
		if (mp != MainActivity.mediaPlayer) {
			return;
		}
		MainActivity.mediaPlayer.start();
		panel.durationView.setText(Utils.formatTime(MainActivity.mediaPlayer.getDuration()));
		panel.loadingBar.setVisibility(View.GONE);
		panel.seekBar.setEnabled(true);
		
		panel.showNotification(songName);
	}

}
