/*
 * Lists the favorite songs stored as JSON in the "favorites" preferences. loadFavorites parses the
 * "data" string into SongItems, and populateList gives that list to the MainActivity player as
 * favoriteSongs and binds it to FavoriteSongAdapter. FavoriteClickListener plays a tapped row.
 * populateList is public and rebuilds the list from storage whenever it is called.
 */
package com.garvavo.music.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.garvavo.music.MainActivity;
import com.garvavo.music.R;
import com.garvavo.music.adapter.FavoriteSongAdapter;
import com.garvavo.music.model.SongItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesFragment extends SherlockFragment {

    public ListView listView;
    public MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_favorites_tab, container,
                false);

        listView = (ListView) root.findViewById(R.id.nuv_lvList);
        activity = (MainActivity) this.getActivity();
        populateList();

        return root;

    }

    /**
     * Expects a JSON array of objects, each with "name", "artist" and "path", e.g.
     * [{"name":"a","artist":"b","path":"/x.mp3"}].
     */
    private ArrayList loadFavorites() {

        ArrayList array = new ArrayList();
        String data = getActivity().getSharedPreferences("favorites", Context.MODE_PRIVATE).getString("data","");
        JSONArray jsonArray;

        try {

            // A missing or empty preference yields an empty array instead of a parse error.
            if (!data.equals("")) {
                jsonArray = new JSONArray(data);
            }
            else {
                jsonArray = new JSONArray();
            }

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String artist = jsonObject.getString("artist");
                String path = jsonObject.getString("path");
                SongItem item = new SongItem(name,artist,path);
                array.add(item);

            }


        } catch (JSONException e) {
            // On a malformed entry the loop stops, and the items parsed before it are still
            // returned.
            e.printStackTrace();
            Log.e("FragmentFavoritesTab.getSongsList", e.toString());
        }

        return array;

    }

    public void populateList(){

        ArrayList array = loadFavorites();
        MainActivity main = (MainActivity)this.getActivity();
        // The same list object is stored on the player and passed to the adapter.
        main.player.favoriteSongs = array;
        FavoriteSongAdapter adapter = new FavoriteSongAdapter(
                this,getActivity(),R.layout.list_view_favorite_item, array);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FavoriteClickListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        setUserVisibleHint(true);

    }

}
