/*
 * Forms a category tree: each node's info list holds child nodes of the same type, so walking all
 * categories is recursive; index is an int, unlike the string id.
 */
package com.quatarex.jiutao.model;

import java.io.Serializable;
import java.util.List;

/**
 * One category. info holds its subcategories, or null when it has none.
 */
public class SortlistInfo implements Serializable {
	private String id;
	private String name;
	private int index;
	private List<SortlistInfo> info;

	public String getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public List<SortlistInfo> getInfo() {
		return info;
	}

	public String getName() {
		return name;
	}
}
