/*
 * Lists the artist's songs and plays the tapped one. It must be attached to an ArtistsActivity
 * whose playerView.songs is already set. The adapter is built on that list, and the click
 * listener's row positions index into it, so both must refer to the same songs in the same order.
 */
package com.garvavo.music.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.garvavo.music.ArtistsActivity;
import com.garvavo.music.R;
import com.garvavo.music.adapter.SongListAdapter;

/**
 * The Songs tab of the artist screen: the artist's songs, which are also the panel's songs.
 */
public class ArtistSongsFragment extends SherlockFragment {

    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_library_tab, container, false);
        listView = (ListView) root.findViewById(R.id.nuv_lvList);
        ArtistsActivity activity = (ArtistsActivity) getActivity();
        listView.setAdapter(new SongListAdapter(activity, R.layout.list_view_song_item,
                activity.playerView.songs));
        listView.setOnItemClickListener(new ArtistSongClickListener(this));
        return root;
    }
}
