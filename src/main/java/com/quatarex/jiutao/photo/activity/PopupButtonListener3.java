package com.quatarex.jiutao.photo.activity;

/**
 * The popup's cancel button; it closes the popup as a touch on its background does.
 */
class PopupButtonListener3 extends PopupDismissListener {

	PopupButtonListener3(MainActivity activity) {
		super(activity);
	}
}
