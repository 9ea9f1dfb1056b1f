/*
 * Seek-complete listener tied to a SongPlayerPanel; when a seek finishes, it restarts the shared
 * MainActivity.mediaPlayer.
 */
package com.garvavo.music;

import android.media.MediaPlayer;

class PlaybackSeekListener implements MediaPlayer.OnSeekCompleteListener {
	final SongPlayerPanel playerView;

	PlaybackSeekListener(SongPlayerPanel playerView) {
		this.playerView = playerView;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		MainActivity.mediaPlayer.start();
	}

}
