package com.garvavo.music;

import android.content.Context;
import android.content.DialogInterface;

import com.garvavo.music.adapter.FavoriteSongAdapter;
import com.garvavo.music.adapter.LibrarySongAdapter;
import com.garvavo.music.fragment.LibraryFragment;

import java.io.File;

/*package*/final class DeleteSongListener implements DialogInterface.OnClickListener {
    private final String filePath;
    private final LibraryFragment fragment;
    private final int position;
    private final Context context;

    DeleteSongListener(final String filePath, final LibraryFragment fragment, final int position,
                       final Context context) {
        this.filePath = filePath;
        this.fragment = fragment;
        this.position = position;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(this.filePath);
        // A file that stays keeps its row and its favorite.
        if (!file.delete() && file.exists()) {
            return;
        }
        LibrarySongAdapter adapter = (LibrarySongAdapter) fragment.listView.getAdapter();
        Object song = adapter.items.remove(this.position);
        adapter.notifyDataSetChanged();

        // The adapter may show a filtered part of librarySongs, which filter refills it from, so
        // the song leaves that list on its own.
        MainActivity.player.librarySongs.remove(song);

        // Remove the song from the favorites as well
        int index = Utils.removeFavoriteByPath(this.context, this.filePath);

        // index is the song's position in stored favorites order, so it fits the adapter only
        // while both orders match. A null listView skips only the UI update; storage is already
        // changed.
        if (index != -1 && MainActivity.favoritesFragment.listView != null) {
            FavoriteSongAdapter favoritesAdapter = (FavoriteSongAdapter) MainActivity.favoritesFragment.listView.getAdapter();
            favoritesAdapter.items.remove(index);
            MainActivity.player.favoriteSongs = favoritesAdapter.items;
            favoritesAdapter.notifyDataSetChanged();
        }
    }
}
