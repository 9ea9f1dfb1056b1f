/*
 * Opens ArtistsActivity for a tapped artist tile and passes the visible artist name as the
 * "Artist" extra. No id is used, so the name itself is the key the next screen receives.
 */
package com.garvavo.music.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvavo.music.ArtistsActivity;
import com.garvavo.music.R;

class ArtistClickListener implements AdapterView.OnItemClickListener {

    final ArtistsFragment fragment;

    ArtistClickListener(ArtistsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        TextView tvArtistName = (TextView) view.findViewById(R.id.nuv_tvArtistName);
        Intent intent = new Intent(fragment.getActivity(),ArtistsActivity.class);
        intent.putExtra("Artist", tvArtistName.getText().toString());
        fragment.startActivity(intent);
    }
}
