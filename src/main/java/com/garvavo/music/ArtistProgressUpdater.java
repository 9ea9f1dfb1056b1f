/*
 * Refreshes the artist panel's seek bar and position text from the shared player and re-posts
 * itself on the panel's handler every 150 ms.
 */
package com.garvavo.music;

import android.util.Log;

class ArtistProgressUpdater implements Runnable {
	private final ArtistPlayerPanel panel;

	ArtistProgressUpdater(ArtistPlayerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		if (MainActivity.mediaPlayer != null) {
			try {
				// A paused player leaves the views as they are, but the loop keeps running.
				if (MainActivity.mediaPlayer.isPlaying()) {
					long totalDuration = MainActivity.mediaPlayer.getDuration();
					int progress = Utils.getPercentage(MainActivity.mediaPlayer.getCurrentPosition(), totalDuration);
					panel.seekBar.setProgress(progress);
					panel.positionView.setText(Utils.formatTime(MainActivity.mediaPlayer.getCurrentPosition()));
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("PanelArtist.initUpdateTime", e.toString());
			}
		}
		panel.handler.postDelayed(this, 150);
	}
}
