/*
 * Steps back one entry in the list chosen by panel.sourceType and plays it through
 * MediaPanel.playSong, taking the artist from SongItem entries and a placeholder for DownloadItem
 * ones.
 */
package com.garvavo.music;

import android.view.View;

import com.garvavo.music.model.DownloadItem;
import com.garvavo.music.model.SongItem;

class PreviousClickListener implements View.OnClickListener {

	final MediaPanel panel;

	PreviousClickListener(MediaPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.currentIndex--;

		// Stepping back from the first entry lands on 0 and replays it: index 0 becomes -1, then
		// 0.
		if (panel.currentIndex == -1) {
			panel.currentIndex = 0;
		}

		String songName, dataPath, artist;

		switch (panel.sourceType) {

		case 0:
			DownloadItem item = (DownloadItem) panel.nowPlayingTracks
					.get(panel.currentIndex);
			songName = item.getTitle();
			dataPath = item.getUrl();
			artist = "<unknow>";
			break;

		case 1:
			SongItem song = (SongItem) panel.librarySongs.get(panel.currentIndex);
			songName = song.title;
			dataPath = song.path;
			artist = song.artist;
			break;

		case 2:
			SongItem favorite = (SongItem) panel.favoriteSongs
					.get(panel.currentIndex);
			songName = favorite.title;
			dataPath = favorite.path;
			artist = favorite.artist;
			break;

		case 3:
			SongItem genreSong = (SongItem) panel.genreSongs
					.get(panel.currentIndex);
			songName = genreSong.title;
			dataPath = genreSong.path;
			artist = genreSong.artist;
			break;

		// Unknown sourceType values return without playing.
		default:
			return;
		}

		panel.playButton.setBackgroundResource(R.drawable.btn_playback_pause);
		panel.playSong(panel.currentIndex, songName, artist, dataPath);

	}

}
