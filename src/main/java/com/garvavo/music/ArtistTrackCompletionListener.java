/*
 * When a track started by playSong ends, shows the play image on the artist panel's button and
 * removes the notification.
 */
package com.garvavo.music;

import android.media.MediaPlayer;

class ArtistTrackCompletionListener implements MediaPlayer.OnCompletionListener {
	private final ArtistPlayerPanel panel;

	ArtistTrackCompletionListener(ArtistPlayerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		panel.playButton.setBackgroundResource(R.drawable.btn_playback_play);
		panel.cancelNotification();
	}
}
