/*
 * Opens the song list for a tapped album. The album id comes from the tag on the row's album-name
 * view and the shown name from its text, and both go to SongsActivity with a source marker.
 */
package com.garvavo.music.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvavo.music.R;
import com.garvavo.music.SongsActivity;

class AlbumClickListener implements AdapterView.OnItemClickListener {

    final AlbumsFragment fragment;

    AlbumClickListener(AlbumsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        TextView tvAlbumName = (TextView) view.findViewById(R.id.nuv_tvAlbumName);
        // The tag must hold a String, or this cast throws ClassCastException.
        String albumId = (String)tvAlbumName.getTag();
        Intent intent = new Intent(fragment.getActivity(), SongsActivity.class);
        intent.putExtra("Activity","FragmentAlbumsTab");
        intent.putExtra("AlbumID", albumId);
        intent.putExtra("AlbumName", tvAlbumName.getText().toString());
        fragment.startActivity(intent);
    }
}
