/*
 * An id and a name, both strings; GenreItem builds on it.
 */
package com.garvavo.music.model;

public class NamedItem {
	public String id;
	public String name;
}
