/*
 * Lists the .mp3 and .wav files in one folder on external storage, named by the
 * nuv_download_folder string. populateList scans the folder, keeps a copy of the list as the
 * player's librarySongs and binds the scan to LibrarySongAdapter. filter then narrows the shown
 * rows by title against that kept copy, and LibraryClickListener plays a tapped row.
 */
package com.garvavo.music.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.garvavo.music.MainActivity;
import com.garvavo.music.R;
import com.garvavo.music.adapter.LibrarySongAdapter;
import com.garvavo.music.model.SongItem;

import java.io.File;
import java.util.ArrayList;

public class LibraryFragment extends SherlockFragment {

    public ListView listView;
    public MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_library_tab, container, false);
        listView = (ListView) root.findViewById(R.id.nuv_lvList);
        activity = (MainActivity)this.getActivity();
        populateList();
        return root;

    }

    private void populateList(){

        // The folder path is the external storage root, then "/", then the configured folder name.
        ArrayList array = scanFolder(Environment.getExternalStorageDirectory().toString() + "/" + getActivity().getResources().getText(R.string.nuv_download_folder));
        MainActivity main = (MainActivity)this.getActivity();
        // clone gives the player its own list object, so filter's clear and addAll on the adapter
        // leave the full scan intact here.
        main.player.librarySongs = (ArrayList)array.clone();
        LibrarySongAdapter songAdapter = new LibrarySongAdapter(this,getActivity(),R.layout.list_view_library_item, array);
        listView.setAdapter(songAdapter);
        listView.setOnItemClickListener(new LibraryClickListener(this));

    }

    /**
     * Looks only at files directly in the folder, skipping subfolders, and checks extensions
     * without regard to case. Items come back in listFiles order, which is not sorted.
     */
    public ArrayList scanFolder(String path) {
        ArrayList array = new ArrayList();

        File pathObj = new File(path);
        if (!pathObj.exists()) {
            // Creates the folder on first use; mkdir makes only the last path level.
            pathObj.mkdir();
        }
        // listFiles is null when the folder can't be read or created, which lists nothing.
        File[] pathArray = pathObj.listFiles();
        for (int i = 0; pathArray != null && i < pathArray.length; i++) {
            if (pathArray[i].isFile()) {
                String lowerName = pathArray[i].getName().toLowerCase();
                if (lowerName.endsWith(".mp3") || lowerName.endsWith(".wav")) {
                    String artist = "<unknown>";
                    // The title comes from the lowercased name and keeps its extension, e.g. "Band
                    // - Song.MP3" gives artist "band" and title "song.mp3".
                    String name = lowerName;
                    // File names of the form "artist - title" are split at the first dash
                    int pos = name.indexOf("-");
                    if (pos!=-1) {
                        artist = name.substring(0,pos).trim();
                        name = name.substring(pos+1).trim();
                    }
                    SongItem item = new SongItem(name,artist,pathArray[i].getPath());
                    array.add(item);
                }
            }
        }

        return array;
    }

    /**
     * Replaces the adapter's rows in place. A blank search restores every song from the player's
     * list; otherwise it keeps, in original order, the songs whose title contains the search text,
     * comparing both lowercased. Before onCreateView has set listView it does nothing.
     */
    public void filter(String searchString){

        if (listView != null) {

            ArrayList result = new ArrayList();

            if (searchString.trim().equals("")) {
                LibrarySongAdapter adapter = (LibrarySongAdapter)listView.getAdapter();
                MainActivity main = (MainActivity) getActivity();
                ArrayList array = main.player.librarySongs;

                adapter.clear();
                adapter.addAll(array);
                adapter.notifyDataSetChanged();
            } else {

                LibrarySongAdapter adapter = (LibrarySongAdapter)listView.getAdapter();
                MainActivity main = (MainActivity) getActivity();
                ArrayList array = main.player.librarySongs;

                for (int i = 0; i < array.size(); i ++){
                    SongItem item = (SongItem)array.get(i);
                    if (item.title.toLowerCase().contains(searchString.toLowerCase())){
                        result.add(item);
                    }
                }

                adapter.clear();
                adapter.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        setUserVisibleHint(true);

    }

}
