/*
 * Keeps MainActivity in step with the action bar tab the user picks. It moves the ViewPager to
 * that page, records the tab as currentTab and as the player's sourceType, closes any open search
 * and sets the search hint for the new tab. MainPagerListener works the other way, so swiping and
 * tapping end on the same tab.
 */
package com.garvavo.music;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;

/*package*/class MainTabListener implements ActionBar.TabListener {
    private final MainActivity mainActivity;

    MainTabListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Show the page of the selected tab in the ViewPager.
        mainActivity.viewPager.setCurrentItem(tab.getPosition());
        mainActivity.currentTab = tab.getPosition();
        // Skipped while MainActivity.player is null, in which case the player is not told about
        // the tab.
        if (MainActivity.player != null) {
            MainActivity.player.sourceType = mainActivity.currentTab;
        }
        if (mainActivity.searchMenuItem != null) {
            mainActivity.collapseSearch();
        }

        if (mainActivity.searchView != null) {
            // Tab 0 gets the search hint and tabs 1 and 3 the filter hint; any other tab keeps the
            // hint it already had.
            switch (mainActivity.currentTab) {
                case 0:
                    mainActivity.searchView.setQueryHint(mainActivity.getResources().getString(R.string.nuv_hint_search));
                    break;
                case 1:
                case 3:
                    mainActivity.searchView.setQueryHint(mainActivity.getResources().getString(R.string.nuv_hint_filter));
                default:
                    break;
            }
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }
}
