/*
 * Static helpers shared by the player screens. Favorites live as one JSON array string under the
 * key "data" in the private "favorites" preferences; each favorites method parses the whole array,
 * builds a new one and writes it back with commit, so stored order is the order adapters index by.
 * Playback helpers work in milliseconds. The delete and ringtone helpers build dialogs and leave
 * the click work to the listener classes.
 */
package com.garvavo.music;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.garvavo.music.adapter.FavoriteSongAdapter;
import com.garvavo.music.fragment.FavoritesFragment;
import com.garvavo.music.fragment.LibraryFragment;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Formats milliseconds as minutes:seconds with seconds padded to two digits, and minutes not
     * capped at 60. For 125000: whole minutes are 2, the remaining 5000 ms give 5, shown as
     * "2:05"; 3700000 gives "61:40".
     */
    public static String formatTime(int time) {
        int minute = (time - (time % 60000)) / 60 / 1000;
        int second = time - (minute * 60 * 1000);
        second = second / 1000;
        String secondS = "" + second;
        if (secondS.length() == 1) {
            secondS = "0" + secondS;
        }
        return minute + ":" + secondS;
    }

    /**
     * Returns the current position as a whole percent of the total, both in milliseconds,
     * truncated toward zero.
     */
    public static int getPercentage(long currentProgress, long totalDuration) {
        int result = 0;
        // Integer division by 1000 happens before widening to double, so both values are cut to
        // whole seconds first: 30500 of 120000 becomes 30 of 120, which is 25. A total under 1000
        // ms makes td zero, and the int cast then gives 0 when cp is 0 and Integer.MAX_VALUE
        // otherwise.
        double cp = currentProgress / 1000;
        double td = totalDuration / 1000;

        result = (int) (cp / td * 100);
        return result;
    }

    /**
     * Reverses getPercentage: turns a percent into a position in milliseconds, rounded down to a
     * whole second. For 25 of 185500: 185 whole seconds times 0.25 is 46.25, cut to 46, returned
     * as 46000.
     */
    public static int applyPercent(int currentProgress, int totalDuration) {
        double cp = currentProgress / 100.0;

        int result = (int) (totalDuration / 1000 * cp);
        result = result * 1000;
        return result;
    }

    /**
     * Appends a name, artist and path entry unless one with exactly this path is already stored,
     * and returns true only when it appended. The duplicate check is case-sensitive, while
     * removeFavoriteByPath matches paths ignoring case.
     */
    public static boolean addToFavorites(Context context, String name, String artist, String path) {
        if (artist == null || artist.equals("")) {
            artist = "<unknown>";
        }

        boolean added = false;
        if (!isInFavorites(context, path)) {
            SharedPreferences sp = context.getSharedPreferences("favorites",
                    Context.MODE_PRIVATE);
            // A missing key reads as empty, which starts a new array instead of being parsed.
            String data = sp.getString("data", "");
            JSONArray ls = null;
            try {
                if (!data.equals("")) {
                    ls = new JSONArray(data);
                } else {
                    ls = new JSONArray();
                }

                JSONObject jo = new JSONObject();
                jo.put("name", name);
                jo.put("artist", artist);
                jo.put("path", path);

                ls.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("Utils.addToFavorites", e.toString());
            }

            sp.edit().putString("data", ls.toString()).commit();
            added = true;
        }
        return added;
    }

    /**
     * Scans the stored array for an entry whose path equals the given one exactly; false when
     * nothing is stored or the JSON cannot be read.
     */
    private static boolean isInFavorites(Context context, String path) {
        SharedPreferences sp = context.getSharedPreferences("favorites",
                Context.MODE_PRIVATE);
        String data = sp.getString("data", "");
        JSONArray ls = null;
        boolean result = false;
        try {
            if (!data.equals("")) {
                ls = new JSONArray(data);
            } else {
                ls = new JSONArray();
            }
            for (int i = 0; i < ls.length(); i++) {
                JSONObject jo = ls.getJSONObject(i);
                if (jo.getString("path").equals(path)) {
                    result = true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Utils.isExists", e.toString());
        }
        return result;
    }

    /**
     * Drops every entry whose path matches ignoring case and returns the index, in the array as
     * stored before removal, of the last match, or -1 when none matched. DeleteSongListener
     * removes that same index from the favorites adapter, so the adapter rows must follow stored
     * order. The array is written back even when nothing was removed.
     */
    public static int removeFavoriteByPath(Context context, String path) {
        int dataIndex = -1;
        JSONArray ls = new JSONArray();
        SharedPreferences sp = context.getSharedPreferences("favorites",
                Context.MODE_PRIVATE);
        String data = sp.getString("data", "");
        try {
            JSONArray stored = null;
            if (!data.equals("")) {
                stored = new JSONArray(data);
            } else {
                stored = new JSONArray();
            }

            for (int i = 0; i < stored.length(); i++) {
                JSONObject jo = stored.getJSONObject(i);
                String storedPath = jo.getString("path").toLowerCase();
                if (!storedPath.equals(path.toLowerCase())) {
                    ls.put(jo);
                } else {
                    dataIndex = i;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Utils.deleteFromFavorites", e.toString());
        }

        sp.edit().putString("data", ls.toString()).commit();

        return dataIndex;
    }

    /**
     * Rebuilds the stored array without position index; an index outside the array keeps every
     * entry, though the array is still written back.
     */
    public static void removeFavoriteAt(Context context, int index) {
        JSONArray ls = new JSONArray();
        SharedPreferences sp = context.getSharedPreferences("favorites",
                Context.MODE_PRIVATE);
        String data = sp.getString("data", "");
        try {
            JSONArray stored = null;
            if (!data.equals("")) {
                stored = new JSONArray(data);
            } else {
                stored = new JSONArray();
            }

            for (int i = 0; i < stored.length(); i++) {
                if (i != index) {
                    JSONObject jo = stored.getJSONObject(i);
                    ls.put(jo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Utils.deleteFromFavorites", e.toString());
        }

        sp.edit().putString("data", ls.toString()).commit();
    }

    /**
     * True only when an active network exists and is connected or still connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * A null or empty path gives the bundled default_artwork image, but a path to a missing file
     * gives null, so callers must handle a null bitmap.
     */
    public static Bitmap loadArtwork(Context context, String artPath) {
        Bitmap result = null;
        if (artPath != null && !artPath.equals("")) {
            File f = new File(artPath);
            if (f.exists()) {
                result = BitmapFactory.decodeFile(f.getAbsolutePath());
            }
        } else {
            result = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_artwork);
        }
        return result;
    }

    /**
     * Queues a download of source through the system DownloadManager. With needResolve, source is
     * first swapped for the Location of each 301 or 302 hop. Before Ice Cream Sandwich nothing is
     * downloaded and no message shows; any exception while building or queuing the request is
     * logged, not thrown.
     */
    public static void downloadMusic(Context context, String title, String source, boolean needResolve) {
        if (needResolve) {
            // Follow up to five redirects; stops once the URL no longer redirects
            for (int i = 0; i < 5; i++) {
                try {
                    // resolveRedirect throws for any status other than 301 or 302, so reaching a
                    // URL that does not redirect ends the loop and source keeps the last redirect
                    // target.
                    source = resolveRedirect(source);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(source));
                // Downloads over mobile or Wi-Fi only, never while roaming. The file is saved as
                // <title>.mp3 in the external storage folder named by nuv_download_folder.
                request.setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                        .setAllowedOverRoaming(false)
                        .setTitle(title)
                        .setDescription(title)
                        .setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                context.getResources().getText(R.string.nuv_download_folder) + "/" + title + ".mp3")));
                downloadManager.enqueue(request);
                Toast.makeText(context,
                        "Downloading Song to SDcard" + context.getResources().getText(R.string.nuv_download_folder),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Utils.downloadMusic", e.toString());
        }
    }

    /**
     * Makes one GET with redirects turned off and returns the target of a 301 or 302 response,
     * taking the last Location header when there are several, or null when there is none. Any
     * other status, 200 included, throws an IOException carrying the status line.
     */
    public static String resolveRedirect(String url) throws IOException {
        try {
            HttpParams params = new BasicHttpParams();
            // Without this the client would follow the redirect itself and the Location header
            // would never be seen.
            HttpClientParams.setRedirecting(params, false);

            HttpClient client = new DefaultHttpClient(params);
            HttpGet request = new HttpGet(url.replace(" ", "%20"));
            HttpContext context = new BasicHttpContext();
            HttpResponse response = client.execute(request, context);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_TEMPORARILY
                    || response.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_PERMANENTLY) {
                Header[] headers = response.getHeaders("Location");
                if (headers != null && headers.length != 0) {
                    return headers[headers.length - 1].getValue();
                } else {
                    return null;
                }
            } else {
                throw new IOException(response.getStatusLine().toString());
            }

        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Removes from storage and from the adapter at the same position, so the adapter's items must
     * be in stored favorites order. player.favoriteSongs then shares the adapter's list.
     */
    public static void removeSongAt(FavoritesFragment fragment, Context context,
                                    String songTitle, int position) {
        removeFavoriteAt(context, position);
        FavoriteSongAdapter adapter = (FavoriteSongAdapter) fragment.listView.getAdapter();
        adapter.items.remove(position);
        MainActivity.player.favoriteSongs = adapter.items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation before deleting filePath; OK hands filePath, fragment and position to
     * DeleteSongListener, which does the delete, so position must index the library adapter's
     * current items.
     */
    public static void showDeleteDialog(LibraryFragment fragment, Context context, String songTitle,
                                        String filePath, int position) {
        AlertDialog dialog;
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(R.string.nuv_delete_song);
        alert.setMessage(context.getResources().getString(R.string.nuv_answer_delete_file)
                + " " + songTitle);
        alert.setPositiveButton("OK", new DeleteSongListener(
                filePath, fragment, position, context));
        alert.setNegativeButton("Cancel", new DismissDialogListener());
        dialog = alert.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //NO TITLE BAR.
        dialog.show();
    }

    /**
     * The shared text is the nuv_extra_text_share string rendered from HTML, with each literal
     * strPackageName replaced by this app's package name.
     */
    public static void shareApp(Context context) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/html");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(
                context.getResources().getString(R.string.nuv_extra_text_share)
                        .replace("strPackageName", context.getPackageName())
        ));
        context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    /**
     * Logs an analytics event without blocking the caller: each call starts a new thread running
     * AnalyticsEventTask, with category used as the event name.
     */
    public static void trackEvent(Context context, String category, String firstKey, String firstValue,
                                  String secondKey, String secondValue) {
        Thread thread = new Thread(new AnalyticsEventTask(firstKey, firstValue, secondKey, secondValue, category));
        thread.start();
    }

    public static void setAsRingtone(final Context context, final String title, final String artist,
                                     final String filePath) {
        if (filePath.startsWith("http://")) {
            Toast.makeText(context, R.string.nuv_cannot_do_because_music_is_online, Toast.LENGTH_SHORT).show();
        } else {
            if (!filePath.equals("")) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setPositiveButton("OK",
                        new SetRingtoneListener(filePath, title, artist, context));
                builder.setNegativeButton("Cancel", new CancelDialogListener());
                AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setMessage("Set " + title + " as ringtone ?");
                dialog.setIcon(R.drawable.ic_launcher);
                dialog.show();
            } else {
                Toast.makeText(context, R.string.nuv_select_song_first, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns a fixed desktop browser user agent string that does not depend on the device.
     */
    public static String getUserAgent() {
        return "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/35.0.1916.47 Safari/537.36";
    }
}
