/*
 * Lists, in one ListView, the albums whose artist equals the fragment's artist field.
 * loadArtistAlbums reads all albums from MediaStore and filters them in code, and populateList
 * binds the matches to AlbumGridAdapter and ArtistAlbumsClickListener. The artist must be set
 * before onCreateView, either by the one-argument constructor or from the saved Bundle under
 * "Artist", which onSaveInstanceState writes.
 */
package com.garvavo.music.fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.garvavo.music.R;
import com.garvavo.music.adapter.AlbumGridAdapter;
import com.garvavo.music.model.AlbumItem;

import java.util.ArrayList;

/**
 * Lists the albums of one artist; the artist is passed through the constructor, not an arguments
 * Bundle, and kept in the saved state for the fragment that the system recreates.
 */
@SuppressLint("ValidFragment")
public class ArtistAlbumsFragment extends SherlockFragment {

    ListView listView;
    /**
     * Exact-match key for filtering, compared case-sensitively against each album's artist column.
     */
    String artist;

    /**
     * The system recreates the fragment with this constructor; onCreateView then takes the artist
     * back from the saved state.
     */
    public ArtistAlbumsFragment() {

    }

    @SuppressLint("ValidFragment")
    public ArtistAlbumsFragment(String artist) {
        this.artist=artist;
    }

    /**
     * Called from onCreateView after listView is assigned, since it sets the adapter and click
     * listener on that view.
     */
    private void populateList(){

        ArrayList array = loadArtistAlbums();
        AlbumGridAdapter adapter = new AlbumGridAdapter(
                getActivity(), R.layout.list_view_album_item, array);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ArtistAlbumsClickListener(this));
    }

    /**
     * The query passes no selection, so every album row is read and only those whose artist string
     * equals artist are kept, in album-title order.
     */
    private ArrayList loadArtistAlbums() {

        ArrayList array = new ArrayList();

        String[] proj = { MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS};

        Cursor cur = getActivity().getContentResolver().query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, proj, null, null,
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
                    .getLong(cur
                            .getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS));

            // Case matters: "ABBA" and "Abba" count as different artists here.
            if (ARTIST.equals(artist)) {
                AlbumItem item = new AlbumItem(_ID + "", ALBUM, ARTIST,
                        ALBUM_ART, NUMBER_OF_SONGS + " song(s)");
                array.add(item);
            }
        }

        cur.close();
        return array;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater
                .inflate(R.layout.fragment_artist_albums_tab, container, false);
        listView = (ListView) root.findViewById(R.id.nuv_lvList);
        // Restores the artist only when the fragment is recreated; on first creation
        // savedInstanceState is null and the constructor's value stays.
        if (savedInstanceState != null) {
            artist = savedInstanceState.getString("Artist");
        }

        populateList();

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written so that the no-argument constructor path can recover the artist in onCreateView.
        outState.putString("Artist", artist);

        setUserVisibleHint(true);

    }

}
