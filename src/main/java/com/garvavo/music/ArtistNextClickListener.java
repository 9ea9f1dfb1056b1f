/*
 * Moves the artist panel one song forward and plays it through playSong; at the end of the list
 * the last song restarts.
 */
package com.garvavo.music;

import android.view.View;

import com.garvavo.music.model.SongItem;

class ArtistNextClickListener implements View.OnClickListener {
	private final ArtistPlayerPanel panel;

	ArtistNextClickListener(ArtistPlayerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.currentIndex++;
		// With 5 songs at index 4, the index becomes 5 and is clamped back to 4.
		if (panel.currentIndex >= panel.songs.size()) {
			panel.currentIndex = panel.songs.size() - 1;
		}
		SongItem item = panel.songs.get(panel.currentIndex);
		String songName = item.title;
		String songUrl = item.path;
		String songArtist = item.artist;

		panel.playButton.setBackgroundResource(R.drawable.btn_playback_pause);
		panel.playSong(panel.currentIndex, songName, songArtist, songUrl);
	}
}
