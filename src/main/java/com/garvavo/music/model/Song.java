package com.garvavo.music.model;

/**
 * A song as the adapters show it: path is the file or link that plays, artworkPath its cover.
 */
public class Song {
	public String title;
	public String artist;
	public String album;
	public String path;
	public String artworkPath;
}
