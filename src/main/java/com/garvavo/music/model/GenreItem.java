/*
 * A genre: sets NamedItem's id and name in one call and adds nothing else.
 */
package com.garvavo.music.model;

public class GenreItem extends NamedItem {

	public GenreItem(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
