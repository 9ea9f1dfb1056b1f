/*
 * An album's id, name, artist, artwork path and song count, all kept as strings.
 */
package com.garvavo.music.model;

public class Album {
	public String id;
	public String name;
	public String artist;
	public String artworkPath;
	public String songCount;
}
