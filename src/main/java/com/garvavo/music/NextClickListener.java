/*
 * Advances to the next entry of the list selected by panel.sourceType, reads its title, path or
 * URL and artist, and plays it through MediaPanel.playSong.
 */
package com.garvavo.music;

import android.view.View;

import com.garvavo.music.model.DownloadItem;
import com.garvavo.music.model.SongItem;

class NextClickListener implements View.OnClickListener {

	final MediaPanel panel;

	NextClickListener(MediaPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.currentIndex = panel.currentIndex + 1;

		String songName, dataPath, artist;

		switch (panel.sourceType) {

		case 0:

			// Past the end, the index is clamped back to the last entry, so pressing next on the
			// final track replays it: with size 5, index 4 becomes 5 and then 4 again.
			if (panel.currentIndex >= panel.nowPlayingTracks.size()) {
				panel.currentIndex = panel.nowPlayingTracks.size() - 1;
			}

			DownloadItem item = (DownloadItem) panel.nowPlayingTracks
					.get(panel.currentIndex);

			songName = item.getTitle();
			dataPath = item.getUrl();
			// DownloadItem supplies no artist, so a fixed placeholder is shown.
			artist = "<unknow>";
			break;

		case 1:
			if (panel.currentIndex >= panel.librarySongs.size()) {
				panel.currentIndex = panel.librarySongs.size() - 1;
			}

			SongItem song = (SongItem) panel.librarySongs.get(panel.currentIndex);
			songName = song.title;
			dataPath = song.path;
			artist = song.artist;
			break;

		case 2:

			if (panel.currentIndex >= panel.favoriteSongs.size()) {
				panel.currentIndex = panel.favoriteSongs.size() - 1;
			}

			SongItem favorite = (SongItem) panel.favoriteSongs
					.get(panel.currentIndex);
			songName = favorite.title;
			dataPath = favorite.path;
			artist = favorite.artist;
			break;

		case 3:

			if (panel.currentIndex >= panel.genreSongs.size()) {
				panel.currentIndex = panel.genreSongs.size() - 1;
			}

			SongItem genreSong = (SongItem) panel.genreSongs
					.get(panel.currentIndex);
			songName = genreSong.title;
			dataPath = genreSong.path;
			artist = genreSong.artist;
			break;

		// Any other sourceType leaves nothing to play and returns.
		default:
			return;
		}

		panel.playButton.setBackgroundResource(R.drawable.btn_playback_pause);
		panel.playSong(panel.currentIndex, songName, artist, dataPath);
	}

}
