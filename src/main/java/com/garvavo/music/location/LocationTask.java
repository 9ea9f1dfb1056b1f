package com.garvavo.music.location;

import android.os.AsyncTask;

import org.json.JSONArray;

class LocationTask extends AsyncTask<String, Void, String> {
    String countryCode = LocationConfig.country;
    JSONArray results = null;

    @Override
    protected void onPreExecute() {
    }

    /**
     * Runs on the background thread and always returns null, so onPostExecute gets null.
     */
    @Override
    protected String doInBackground(String... countryName) {
        LocationConfig.finishLookup();
        return null;
    }

    @Override
    protected void onPostExecute(String result){
   }
}
