package com.garvavo.music.model;

/**
 * A MediaStore song, or a file of the download folder or favorites (title, artist and path only).
 */
public class SongItem extends Song {
	public String id;
	public String albumId;
	public String duration;

	public SongItem(String id, String artist, String album, String title, String data,
			String albumId, String duration, String albumArt) {
		this.id = id;
		this.artist = artist;
		this.album = album;
		this.title = title;
		this.path = data;
		this.albumId = albumId;
		this.duration = duration;
		this.artworkPath = albumArt;
	}

	/**
	 * The album is set to the artist, so rows that show the album show who sings.
	 */
	public SongItem(String title, String artist, String path) {
		this.title = title;
		this.artist = artist;
		this.album = artist;
		this.path = path;
	}
}
