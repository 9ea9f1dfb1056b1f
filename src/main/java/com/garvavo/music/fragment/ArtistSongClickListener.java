/*
 * Plays a tapped row of the artist's Songs tab on the ArtistsActivity panel, passing the row
 * position with the title, artist and path read from the row's views. The position matches
 * playerView.songs only because ArtistSongsFragment builds its adapter on that same list.
 */
package com.garvavo.music.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvavo.music.ArtistsActivity;
import com.garvavo.music.R;

class ArtistSongClickListener implements AdapterView.OnItemClickListener {

    final ArtistSongsFragment fragment;

    ArtistSongClickListener(ArtistSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The path travels in the song-name view's tag; the row position indexes the panel's songs.
        TextView tvSongName = (TextView) view.findViewById(R.id.nuv_tvSongName);
        TextView tvArtist = (TextView) view.findViewById(R.id.nuv_tvAlbum);
        ArtistsActivity activity = (ArtistsActivity) fragment.getActivity();
        activity.playerView.playSong(position, tvSongName.getText().toString(),
                tvArtist.getText().toString(), tvSongName.getTag().toString());
    }
}
