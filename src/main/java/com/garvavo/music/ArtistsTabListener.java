package com.garvavo.music;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;

/*package*/class ArtistsTabListener implements ActionBar.TabListener {
    private final ArtistsActivity artistsActivity;

    ArtistsTabListener(final ArtistsActivity artistsActivity) {
        this.artistsActivity = artistsActivity;
    }

    /**
     * Keeps currentTab and listMode in step with the selected tab. Unselect and reselect do
     * nothing.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Show the page of the selected tab in the ViewPager.
        artistsActivity.viewPager.setCurrentItem(tab.getPosition());
        artistsActivity.currentTab = tab.getPosition();
        artistsActivity.listMode = artistsActivity.currentTab;
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }
}
