/*
 * Shows how much of the stream the player has buffered, as a percent, in the seek bar's secondary
 * progress.
 */
package com.garvavo.music;

import android.media.MediaPlayer;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

	final MediaPanel panel;
	
	BufferingUpdateListener(MediaPanel panel) {
		this.panel=panel;
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		
		panel.seekBar.setSecondaryProgress(percent);
		
	}

}
