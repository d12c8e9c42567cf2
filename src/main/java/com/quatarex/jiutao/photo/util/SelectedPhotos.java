/*
 * Both fields are static, so they live as long as the process and every screen reads and changes
 * the same values.
 */
package com.quatarex.jiutao.photo.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos chosen for the listing being written, shared by the grid, the album, the gallery and
 * the upload tasks (at most nine).
 */
public class SelectedPhotos {

	public static List<PhotoItem> photos = new ArrayList<PhotoItem>();

	/**
	 * Advanced by the grid adapters' refresh until it reaches the number of photos.
	 */
	public static int currentIndex = 0;
}
