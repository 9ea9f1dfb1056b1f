/*
 * Drives the bottom player of the artist screen around the single MediaPlayer in
 * MainActivity.mediaPlayer, which the panels and listeners here share and replace. playSong fills
 * the views, swaps in a fresh player and starts asynchronous preparation. ArtistPreparedListener
 * then starts playback, and ArtistProgressUpdater, run on the panel's Handler, keeps the seek bar
 * current. The button listeners reach back into the panel's package fields.
 */
package com.garvavo.music;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavo.music.model.SongItem;

import java.io.IOException;
import java.util.ArrayList;

public class ArtistPlayerPanel implements SeekBar.OnSeekBarChangeListener {
	ProgressBar waitBar;
	public LinearLayout playerLayout;
	public ImageView playButton;
	private ImageView prevButton;
	private ImageView nextButton;
	public TextView songNameView;
	public TextView artistView;
	TextView positionView;
	public SeekBar seekBar;
	TextView durationView;
	public ImageView albumArtView;
	private ArtistsActivity activity;
	Runnable progressUpdater;

	/**
	 * Bound to the looper of the thread that builds the panel, so updater posts run on that
	 * thread.
	 */
	Handler handler = new Handler();

	public int savedIndex;
	/**
	 * -1 until a song is chosen; ArtistPlayPauseClickListener treats it as nothing to resume.
	 */
	public int currentIndex = -1;
	/**
	 * Not assigned in this class; callers fill it before playSong, prev or next index into it.
	 */
	public ArrayList<SongItem> songs;

	public ArtistPlayerPanel(ArtistsActivity activity) {
		this.activity = activity;

		// The activity's content view must already contain these ids, or a null lookup fails on
		// first use.
		playerLayout = (LinearLayout) activity.findViewById(R.id.nuv_llPlayer);
		playerLayout.setVisibility(View.GONE);
		playerLayout.setOnClickListener(new ArtistPlayerRootClickListener(this));

		playerLayout = (LinearLayout) activity.findViewById(R.id.nuv_llPlayer);
		playButton = (ImageView) activity.findViewById(R.id.nuv_ivPlay);
		prevButton = (ImageView) activity.findViewById(R.id.nuv_ivPrev);
		nextButton = (ImageView) activity.findViewById(R.id.nuv_ivNext);
		songNameView = (TextView) activity.findViewById(R.id.nuv_tvSongName);
		artistView = (TextView) activity.findViewById(R.id.nuv_tvArtist);
		positionView = (TextView) activity.findViewById(R.id.nuv_tvTrackPosition);
		seekBar = (SeekBar) activity.findViewById(R.id.nuv_sbTrackProgress);
		seekBar.setEnabled(false);
		durationView = (TextView) activity.findViewById(R.id.nuv_tvTrackDuration);
		albumArtView = (ImageView) activity.findViewById(R.id.nuv_ivAlbumArt);
		waitBar = (ProgressBar) activity.findViewById(R.id.nuv_pbWait);

		playButton.setOnClickListener(new ArtistPlayPauseClickListener(this));
		prevButton.setOnClickListener(new ArtistPrevClickListener(this));
		nextButton.setOnClickListener(new ArtistNextClickListener(this));

		createUpdater();

		seekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * Posts the ongoing "Playing" notification under id 1, replacing any earlier one with that id.
	 */
	final void showNotification(String songName) {
		NotificationManager nm = (NotificationManager) activity.getSystemService(Service.NOTIFICATION_SERVICE);
		CharSequence from = "Music 01";
		CharSequence message = "Playing " + songName;
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = "Playing " + songName;
		long when = System.currentTimeMillis();
		Notification notif = new Notification(icon, tickerText, when);

		Intent notificationIntent = new Intent(activity, ArtistsActivity.class);
		notif.flags = Notification.FLAG_ONGOING_EVENT;
		notif.flags |= Notification.FLAG_NO_CLEAR;
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		// CLEAR_TOP with SINGLE_TOP brings back an existing ArtistsActivity instead of stacking a
		// new one when the notification is tapped.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(activity, 0,
				notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notif.setLatestEventInfo(activity, from, message,
				contentIntent);
		nm.notify(1, notif);
	}

	/**
	 * Posts the updater once after 100 ms; from then on it re-posts itself every 150 ms until
	 * removeCallbacks stops it.
	 */
	public void scheduleProgressUpdate() {
		handler.postDelayed(progressUpdater, 100);
	}

	/**
	 * Sets the shared song fields and panel views, then replaces the shared player and starts
	 * preparing songPath; playback itself begins in ArtistPreparedListener.
	 */
	public void playSong(int songIndex, String songName, String songArtist, String songPath) {
		currentIndex = songIndex;
		MainActivity.songName = songName;
		MainActivity.artistName = songArtist;
		// Cleared first so that outside list mode 0, where no artwork is loaded, no earlier cover
		// path remains.
		MainActivity.coverPath = "";

		if (playerLayout.getVisibility() == View.GONE) {
			playerLayout.setVisibility(View.VISIBLE);
		}
		playButton.setBackgroundResource(R.drawable.btn_playback_pause);
		songNameView.setText(songName);
		artistView.setText(songArtist);
		positionView.setText("0:00");

		// Artwork is loaded only in list mode 0; otherwise the image view keeps its current
		// bitmap.
		if (activity.listMode == 0) {
			String songCover = songs.get(songIndex).artworkPath;
			Bitmap coverBitmap = Utils.loadArtwork(activity, songCover);
			albumArtView.setImageBitmap(coverBitmap);
			MainActivity.coverPath = songCover;
		}

		try {

			// A playing player is stopped, and any replaced player, paused ones too, is released
			// before the new instance below takes its place.
			if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
				MainActivity.mediaPlayer.stop();
			}
			if (MainActivity.mediaPlayer != null) {
				MainActivity.mediaPlayer.release();
			}

			MainActivity.mediaPlayer = new MediaPlayer();
			MainActivity.mediaPlayer.setOnCompletionListener(new ArtistTrackCompletionListener(this));

			// The bar works on a 0..100 scale that the updater and onStopTrackingTouch rely on.
			seekBar.setProgress(0);
			seekBar.setMax(100);

			scheduleProgressUpdate();

			MainActivity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			Uri myUri = Uri.parse(songPath);
			// Stays visible until ArtistPreparedListener hides it once preparation ends.
			waitBar.setVisibility(View.VISIBLE);
			MainActivity.mediaPlayer.setDataSource(activity, myUri);
			MainActivity.mediaPlayer.prepareAsync();

			MainActivity.mediaPlayer.setOnPreparedListener(new ArtistPreparedListener(this));

			Utils.trackEvent(activity, "Play music", "Song name", songName, "Url", songPath);

		} catch (IOException e) {
			e.printStackTrace();
			Log.e("PanelArtist.playSong", e.toString());
			// If the data source cannot be set, the panel is hidden again and a short error toast
			// is shown.
			playerLayout.setVisibility(View.GONE);
			Toast.makeText(activity, R.string.nuv_file_error,
					Toast.LENGTH_SHORT).show();
		}

	}

	void createUpdater() {
		progressUpdater = new ArtistProgressUpdater(this);
	}

	/**
	 * Removes notification id 1, the id showNotification posts under.
	 */
	public void cancelNotification() {
		NotificationManager manager = (NotificationManager) activity.getSystemService(Service.NOTIFICATION_SERVICE);
		manager.cancel(1);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		// Stops the updater so it does not move the thumb while the user is dragging it.
		handler.removeCallbacks(progressUpdater);
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		handler.removeCallbacks(progressUpdater);
		// The bar position, on the 0..100 scale set in playSong, is turned into a track position
		// through Utils.applyPercent with the duration.
		int trackDuration = MainActivity.mediaPlayer.getDuration();
		int currentPosition = Utils.applyPercent(bar.getProgress(), trackDuration);
		MainActivity.mediaPlayer.seekTo(currentPosition);
		// ArtistSeekCompleteListener starts playback once the seek finishes, whether or not the
		// player was paused.
		MainActivity.mediaPlayer.setOnSeekCompleteListener(new ArtistSeekCompleteListener(this));
		positionView.setText(Utils.formatTime(currentPosition));
		scheduleProgressUpdate();
	}

}
