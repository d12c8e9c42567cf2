/*
 * Bottom share popup built from a layout. The constructor inflates the content, hides or shows its
 * rows from the flags and wires the cancel button and message row to package listeners. It gives
 * the caller's listener to the top, middle and bottom rows, then sets full width, focus, a slide
 * animation and a translucent backdrop. The content view is package-visible because
 * OutsideTouchListener reads it to find where the popup body starts.
 */
package com.quatarex.jiutao.utils.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quatarex.jiutao.R;

public class SharePopupWindow extends PopupWindow {

	View contentView;
	
	private LinearLayout messageItem;
	
	private LinearLayout topItem, middleItem, bottomItem;
	
	private ImageView cancelButton;
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi") 
	public SharePopupWindow(Activity context, View.OnClickListener listener, boolean show1st, boolean show2nd, boolean msgVisible) {
		
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's layout params are not applied; size comes from
		// setWidth and setHeight below.
		contentView = inflater.inflate(R.layout.popup_share, null);
		topItem = (LinearLayout) contentView.findViewById(R.id.popup_share_item_top);
		bottomItem = (LinearLayout) contentView.findViewById(R.id.popup_share_item_bottom);
		middleItem = (LinearLayout) contentView.findViewById(R.id.popup_share_item_middle);
		messageItem = (LinearLayout) contentView.findViewById(R.id.popup_share_item_message);
		cancelButton = (ImageView) contentView.findViewById(R.id.popup_share_item_cancel);
		
		// Top and bottom rows keep their layout state unless a flag hides them; the message row is
		// set either way.
		if (!show1st) topItem.setVisibility(View.GONE);
		if (!show2nd) bottomItem.setVisibility(View.GONE);
		
		if (msgVisible) messageItem.setVisibility(View.VISIBLE);
		else messageItem.setVisibility(View.GONE);
		
		cancelButton.setOnClickListener(new DismissClickListener(this));
		messageItem.setOnClickListener(new MessageClickListener(this, context));
		
		// One listener serves all three rows, so it has to tell them apart by the clicked view.
		middleItem.setOnClickListener(listener);
		topItem.setOnClickListener(listener);
		bottomItem.setOnClickListener(listener);

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key input instead of the window behind it.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// ARGB 0xb0000000 is black at alpha 176 of 255, dimming what lies behind.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		contentView.setOnTouchListener(new OutsideTouchListener(this));

	}
	
	/**
	 * Lets callers toggle the middle row after construction; the constructor leaves it as the
	 * layout defines.
	 */
	public void setMiddleItemVisible(boolean show) {
		if (show) middleItem.setVisibility(View.VISIBLE);
		else middleItem.setVisibility(View.GONE);
	}
}
