/*
 * Holds the user's country and city in static fields shared across the app. start stores the
 * activity, shows a progress dialog and runs LocationTask, whose background step calls
 * finishLookup. finishLookup dismisses the dialog and calls resolveCountry, which reads the
 * "dataconfig" preferences and, only when no country is stored, fetches one from the location
 * service and saves it. start must run before resolveCountry, because both use the activity field.
 */
package com.garvavo.music.location;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvavo.music.R;

import org.json.JSONObject;

public class LocationConfig {

    static boolean dismissed = false;
    static ProgressDialog progressDialog;
    static Activity activity;
    public static String country = "";
    public static String city = "";
    static boolean lookupPending = true;

    /**
     * Returns the country from the "dataconfig" preferences; on a miss it asks the location service
     * named by the nuv_location_url setting and stores the answer.
     */
    public static String resolveCountry() {
        SharedPreferences prefs = activity.getSharedPreferences("dataconfig",
                Context.MODE_PRIVATE);
        String countryCode = prefs.getString("country", "");
        // City is read before the check, so a cached city is kept whenever a country is already
        // stored.
        city = prefs.getString("city", "");

        // Nothing cached yet: look the location up once and store it
        if (countryCode == null || countryCode.equals("")) {
            JsonFetcher jsonFetcher = new JsonFetcher();
            try {
                JSONObject jsonObject = jsonFetcher
                        .fetch(activity.getString(R.string.nuv_location_url));
                // On failure the exception is caught and the values reached so far are still
                // saved. If the country is still empty, the lookup runs again the next time.
                countryCode = jsonObject.getString("countryCode");
                city = jsonObject.getString("city");
            } catch (Exception e) {
                e.printStackTrace();
            }

            SharedPreferences prefsPrivate = activity.getSharedPreferences("dataconfig",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
            prefsPrivateEditor.putString("country", countryCode);
            prefsPrivateEditor.putString("city", city);
            prefsPrivateEditor.commit();
            lookupPending = false;

        }

        country = countryCode;
        return countryCode;
    }

    public static void start(Activity act) {
        activity = act;
        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LocationTask locationTask = new LocationTask();
        locationTask.execute(new String[0]);
    }

    public static String getCity() {
        return city;
    }

    public static void finishLookup() {

        dismissed = true;
        progressDialog.dismiss();
        resolveCountry();

    }
}
