package com.garvavo.music.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvavo.music.MainActivity;
import com.garvavo.music.R;

/**
 * Plays a row of the Search or Songs tab through the main panel, as LibraryClickListener does;
 * the row's artist stands in the view artistViewId.
 */
class PlayClickListener implements AdapterView.OnItemClickListener {

    final Fragment fragment;
    final int artistViewId;

    PlayClickListener(Fragment fragment, int artistViewId) {
        this.fragment = fragment;
        this.artistViewId = artistViewId;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The link or path travels in the song-name view's tag.
        TextView tvSongName = (TextView) view.findViewById(R.id.nuv_tvSongName);
        TextView tvArtist = (TextView) view.findViewById(artistViewId);
        MainActivity main = (MainActivity) fragment.getActivity();
        main.player.playSong(position, tvSongName.getText().toString(),
                tvArtist.getText().toString(), tvSongName.getTag().toString());
    }
}
