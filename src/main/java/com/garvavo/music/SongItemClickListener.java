/*
 * Plays the tapped row in the SongsActivity panel. The title comes from the row's song-name view,
 * the path from that view's tag, which must be set, and the artist from the album view; the row
 * position becomes the panel index.
 */
package com.garvavo.music;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SongItemClickListener implements AdapterView.OnItemClickListener {

	final SongsActivity activity;

	SongItemClickListener(SongsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		TextView tvSong = (TextView) v.findViewById(R.id.nuv_tvSongName);
		TextView tvArtist = (TextView) v.findViewById(R.id.nuv_tvAlbum);
		String songName = tvSong.getText().toString();
		String dataUrl = tvSong.getTag().toString();
		String artist = tvArtist.getText().toString();
		activity.playerView.playSong(position, songName, artist, dataUrl);

	}

}
