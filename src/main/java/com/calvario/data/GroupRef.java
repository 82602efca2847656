package com.calvario.data;

/**
 * A group of stages within a chapter.
 */
public class GroupRef {

	public int id;

	GroupRef(int id) {
		this.id = id;
	}
}
