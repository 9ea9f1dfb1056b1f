/*
 * Stand-in for the analytics SDK that the app links in obfuscated form (no registry serves it).
 * It keeps the SDK's names: a(context, listener) starts a session and calls the listener back;
 * a(event, params) records an event as a log line with its name and parameters.
 */
package com.a.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class a {

	public static void a(Context context, f listener) {
		Log.i("Analytics", "session started for " + context.getPackageName());
		listener.a();
	}

	public static void a(String event, Map<String, String> params) {
		Log.i("Analytics", event + " " + params);
	}
}
