/*
 * The type SongSearcher creates for each search result; it adds nothing to OnlineSong.
 */
package com.garvavo.music.model;

public class DownloadItem extends OnlineSong {

	public DownloadItem(String title, String artist, String url, String path) {
		super(title, artist, url, path);
	}
}
