/*
 * clean empties the held ReleaseActivity's two image URL lists in place, so any code that holds
 * those same list objects sees them empty.
 */
package com.quatarex.jiutao.activity;

/**
 * Empties the image URL lists that PublishPostTask builds from AppConfig.uploadedImageUrls and
 * uploadedThumbnailUrls, so a new upload round starts from nothing.
 */
class ReleaseCleaner {

	ReleaseCleaner(ReleaseActivity activity) {
		this.activity = activity;
	}

	void clean() {
		activity.imageUrls.clear();
		activity.smallImageUrls.clear();
	}

	final ReleaseActivity activity;
}
