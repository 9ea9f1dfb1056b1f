package com.garvavo.music;

import android.app.Application;

import com.a.a.a;

/**
 * The manifest's application class: starts the analytics session.
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		a.a(this, new AnalyticsInitListener(this));
	}
}
