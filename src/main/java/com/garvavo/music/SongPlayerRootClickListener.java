/*
 * Handles taps on the song player layout; its empty onClick leaves them without effect.
 */
package com.garvavo.music;

import android.view.View;

class SongPlayerRootClickListener implements View.OnClickListener {
	private final SongPlayerPanel panel;

	SongPlayerRootClickListener(SongPlayerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {

	}
}
