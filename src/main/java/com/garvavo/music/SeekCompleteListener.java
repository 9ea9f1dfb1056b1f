/*
 * Set by MediaPanel after a seek; restarts MainActivity.mediaPlayer once the seek finishes, so
 * seeking also resumes playback.
 */
package com.garvavo.music;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

	final MediaPanel panel;

	SeekCompleteListener(MediaPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		MainActivity.mediaPlayer.start();
	}

}
