package com.garvavo.music;

import android.support.v4.view.bj;

class ArtistsPageListener extends bj {
	final ArtistsActivity activity;

	ArtistsPageListener(ArtistsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int i) {
		super.a(i);
		// Forwards the index given to a to the action bar as its selected navigation item.
		activity.actionBar.setSelectedNavigationItem(i);
	}

}
