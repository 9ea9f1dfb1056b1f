/*
 * Toggles the shared player. While it plays, a press pauses it, disables seeking, stops the
 * progress loop and cancels the notification; otherwise the press resumes the loaded song and
 * restores those.
 */
package com.garvavo.music;

import android.util.Log;
import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
	final MediaPanel panel;

	PlayPauseClickListener(MediaPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {

		if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {

			panel.playButton.setBackgroundResource(R.drawable.btn_playback_play);
			panel.seekBar.setEnabled(false);
			MainActivity.mediaPlayer.pause();

			panel.handler.removeCallbacks(panel.progressTask);
			panel.cancelNotification();
		} else {
			// A currentIndex of -1 means no song has been loaded, so the press does nothing.
			if (panel.currentIndex != -1) {

				panel.playButton
						.setBackgroundResource(R.drawable.btn_playback_pause);
				try {

					// Resuming swaps in a completion listener that resets the icon and
					// notification, as PanelCompletionListener does.
					MainActivity.mediaPlayer
							.setOnCompletionListener(new PlayPauseCompletionListener(this));

					MainActivity.mediaPlayer.start();
					panel.startProgressUpdates();

					panel.showNotification(MainActivity.songName);
					panel.seekBar.setEnabled(true);

				} catch (Exception e) {
					e.printStackTrace();
					Log.e("PanelMedia", e.toString());
					panel.playButton.setBackgroundResource(R.drawable.btn_playback_play);
				}
			}
		}
	}

}
