/*
 * Shows a grid of artists built from the MediaStore album table. loadAlbums reads every album,
 * groupByArtist collapses them into one ArtistItem per distinct artist with its album count, and
 * ArtistListAdapter displays the result. Tapping a tile goes through ArtistClickListener to
 * ArtistsActivity with the artist name.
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
import com.garvavo.music.adapter.ArtistListAdapter;
import com.garvavo.music.model.AlbumItem;
import com.garvavo.music.model.ArtistItem;

import java.util.ArrayList;

public class ArtistsFragment extends SherlockFragment {

    GridView gridView;

    /**
     * Runs the same album query as the album grid, but keeps the song count as a bare number
     * string with no suffix, e.g. "7".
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

            AlbumItem item = new AlbumItem(_ID + "", ALBUM, ARTIST, ALBUM_ART,
                    NUMBER_OF_SONGS + "");
            array.add(item);
        }

        cur.close();
        return array;

    }

    /**
     * Keeps first-appearance order: artists appear in the order their first album appears in the
     * title-sorted list. With album A by X, B by Y and C by X, the result is X "2 albums" then Y
     * "1 albums". For each album it scans the result, and for each new artist it also scans all
     * albums.
     */
    private ArrayList groupByArtist(ArrayList array){
        ArrayList result = new ArrayList();
        for (int i = 0; i < array.size(); i++){
            String artist = ((AlbumItem) array.get(i)).artist;
            if (!containsArtist(artist,result)){
                int total = countAlbums(artist,array);
                ArtistItem item = new ArtistItem(artist,total + " albums");
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Linear search by exact, case-sensitive name; it returns false on an empty list.
     */
    private boolean containsArtist(String artist, ArrayList array){
        boolean contains = false;
        for (int i = 0; i < array.size();i++){
            ArtistItem item = (ArtistItem)array.get(i);
            if (item.name.equals(artist)){
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Counts the albums whose artist string equals the given one exactly.
     */
    private int countAlbums(String artist,ArrayList array){
        int result = 0;
        for (int i = 0; i < array.size(); i++){
            AlbumItem item = (AlbumItem)array.get(i);
            if (item.artist.equals(artist)){
                result++;
            }
        }
        return result;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_artists_tab, container,
                false);
        gridView = (GridView) root.findViewById(R.id.nuv_gvList);

        // Grouping needs the full album list, so loading comes first.
        ArrayList albums = loadAlbums();
        ArrayList array = groupByArtist(albums);
        ArtistListAdapter adapter = new ArtistListAdapter(getActivity(),
                R.layout.grid_view_artist_item, array);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ArtistClickListener(this));
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Sets the user-visible hint to true every time state is saved.
        setUserVisibleHint(true);

    }

}
