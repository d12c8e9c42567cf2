/*
 * Adds no behaviour of its own to PopupDismissListener.
 */
package com.quatarex.jiutao.photo.activity;

/**
 * The popup's cancel button; it closes the popup as a touch on its background does.
 */
class CancelButtonListener extends PopupDismissListener {

	CancelButtonListener(MainActivity activity) {
		super(activity);
	}
}
