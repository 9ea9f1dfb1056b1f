/*
 * Builds an Artist from its name and album count in one call.
 */
package com.garvavo.music.model;

public class ArtistItem extends Artist {

	public ArtistItem(String name, String albumCount) {
		this.name = name;
		this.albumCount = albumCount;
	}
}
