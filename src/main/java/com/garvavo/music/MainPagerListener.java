/*
 * Selects the action bar tab matching each page the ViewPager settles on, so swiping changes tabs;
 * MainTabListener then moves the pager to the page it is already on.
 */
package com.garvavo.music;

import android.support.v4.view.ViewPager;

/*package*/class MainPagerListener extends ViewPager.SimpleOnPageChangeListener {
    private final MainActivity mainActivity;

    MainPagerListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Select the matching tab
        mainActivity.actionBar.setSelectedNavigationItem(position);
    }
}
