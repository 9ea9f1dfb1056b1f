/*
 * Shows every album from the device's MediaStore in a grid. onCreateView queries the albums, wraps
 * each row as an AlbumItem, hands the list to AlbumListAdapter and installs AlbumClickListener,
 * which opens SongsActivity for a tapped album. The query runs again on each view creation, so the
 * grid shows the store as it is at that moment.
 */
package com.garvavo.music.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragment;
import com.garvavo.music.R;
import com.garvavo.music.adapter.AlbumListAdapter;
import com.garvavo.music.model.AlbumItem;

import java.util.ArrayList;

public class AlbumsFragment extends SherlockFragment {

    GridView gridView;

    /**
     * Reads the external album table sorted by album title and returns one AlbumItem per row, in
     * cursor order; an empty store gives an empty list.
     */
    private ArrayList loadAlbums() {

        ArrayList array = new ArrayList();

        String[] proj = {MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS};

        Cursor cur = this.getActivity().getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, proj, null, null,

                MediaStore.Audio.Albums.ALBUM + " ASC");
        while (cur.moveToNext()) {

            Long _ID = cur.getLong(cur
                    .getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
            String ALBUM = cur.getString(cur
                    .getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
            String ARTIST = cur.getString(cur
                    .getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST));
            String ALBUM_ART = cur.getString(cur
                    .getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART));
            Long NUMBER_OF_SONGS = cur
                    .getLong(cur.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS));

            // The numeric id becomes a string and the song count gets a suffix, e.g. id 42 with 7
            // songs gives "42" and "7 song(s)".
            AlbumItem item = new AlbumItem(_ID + "", ALBUM, ARTIST, ALBUM_ART,
                    NUMBER_OF_SONGS + " song(s)");
            array.add(item);
        }

        // Closing the cursor here releases it once all rows have been copied into the list.
        cur.close();
        return array;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_albums_tab, container,
                false);
        gridView = (GridView) root.findViewById(R.id.nuv_gvList);

        ArrayList array = loadAlbums();
        AlbumListAdapter adapter = new AlbumListAdapter(getActivity(),
                R.layout.grid_view_album_item, array);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AlbumClickListener(this));
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Sets the user-visible hint to true every time state is saved.
        setUserVisibleHint(true);

    }

}
