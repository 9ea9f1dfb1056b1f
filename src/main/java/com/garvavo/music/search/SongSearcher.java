package com.garvavo.music.search;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.garvavo.music.MainActivity;
import com.garvavo.music.R;
import com.garvavo.music.fragment.DownloadFragment;
import com.garvavo.music.location.JsonFetcher;
import com.garvavo.music.model.DownloadItem;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the search service named by the nuv_search_url setting for
 * {"songs":[{"title","artist","url"}]} and shows what it finds on the Search tab.
 */
public class SongSearcher extends AsyncTask<Void, Void, ArrayList<DownloadItem>> {
    final MainActivity activity;
    final DownloadFragment fragment;
    final String query;

    SongSearcher(MainActivity activity, DownloadFragment fragment, String query) {
        this.activity = activity;
        this.fragment = fragment;
        this.query = query;
    }

    public static void search(MainActivity activity, DownloadFragment fragment, String query) {
        new SongSearcher(activity, fragment, query).execute();
    }

    @Override
    protected ArrayList<DownloadItem> doInBackground(Void... params) {
        ArrayList<DownloadItem> songs = new ArrayList<DownloadItem>();
        // Where Utils.downloadMusic puts a download, and the Library tab then finds it.
        String folder = Environment.getExternalStorageDirectory() + "/"
                + activity.getResources().getText(R.string.nuv_download_folder) + "/";
        try {
            String url = activity.getString(R.string.nuv_search_url) + URLEncoder.encode(query, "UTF-8");
            // A failed fetch returns null, which ends here with no results.
            JSONArray array = new JsonFetcher().fetch(url).getJSONArray("songs");
            for (int i = 0; i < array.length(); i++) {
                JSONObject song = array.getJSONObject(i);
                String title = song.getString("title");
                songs.add(new DownloadItem(title, song.getString("artist"), song.getString("url"),
                        folder + title + ".mp3"));
            }
        } catch (Exception e) {
            Log.e("SongSearcher", e.toString());
        }
        return songs;
    }

    /**
     * Releases the dialog, so the next submit can search again.
     */
    @Override
    protected void onPostExecute(ArrayList<DownloadItem> songs) {
        activity.searchProgressDialog.dismiss();
        activity.searchProgressDialog = null;
        fragment.showResults(songs);
        MainActivity.player.nowPlayingTracks = songs;
    }
}
