/*
 * Plays a tapped library song. It reads the title, the file path stored as the title view's tag
 * and the album view's text from the row, then calls playSong on MainActivity's player with the
 * row position.
 */
package com.garvavo.music.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvavo.music.MainActivity;
import com.garvavo.music.R;

class LibraryClickListener implements AdapterView.OnItemClickListener{

    final LibraryFragment fragment;

    LibraryClickListener(LibraryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        TextView tvSongName = (TextView)view.findViewById(R.id.nuv_tvSongName);
        TextView tvAlbum = (TextView)view.findViewById(R.id.nuv_tvAlbum);
        String songName = tvSongName.getText().toString();
        // The path travels in the view tag, not in the visible text.
        String path = tvSongName.getTag().toString();
        String album = tvAlbum.getText().toString();

        MainActivity main = (MainActivity)fragment.getActivity();
        main.player.playSong(position,songName,album,path);

    }

}
