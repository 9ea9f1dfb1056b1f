/*
 * An artist's name and album count, the count kept as a string.
 */
package com.garvavo.music.model;

public class Artist {
	public String name;
	public String albumCount;
}
