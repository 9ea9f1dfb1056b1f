package com.garvavo.music;

import android.support.v4.view.ViewPager;

class ArtistsPageListener extends ViewPager.SimpleOnPageChangeListener {
	final ArtistsActivity activity;

	ArtistsPageListener(ArtistsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// Forwards the index given to onPageSelected to the action bar as its selected navigation item.
		activity.actionBar.setSelectedNavigationItem(position);
	}

}
