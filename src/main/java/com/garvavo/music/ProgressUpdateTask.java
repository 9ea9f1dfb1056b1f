/*
 * Repeating task that, while MainActivity.mediaPlayer plays, sets the panel's seek bar to the
 * playback percentage and the position text to the current time.
 */
package com.garvavo.music;

import android.util.Log;

class ProgressUpdateTask implements Runnable {

	final MediaPanel panel;

	ProgressUpdateTask(MediaPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {

		if (MainActivity.mediaPlayer != null) {
			try {
				if (MainActivity.mediaPlayer.isPlaying()) {

					long totalDuration = MainActivity.mediaPlayer.getDuration();
					int progress = Utils.getPercentage(
							MainActivity.mediaPlayer.getCurrentPosition(),
							totalDuration);

					panel.seekBar.setProgress(progress);
					panel.positionView.setText(Utils
							.formatTime(MainActivity.mediaPlayer
									.getCurrentPosition()));

				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("PanelMedia.initUpdateTimeTask", e.toString());
			}
		}
		
		// Reposts every 150 ms even when idle or after an error, so only removeCallbacks ends the
		// loop.
		panel.handler.postDelayed(this, 150);

	}
}
