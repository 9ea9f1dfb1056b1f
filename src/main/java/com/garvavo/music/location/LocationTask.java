package com.garvavo.music.location;

import android.os.AsyncTask;

import org.json.JSONArray;

class LocationTask extends AsyncTask {
    String countryCode = LocationConfig.country;
    JSONArray results = null;

    @Override
    protected void onPreExecute() {
    }

    /**
     * Runs on the background thread through doInBackground and always returns null, so
     * onPostExecute hands null to handleResult.
     */
    protected String fetchLocation(String... countryName) {
        LocationConfig.finishLookup();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    protected void handleResult(String result){
   }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast relies on callers passing a String[], as LocationConfig.start does.
        return fetchLocation((String[])params);
    }
}
