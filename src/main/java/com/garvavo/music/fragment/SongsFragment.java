package com.garvavo.music.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.garvavo.music.MainActivity;
import com.garvavo.music.R;
import com.garvavo.music.adapter.SongListAdapter;
import com.garvavo.music.model.SongItem;

import java.util.ArrayList;

/**
 * The Songs tab: every MediaStore song. The player's genreSongs holds the rows shown, so that a
 * row's position finds its song's cover and next/previous stay on the shown rows.
 */
public class SongsFragment extends SherlockFragment {

    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_library_tab, container, false);
        listView = (ListView) root.findViewById(R.id.nuv_lvList);
        MainActivity.player.genreSongs = (ArrayList) MainActivity.songs.clone();
        listView.setAdapter(new SongListAdapter(getActivity(), R.layout.list_view_song_item,
                (ArrayList) MainActivity.songs.clone()));
        listView.setOnItemClickListener(new PlayClickListener(this, R.id.nuv_tvAlbum));
        return root;
    }

    /**
     * As LibraryFragment.filter: blank input restores the full list, other input keeps the songs
     * whose title contains it, ignoring case. The player then steps through the same rows.
     */
    public void filter(String searchString) {
        if (listView != null) {
            ArrayList result = new ArrayList();
            ArrayList array = MainActivity.songs;
            for (int i = 0; i < array.size(); i++) {
                SongItem item = (SongItem) array.get(i);
                if (searchString.trim().equals("")
                        || item.title.toLowerCase().contains(searchString.toLowerCase())) {
                    result.add(item);
                }
            }
            SongListAdapter adapter = (SongListAdapter) listView.getAdapter();
            adapter.clear();
            adapter.addAll(result);
            MainActivity.player.genreSongs = result;
            adapter.notifyDataSetChanged();
        }
    }
}
