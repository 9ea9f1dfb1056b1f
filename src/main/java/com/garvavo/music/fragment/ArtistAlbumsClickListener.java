/*
 * Opens SongsActivity for an album tapped in an artist's album list. It passes the id stored as
 * the tag of the row's album-name view, the visible name, and "FragmentArtistAlbumsTab" as the
 * source marker.
 */
package com.garvavo.music.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvavo.music.R;
import com.garvavo.music.SongsActivity;

class ArtistAlbumsClickListener implements AdapterView.OnItemClickListener {

    final ArtistAlbumsFragment fragment;

    ArtistAlbumsClickListener(ArtistAlbumsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        TextView tvAlbumName = (TextView) view.findViewById(R.id.nuv_tvAlbumName);
        // The tag must be a String, otherwise this cast throws; a null tag passes the cast and is
        // sent as a null extra.
        String albumId = (String)tvAlbumName.getTag();
        Intent intent = new Intent(fragment.getActivity(), SongsActivity.class);
        intent.putExtra("Activity","FragmentArtistAlbumsTab");
        intent.putExtra("AlbumID", albumId);
        intent.putExtra("AlbumName", tvAlbumName.getText().toString());
        fragment.startActivity(intent);
    }
}
