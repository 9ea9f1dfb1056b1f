/*
 * Toggles the shared player from the artist panel's play button, pausing or resuming it together
 * with the progress updates, seek bar and notification.
 */
package com.garvavo.music;

import android.util.Log;
import android.view.View;

class ArtistPlayPauseClickListener implements View.OnClickListener {
	/**
	 * Package-visible so ArtistPlayPauseCompletionListener can reach the panel through this
	 * listener.
	 */
	final ArtistPlayerPanel panel;

	ArtistPlayPauseClickListener(ArtistPlayerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
			panel.playButton.setBackgroundResource(R.drawable.btn_playback_play);
			panel.seekBar.setEnabled(false);
			MainActivity.mediaPlayer.pause();
			panel.handler.removeCallbacks(panel.progressUpdater);
			panel.cancelNotification();
		} else {
			// -1 is the panel's initial index, before any song was chosen; with it the click does
			// nothing.
			if (panel.currentIndex != -1) {
				panel.playButton.setBackgroundResource(R.drawable.btn_playback_pause);
				// This replaces the listener playSong set; both restore the play image and drop
				// the notification.
				MainActivity.mediaPlayer.setOnCompletionListener(new ArtistPlayPauseCompletionListener(this));
				try {
                    // start can throw if the player is not in a startable state. The failure is
                    // logged, the button shows play again and nothing else starts.
                    MainActivity.mediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("PanelArtistMedia.", e.toString());
					panel.playButton.setBackgroundResource(R.drawable.btn_playback_play);
					return;
				}
				panel.scheduleProgressUpdate();
				panel.seekBar.setEnabled(true);
				panel.showNotification(MainActivity.songName);
			}
		}

	}
}
