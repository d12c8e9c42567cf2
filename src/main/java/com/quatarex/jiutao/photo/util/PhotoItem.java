/*
 * Plain holder filled through setters; thumbnailPath can be set but has no getter here, and the
 * bitmap stays in memory for as long as the item is referenced.
 */
package com.quatarex.jiutao.photo.util;

import android.graphics.Bitmap;

/**
 * One selected photo: the file it came from, its thumbnail file and the bitmap shown in the grid.
 */
public class PhotoItem {

	private String imagePath;
	private String thumbnailPath;
	private Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
