/*
 * Builds an Album in one call, taking id, name, artist, artworkPath and songCount in that order.
 */
package com.garvavo.music.model;

public class AlbumItem extends Album {

	public AlbumItem(String id, String name, String artist, String artworkPath, String songCount) {
		this.id = id;
		this.name = name;
		this.artist = artist;
		this.artworkPath = artworkPath;
		this.songCount = songCount;
	}
}
