/*
 * Routes search box input by MainActivity.currentTab. Typing filters the library list on tab 1 and
 * the songs list on tab 3, while submitting on tab 0 starts an online search that fills
 * downloadFragment. Other tabs ignore both kinds of input.
 */
package com.garvavo.music;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.actionbarsherlock.widget.SearchView;
import com.garvavo.music.search.SongSearcher;

/*package*/class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final MainActivity mainActivity;

    SearchQueryListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Tabs 1 and 3 filter their lists while typing
        switch (mainActivity.currentTab) {
            case 1:
                // Filter text is trimmed, so leading or trailing spaces never change the match;
                // returning true marks every change as handled.
                mainActivity.libraryFragment.filter(newText.trim());
                break;
            case 3:
                mainActivity.songsFragment.filter(newText.trim());
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Turns false only when tab 0 has no network, so the submit is reported as not handled.
        boolean value = true;
        switch (mainActivity.currentTab) {
            case 0: // Online search
                if (!Utils.isNetworkAvailable(mainActivity)) {
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.nuv_no_internet_connection), Toast.LENGTH_SHORT).show();
                    value = false;
                } else if (mainActivity.searchProgressDialog == null) {
                    mainActivity.searchProgressDialog = new ProgressDialog(mainActivity);
                    mainActivity.searchProgressDialog.setMessage("Search songs...");
                    mainActivity.searchProgressDialog.setIndeterminate(false);
                    mainActivity.searchProgressDialog.setCancelable(false);
                    mainActivity.searchProgressDialog.show();
                    SongSearcher.search(mainActivity, mainActivity.downloadFragment, query);
                }
            default:
                break;
        }
        return value;
    }
}
