package com.garvavo.music;

import android.support.v4.view.bj;

/*package*/class MainPagerListener extends bj {
    private final MainActivity mainActivity;

    MainPagerListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Page and tab indices must match for a swipe to select the right tab.
     */
    @Override
    public void a(int position) {
        super.a(position);
        // Select the matching tab
        mainActivity.actionBar.setSelectedNavigationItem(position);
    }
}
