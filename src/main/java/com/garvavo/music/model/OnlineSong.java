package com.garvavo.music.model;

/**
 * A search result: url is the link to stream and download, path where the download lands.
 */
public class OnlineSong {
	private final String title;
	private final String artist;
	private final String url;
	private final String path;

	public OnlineSong(String title, String artist, String url, String path) {
		this.title = title;
		this.artist = artist;
		this.url = url;
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}

	public String getUrl() {
		return url;
	}

	public String getPath() {
		return path;
	}
}
