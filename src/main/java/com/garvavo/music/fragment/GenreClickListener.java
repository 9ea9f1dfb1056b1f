/*
 * Opens SongsActivity for a tapped genre. It sends the genre id from the name view's tag, the
 * shown name, and "FragmentGenresTab" as the source marker.
 */
package com.garvavo.music.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvavo.music.R;
import com.garvavo.music.SongsActivity;

class GenreClickListener implements AdapterView.OnItemClickListener{

    final GenresFragment fragment;

    GenreClickListener(GenresFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView genre = (TextView) view.findViewById(R.id.nuv_tvName);
        String genreName = genre.getText().toString();
        // The tag must be a String, or this cast throws ClassCastException.
        String genreId = (String) genre.getTag();
        Intent intent = new Intent(fragment.getActivity(), SongsActivity.class);
        intent.putExtra("Activity","FragmentGenresTab");
        intent.putExtra("GenresID", genreId);
        intent.putExtra("GenresName", genreName);
        fragment.startActivity(intent);
    }

}
