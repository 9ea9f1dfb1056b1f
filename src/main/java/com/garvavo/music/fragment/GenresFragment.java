/*
 * Lists the genres found in MediaStore. loadGenres reads the name and id of every genre into
 * GenreItems, and populateList binds them to NameListAdapter and attaches GenreClickListener. This
 * runs on each view creation, after listView is found.
 */
package com.garvavo.music.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.garvavo.music.R;
import com.garvavo.music.adapter.NameListAdapter;
import com.garvavo.music.model.GenreItem;

import java.util.ArrayList;

public class GenresFragment extends SherlockFragment {

    ListView listView;

    private void populateList(){

        ArrayList array = loadGenres();
        NameListAdapter adapter = new NameListAdapter(getActivity(), R.layout.list_view_genres_item, array);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GenreClickListener(this));

    }

    private ArrayList loadGenres() {

        ArrayList array = new ArrayList();

        // Only name and id are requested; row order is whatever the provider returns, since no
        // sort order is given.
        String[] proj = { MediaStore.Audio.Genres.NAME,MediaStore.Audio.Genres._ID };

        Cursor cur = this.getActivity().getContentResolver().query(
                MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, proj, null, null,
                null);
        // moveToFirst returns false on an empty table, so no item is made and the list comes back
        // empty.
        if (cur.moveToFirst()) {
            do {
                String NAME = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME));
                // The id is read as text and parsed to a long, e.g. "12" becomes 12 and then "12"
                // again for GenreItem.
                long GENRE_ID =Long.parseLong(cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID)));
                GenreItem item = new GenreItem(GENRE_ID+"",NAME);
                array.add(item);
            } while (cur.moveToNext());
        }

        cur.close();
        return array;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_genres_tab, container,
                false);

        listView = (ListView) root.findViewById(R.id.nuv_lvList);
        populateList();
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

}
