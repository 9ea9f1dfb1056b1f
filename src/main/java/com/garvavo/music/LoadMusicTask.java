/*
 * Reads the device's music from MediaStore on a background thread and publishes it as
 * MainActivity.songs. doInBackground first loads every album, sorted by album name, then loads
 * each row flagged as music and attaches its album's artwork path by matching album ids against
 * that list. When showProgress is set, onPreExecute shows a non-cancelable dialog on the UI thread
 * and onPostExecute dismisses it, so the dialog stays up for the whole load.
 */
package com.garvavo.music;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.garvavo.music.model.AlbumItem;
import com.garvavo.music.model.SongItem;

import java.util.ArrayList;

public class LoadMusicTask extends AsyncTask<Void, Void, Boolean> {
    boolean showProgress;
    Context context;
    /**
     * Created only in onPreExecute when showProgress is true, and stays null otherwise.
     */
    public ProgressDialog progressDialog;

    public LoadMusicTask(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    /**
     * Linear search of albums for the given id, parsing each stored string id back to a long.
     * Returns the album's artwork path, which can be null when MediaStore has no art for it, or an
     * empty string when no album has that id. Every song scans the whole list, so the work grows
     * with songs times albums.
     */
    private String findAlbumArt(ArrayList<AlbumItem> albums, long id) {
        String result = "";
        for (int i = 0; i < albums.size(); i++) {
            AlbumItem album = albums.get(i);
            if (Long.parseLong(album.id) == id) {
                result = album.artworkPath;
                break;
            }
        }
        return result;
    }

    private ArrayList<AlbumItem> loadAlbums() {
        ArrayList<AlbumItem> albums = new ArrayList<AlbumItem>();
        String[] ALBUM_KEYS = new String[] {
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS,
        };
        Cursor albumCursor = this.context.getContentResolver().query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                ALBUM_KEYS, null, null, ALBUM_KEYS[1] + " ASC");
        while (albumCursor.moveToNext()) {
            Long id = albumCursor.getLong(albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
            String album = albumCursor.getString(albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
            String author = albumCursor.getString(albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST));
            String artwork = albumCursor.getString(albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART));
            Long songCount = albumCursor.getLong(albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
            // Ids and counts are kept as strings; a count of 12 becomes "12 song(s)".
            AlbumItem item = new AlbumItem(id + "", album, author, artwork, songCount + " song(s)");
            albums.add(item);
        }
        albumCursor.close();
        return albums;
    }

    private ArrayList<SongItem> loadSongs(ArrayList<AlbumItem> albums) {
        ArrayList<SongItem> songs = new ArrayList<SongItem>();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] SONG_KEYS = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION
        };
        // Only rows with IS_MUSIC equal to 1 come back, and no sort order is requested, so songs
        // keep the provider's order.
        Cursor songCursor =
                this.context.getContentResolver()
                        .query(uri, SONG_KEYS, MediaStore.Audio.Media.IS_MUSIC + "=1", null, null);
        while (songCursor.moveToNext()) {
            Long id = songCursor.getLong(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            String artist = songCursor.getString(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
            String album = songCursor.getString(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
            String title = songCursor.getString(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            String data = songCursor.getString(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            Long albumId = songCursor.getLong(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
            int duration = songCursor.getInt(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
            String artworkPath = findAlbumArt(albums, albumId);

            // Duration is the MediaStore value in milliseconds, stored in string form.
            SongItem song = new SongItem(id + "", artist, album, title, data,
                    albumId + "", duration + "", artworkPath);
            songs.add(song);
        }
        songCursor.close();
        return songs;
    }

    @Override
    protected Boolean doInBackground(final Void... unused) {
        ArrayList<AlbumItem> albums = loadAlbums();
        ArrayList<SongItem> songs = loadSongs(albums);
        // The static list is replaced in one assignment, only after it is fully built.
        MainActivity.songs = songs;
        // The result has no meaning; onPostExecute only passes it on to super.
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Must mirror the check in onPreExecute, because progressDialog exists only when
        // showProgress was true.
        if (this.showProgress) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.showProgress) {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage("Get songs...");
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }
}
