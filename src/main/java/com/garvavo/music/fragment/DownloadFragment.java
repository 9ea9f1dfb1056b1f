/*
 * Lists the results of the last online search and plays a tapped row through the main panel. The
 * results list is created once with the fragment and filled in place by showResults. onCreateView
 * builds the adapter on that same list, so stored results appear whenever the view is built.
 */
package com.garvavo.music.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.garvavo.music.R;
import com.garvavo.music.adapter.DownloadSongAdapter;

import java.util.ArrayList;

/**
 * The Search tab: the songs the last online search found.
 */
public class DownloadFragment extends SherlockFragment {

    public ListView listView;
    ArrayList results = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_library_tab, container, false);
        listView = (ListView) root.findViewById(R.id.nuv_lvList);
        listView.setAdapter(new DownloadSongAdapter(this, getActivity(),
                R.layout.list_view_download_item, results));
        // The artist is read from nuv_tvArtist here, while the Songs tab reads it from
        // nuv_tvAlbum.
        listView.setOnItemClickListener(new PlayClickListener(this, R.id.nuv_tvArtist));
        return root;
    }

    /**
     * Results that arrive before the view exists are still stored, and the list shows them when
     * onCreateView builds its adapter on the same list.
     */
    public void showResults(ArrayList songs) {
        results.clear();
        results.addAll(songs);
        if (listView != null) {
            ((DownloadSongAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }
}
