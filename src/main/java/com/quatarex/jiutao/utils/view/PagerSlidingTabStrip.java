/*
 * Keeps a LinearLayout of TextView tabs inside a horizontal scroll view in step with a ViewPager.
 * setViewPager takes over the pager's page listener and calls notifyDataSetChanged, which rebuilds
 * the tabs from the adapter and restyles them. The public position fields feed onDraw, which
 * places the line, while scrollToChild moves the strip so a tab stays in view.
 */
package com.quatarex.jiutao.utils.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page, titled by the adapter's page titles (each followed
 * by its number when numbers are set). A line under the tabs follows the pager's scroll, the
 * selected tab is marked selected, and a tab click turns the pager to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int INDICATOR_COLOR = 0xFF1E88E5;

	/**
	 * Tabs are sized to their text, and the strip scrolls when together they are wider than the
	 * view.
	 */
	private LinearLayout.LayoutParams defaultTabLayoutParams;
	/**
	 * Width 0 with weight 1 splits the width evenly among the tabs when shouldExpand is set.
	 */
	private LinearLayout.LayoutParams expandedTabLayoutParams;

	private final TabPageChangeListener pageListener = new TabPageChangeListener(this);
	/** Also told of every page change. */
	public ViewPager.OnPageChangeListener delegatePageListener;

	public LinearLayout tabsContainer;
	public ViewPager pager;

	/**
	 * The adapter's count at the last rebuild; styling and drawing loop over this, not over the
	 * container's children.
	 */
	private int tabCount;

	/** The page the pager's scroll starts from, and how far (0 to 1) it is towards the next one. */
	public int currentPosition = 0;
	public float currentPositionOffset = 0f;
	public int selectedPosition = 0;

	private final Paint rectPaint;

	private boolean shouldExpand = false;
	/** How far (px) the current tab is kept from the left edge while the strip scrolls. */
	private int scrollOffset = 52;
	private int indicatorHeight = 3;
	private int tabPadding = 12;
	private int tabTextSize = 14;
	private int tabTextColorResId = 0;
	/**
	 * The last x given to scrollTo, so an unchanged position does not scroll again.
	 */
	private int lastScrollX = 0;
	private String[] numStr;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// setFillViewport lets the tabs stretch to the full width when they are narrower than the
		// strip.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// The defaults above are in dp and sp; at density 2 the 52 dp offset becomes 104 px.
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, getResources().getDisplayMetrics());
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, getResources().getDisplayMetrics());
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, getResources().getDisplayMetrics());
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, getResources().getDisplayMetrics());

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
		rectPaint.setColor(INDICATOR_COLOR);

		defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
	}

	/** The pager needs its adapter before it is attached. */
	@SuppressWarnings("deprecation")
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// This replaces any listener already on the pager; other code registers through
		// setOnPageChangeListener on the strip instead.
		pager.setOnPageChangeListener(pageListener);
		currentPosition = pager.getCurrentItem();
		selectedPosition = pager.getCurrentItem();
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	/** Rebuilds the tabs from the pager's adapter. */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// pager must already be set; setShouldExpand and setTabTitles check this before calling
		// here.
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			// Title Shops with numStr[0] = 3 becomes Shops(3); a short array or a null entry
			// leaves the title alone, and a null title becomes empty.
			if (numStr != null && i < numStr.length && numStr[i] != null) {
				title = (title == null ? "" : title) + "(" + numStr[i] + ")";
			}
			addTextTab(i, title == null ? "" : title.toString());
		}
		updateTabStyles();
		getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
	}

	private void addTextTab(int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setFocusable(true);
		tab.setOnClickListener(new TabClickListener(this, position));
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
	}

	public void updateTabStyles() {
		// getColorStateList reads a plain colour as well as a selector.
		ColorStateList textColor = tabTextColorResId != 0 ? getResources().getColorStateList(tabTextColorResId) : null;
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			v.setSelected(i == selectedPosition);
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				if (textColor != null) {
					tab.setTextColor(textColor);
				}
			}
		}
	}

	/** Scrolls the strip so the tab at position, moved by offset px, stays in sight. */
	public void scrollToChild(int position, int offset) {
		if (tabCount == 0) {
			return;
		}
		// Tab left 300, offset 40 and scrollOffset 104: the strip scrolls to 236.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// The first tab with no offset scrolls to its own left edge instead of scrollOffset before
		// it.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Layout previews draw nothing here, and an empty strip has no tab to draw under.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		int height = getHeight();
		// The line sits under the current tab, moving towards the next one with the pager.
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Tab 0 to 100, next tab 100 to 250 and offset 0.4 give a line from 40 to 160.
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		// The layout params are chosen only in addTextTab, so the change shows only after a
		// rebuild.
		if (pager != null) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Taken in pixels, unlike the 14 sp default that the constructor converts.
	 */
	public void setTextSize(int textSizePx) {
		tabTextSize = textSizePx;
		updateTabStyles();
	}

	/** A colour or a colour selector; a selector can mark the selected tab. */
	public void setTextColorResource(int resId) {
		tabTextColorResId = resId;
		updateTabStyles();
	}

	/** Sets the numbers shown after the page titles, one per tab. */
	public void setTabTitles(String[] numbers) {
		numStr = numbers;
		// Without a pager, the numbers wait for the rebuild in setViewPager.
		if (pager != null) {
			notifyDataSetChanged();
		}
	}

	/** Shows new numbers on tabs that are already built. */
	public void setnumStr(String[] numbers) {
		setTabTitles(numbers);
	}
}
