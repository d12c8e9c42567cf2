/*
 * Read-only pair of id and name; nothing in this class assigns either field.
 */
package com.quatarex.jiutao.model;

/**
 * One search suggestion.
 */
public class EditSearch {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
