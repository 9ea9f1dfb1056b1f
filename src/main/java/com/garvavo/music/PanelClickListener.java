/*
 * Attached to the player panel so that taps on it are handled and do nothing.
 */
package com.garvavo.music;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
	final MediaPanel panel;

	PanelClickListener(MediaPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
	}

}
