/*
 * On OK in the ringtone dialog, adds the file to MediaStore as an audio entry flagged for
 * ringtone, notification, alarm and music use, then opens the system sound settings so the user
 * can choose it there. A toast reports whether the settings screen opened.
 */
package com.garvavo.music;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

/*package*/final class SetRingtoneListener implements DialogInterface.OnClickListener {
    private final String filePath;
    private final String title;
    private final String artist;
    private final Context context;

    SetRingtoneListener(final String filePath, final String title, final String artist, final Context context) {
        this.filePath = filePath;
        this.title = title;
        this.artist = artist;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, filePath);
        values.put(MediaStore.MediaColumns.TITLE, title);
        // The MIME type is fixed to audio/mp3 whatever the file's real format.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        // Insert it into the database
        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(filePath);
        this.context.getContentResolver().insert(newUri, values);

        // The success toast shows only if the settings screen could be started; any Throwable,
        // such as no activity for the intent, gives the error toast instead.
        try {
            this.context.startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
            Toast.makeText(context, R.string.nuv_ringtone_set, Toast.LENGTH_LONG).show();
        } catch (Throwable ex) {
            Toast.makeText(
                    context, R.string.nuv_set_ringtone_error, Toast.LENGTH_LONG).show();
        }
    }
}
