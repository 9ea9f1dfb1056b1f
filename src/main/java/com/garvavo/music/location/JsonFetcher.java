/*
 * Downloads a URL with an HTTP GET and parses the body as one JSON object. fetch runs three steps
 * in order: send the request, read the stream as UTF-8 lines into a string, then parse. Each step
 * catches and logs or prints its own errors, so fetch does not throw. The response and result
 * fields are static, shared by all instances, and cleared at the start of each call.
 */
package com.garvavo.music.location;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {

    static InputStream inputStream = null;
    static JSONObject result = null;
    static String response = "";
    final String tag = "";

    public JsonFetcher() {

    }

    public JSONObject fetch(String url) {
        response = "";
        result = null;
        try {
            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            // The Apache params take this timeout in milliseconds; it limits only connecting, not
            // reading.
            HttpConnectionParams.setConnectionTimeout(params, 11000);

            DefaultHttpClient httpclient = new DefaultHttpClient(params);
            HttpGet httpget = new HttpGet(url);
            HttpResponse httpResponse;

            httpResponse = httpclient.execute(httpget);

            HttpEntity httpEntity = httpResponse.getEntity();
            inputStream = httpEntity.getContent();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (ClientProtocolException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine strips line ends, so each line gets a newline back; JSON parsing
                // ignores them.
                sb.append(line + "\n");
            }
            inputStream.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e(tag, "Error converting result " + e.toString());
        }

        try {
            // Parsing an empty response throws JSONException, which is logged, so result stays
            // null.
            result = new JSONObject(response);
        } catch (JSONException e) {
            Log.e(tag, "Error parsing data " + e.toString());
        }
        return result;

    }
}
