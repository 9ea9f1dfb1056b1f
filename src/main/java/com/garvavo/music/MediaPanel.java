/*
 * Drives MainActivity's now-playing panel around the static MainActivity.mediaPlayer. playSong
 * releases any old player, builds a new one and prepares it asynchronously with
 * PanelPreparedListener, PanelCompletionListener and BufferingUpdateListener attached. The button
 * listeners pick an index in the list that sourceType selects and call back into playSong. A
 * Handler keeps running ProgressUpdateTask to move the seek bar and position text; touching the
 * bar halts that loop, and releasing it seeks the player and restarts the loop. One notification
 * with id 1 is posted while playing and cancelled on pause or completion.
 */
package com.garvavo.music;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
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

/**
 * Controls for MainActivity's shared static player. sourceType 0 to 3 picks nowPlayingTracks,
 * librarySongs, favoriteSongs or genreSongs for previous and next. currentIndex is -1 until a song
 * plays.
 */
public class MediaPanel implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Activity whose views the panel binds and whose context serves notifications, data sources
	 * and toasts.
	 */
	private MainActivity mainActivity;

	public LinearLayout playerLayout;
	private ImageView prevButton;
	ImageView playButton;
	private ImageView nextButton;
	public TextView songNameView;
	public TextView artistView;
	public ImageView albumArt;
	TextView positionView;
	SeekBar seekBar;
	TextView durationView;

	/**
	 * Shown from playSong until PanelPreparedListener reports the player ready.
	 */
	ProgressBar loadingBar;
	Runnable progressTask;
	/**
	 * Created on the constructing thread's looper, so progressTask runs on that thread.
	 */
	Handler handler = new Handler();
	public int currentIndex = -1;
	public int sourceType;

	/**
	 * Lists indexed by currentIndex; nowPlayingTracks holds DownloadItem entries and the others
	 * hold SongItem entries, as the click listeners cast them.
	 */
	public ArrayList nowPlayingTracks;
	public ArrayList librarySongs;
	public ArrayList favoriteSongs;
	public ArrayList genreSongs;

	public MediaPanel(MainActivity main) {
		mainActivity = main;

		playerLayout = (LinearLayout) mainActivity
				.findViewById(R.id.nuv_llPlayer);
		// The panel stays hidden until playSong first makes it visible.
		playerLayout.setVisibility(View.GONE);
		playerLayout.setOnClickListener(new PanelClickListener(this));

		playerLayout = (LinearLayout) mainActivity
				.findViewById(R.id.nuv_llPlayer);
		playButton = (ImageView) mainActivity.findViewById(R.id.nuv_ivPlay);
		prevButton = (ImageView) mainActivity.findViewById(R.id.nuv_ivPrev);
		nextButton = (ImageView) mainActivity.findViewById(R.id.nuv_ivNext);
		songNameView = (TextView) mainActivity.findViewById(R.id.nuv_tvSongName);
		artistView = (TextView) mainActivity.findViewById(R.id.nuv_tvArtist);
		positionView = (TextView) mainActivity
				.findViewById(R.id.nuv_tvTrackPosition);
		seekBar = (SeekBar) mainActivity.findViewById(R.id.nuv_sbTrackProgress);
		// Seeking is off until a prepared player enables it.
		seekBar.setEnabled(false);
		durationView = (TextView) mainActivity
				.findViewById(R.id.nuv_tvTrackDuration);
		albumArt = (ImageView) mainActivity.findViewById(R.id.nuv_ivAlbumArt);
		loadingBar = (ProgressBar) mainActivity.findViewById(R.id.nuv_pbWait);

		playButton.setOnClickListener(new PlayPauseClickListener(this));

		prevButton.setOnClickListener(new PreviousClickListener(this));

		nextButton.setOnClickListener(new NextClickListener(this));

		createProgressTask();

		seekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * Posts the ongoing notification under id 1, the same id cancelNotification removes;
	 * FLAG_NO_CLEAR and FLAG_ONGOING_EVENT keep it from being swiped away, and tapping it opens
	 * MainActivity, reusing an instance already on top.
	 */
	final void showNotification(String title) {
		NotificationManager manager = (NotificationManager) mainActivity
				.getSystemService(mainActivity.NOTIFICATION_SERVICE);

		String tickerText = "Playing " + title;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(R.drawable.ic_launcher,
				tickerText, when);

		CharSequence contentTitle = "Music 01";
		CharSequence contentText = "Playing " + title;

		Intent notificationIntent = new Intent(mainActivity, MainActivity.class);

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notificationIntent
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this request before making the
		// new one.
		PendingIntent contentIntent = PendingIntent.getActivity(mainActivity,
				0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		notification.setLatestEventInfo(mainActivity, contentTitle, contentText,
				contentIntent);

		final int NOTIFICATION_ID = 1;

		manager.notify(NOTIFICATION_ID, notification);

	}

	/**
	 * The first run comes 100 ms after the call; ProgressUpdateTask then reposts itself.
	 */
	public void startProgressUpdates() {
		handler.postDelayed(progressTask, 100);
	}

	/**
	 * Records the song in MainActivity's static fields so SongsActivity can restore the panel,
	 * then swaps in a fresh MediaPlayer and prepares url asynchronously; playback starts only in
	 * PanelPreparedListener.
	 */
	public void playSong(int index, String songName, String artist, String url) {
		currentIndex = index;
		MainActivity.songName = songName;
		MainActivity.artistName = artist;
		// Reset so SongsActivity skips loading art unless the genre branch below sets a path.
		MainActivity.coverPath = "";

		if (playerLayout.getVisibility() == View.GONE) {
			playerLayout.setVisibility(View.VISIBLE);
		}

		playButton.setBackgroundResource(R.drawable.btn_playback_pause);
		songNameView.setText(songName);
		artistView.setText(artist);
		positionView.setText("0:00");

		// sourceType 3 takes art from genreSongs, the list that index belongs to. Other lists leave
		// coverPath as "".
		if (sourceType == 3) {
			String artwork = ((SongItem) genreSongs.get(index)).artworkPath;
			Bitmap b = Utils.loadArtwork(mainActivity, artwork);
			albumArt.setImageBitmap(b);
			MainActivity.coverPath = artwork;
		}

		try {
			if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
				MainActivity.mediaPlayer.stop();
			}
			// The replaced player, playing or paused, is released before the new one takes its place.
			if (MainActivity.mediaPlayer != null) {
				MainActivity.mediaPlayer.release();
			}

			// Each new player gets its own listeners below; none carry over from the released one.
			MainActivity.mediaPlayer = new MediaPlayer();
			MainActivity.mediaPlayer
					.setOnCompletionListener(new PanelCompletionListener(this));
			seekBar.setProgress(0);
			seekBar.setSecondaryProgress(0);
			// The bar works in percent, 0 to 100, matching the buffering percent that
			// BufferingUpdateListener writes.
			seekBar.setMax(100);
			startProgressUpdates();

			MainActivity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			Uri myUri = Uri.parse(url);
			loadingBar.setVisibility(View.VISIBLE);

			MainActivity.mediaPlayer.setDataSource(mainActivity, myUri);
			MainActivity.mediaPlayer.prepareAsync();
			MainActivity.mediaPlayer.setOnPreparedListener(new PanelPreparedListener(this, songName));
			MainActivity.mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));

			Utils.trackEvent(mainActivity, "Play music", "Song name", songName,"Url", url);

		} catch (IOException e) {
			// If the source can't be set, the panel is hidden again and a short error toast
			// appears.
			e.printStackTrace();
			Log.e("PanelMedia.playSong", e.toString());

			playerLayout.setVisibility(View.GONE);
			Toast.makeText(mainActivity, R.string.nuv_file_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

	void createProgressTask() {
		progressTask = new ProgressUpdateTask(this);

	}

	/**
	 * Removes the notification that showNotification posted under id 1.
	 */
	public void cancelNotification() {
		NotificationManager manager = (NotificationManager) mainActivity
				.getSystemService(mainActivity.NOTIFICATION_SERVICE);
		manager.cancel(1);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the progress loop so it does not move the bar under the user's finger.
		handler.removeCallbacks(progressTask);

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Maps the released bar position, a percent, onto the track duration in milliseconds
		// through Utils.applyPercent, seeks there and restarts the progress loop;
		// SeekCompleteListener resumes playback once the seek lands.
		handler.removeCallbacks(progressTask);

		int duration = MainActivity.mediaPlayer.getDuration();
		int current = Utils.applyPercent(seekBar.getProgress(), duration);
		MainActivity.mediaPlayer.seekTo(current);
		MainActivity.mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));

		positionView.setText(Utils.formatTime(current));

		startProgressUpdates();

	}

}
