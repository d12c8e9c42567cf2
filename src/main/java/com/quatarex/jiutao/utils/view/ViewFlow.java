/*
 * Pages through an adapter's items by keeping a window of consecutive adapter positions built as
 * children, each as wide as the flow and laid edge to edge. Touch handling switches between rest
 * and drag, scrolling by the finger while dragging. On release, a fling or the nearest page picks
 * a target buffer slot, and snapToScreen starts the Scroller. computeScroll steps that scroll and,
 * once it ends, moves currentAdapterIndex by as many slots as the view moved, rebuilds the window
 * with refreshViews and notifies the indicator and listener. The shown child always starts at
 * currentBufferIndex times the width.
 */
package com.quatarex.jiutao.utils.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Shows an Adapter's views side by side, one screen at a time; a horizontal swipe moves to the
 * next or previous one. Only the shown view and up to sideBuffer views on each side are built.
 * The indicator and the selection listener are told each view that comes to rest.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Pixels per second, the unit computeCurrentVelocity(1000, …) gives; a faster release turns
	 * the page even when less than half of it was dragged.
	 */
	private static final int SNAP_VELOCITY = 1000;
	/**
	 * Marks nextScreen as having no snap pending, so computeScroll leaves the indices alone.
	 */
	private static final int INVALID_SCREEN = -1;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * Kept in the same order as the children: element 0 holds the first built adapter position.
	 * refreshViews hands these views back to the adapter as convert views.
	 */
	private final LinkedList<View> loadedViews = new LinkedList<View>();
	/** Index of the shown view among the built ones (loadedViews and the children). */
	int currentBufferIndex;
	/** Index of the shown view in the adapter. */
	int currentAdapterIndex;
	/**
	 * With 2, at most five views are built; at adapter index 1 of 10, positions 0 to 3 are built
	 * and currentBufferIndex is 1.
	 */
	private int sideBuffer = 2;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchState = TOUCH_STATE_REST;
	private float lastMotionX;
	private int touchSlop;
	private int maximumVelocity;
	/**
	 * Buffer index the running snap will end on.
	 */
	private int nextScreen = INVALID_SCREEN;
	/**
	 * Makes the first layout scroll to the current view even when changed is false.
	 */
	private boolean firstLayout = true;
	private OnViewSelectedListener viewSelectedListener;
	Adapter adapter;
	private FlowDataObserver dataSetObserver;
	private FlowListener indicator;
	/**
	 * Starts at -1 so the first orientation seen always counts as a change.
	 */
	private int lastOrientation = -1;

	/** Restores the selection once the flow has its new size after a rotation. */
	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new FlowLayoutListener(this);

	public ViewFlow(Context context) {
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		scroller = new Scroller(getContext());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		// The velocity cap limits what a fling can reach.
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation != lastOrientation) {
			lastOrientation = newConfig.orientation;
			getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Every child is exactly as wide as the flow; a flow without a fixed height takes the
		// tallest child's.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		// An unspecified height is passed on unchanged, so each child picks its own height.
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(heightSize, heightMode);
		int maxChildHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
		}
		// Under AT_MOST the tallest child is cut to the limit; for a tallest child of 300 and a
		// limit of 250, the height is 250.
		int height = heightMode == MeasureSpec.EXACTLY ? heightSize
				: heightMode == MeasureSpec.AT_MOST ? Math.min(maxChildHeight, heightSize) : maxChildHeight;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// With width 480, child i is laid at 480·i, since every child is measured to the flow's
		// width.
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
		// At rest the shown view is kept in place, whatever the new size.
		if ((changed || firstLayout) && touchState == TOUCH_STATE_REST && scroller.isFinished()) {
			firstLayout = false;
			// For currentBufferIndex 2 and a width of 480, this scrolls to 960.
			scrollTo(currentBufferIndex * (r - l), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = x;
			// A DOWN during a running snap intercepts at once, so the finger catches the moving
			// page.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchState != TOUCH_STATE_SCROLLING && Math.abs(x - lastMotionX) > touchSlop) {
				startDragging(x);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchState = TOUCH_STATE_REST;
			recycleVelocityTracker();
			break;
		}
		// True hands the rest of the gesture to onTouchEvent.
		return touchState == TOUCH_STATE_SCROLLING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Drops movements recorded while intercepting, so the velocity covers this gesture
			// only.
			velocityTracker.clear();
			velocityTracker.addMovement(ev);
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			touchState = TOUCH_STATE_REST;
			return true;
		case MotionEvent.ACTION_MOVE:
			velocityTracker.addMovement(ev);
			if (touchState != TOUCH_STATE_SCROLLING && Math.abs(x - lastMotionX) > touchSlop) {
				startDragging(x);
			}
			if (touchState == TOUCH_STATE_SCROLLING) {
				// Positive when the finger moves left, which scrolls the content right.
				int deltaX = (int) (lastMotionX - x);
				lastMotionX = x;
				int scrollX = getScrollX();
				// The flow never scrolls left of 0; at scrollX 30, a delta of -50 scrolls by -30.
				if (deltaX < 0 && scrollX > 0) {
					scrollBy(Math.max(-scrollX, deltaX), 0);
				} else if (deltaX > 0) {
					// Room left before the last child's right edge reaches the flow's right edge;
					// with five children of width 480 and scrollX 1800, this is 2400 − 1800 − 480
					// = 120.
					int availableToScroll = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth();
					if (availableToScroll > 0) {
						scrollBy(Math.min(availableToScroll, deltaX), 0);
					}
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			velocityTracker.addMovement(ev);
			if (touchState == TOUCH_STATE_SCROLLING) {
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int velocityX = (int) velocityTracker.getXVelocity();
				// A positive velocity means the finger moved right, which shows the previous view.
				// A fling moves one page at most.
				if (velocityX > SNAP_VELOCITY && currentBufferIndex > 0) {
					snapToScreen(currentBufferIndex - 1);
				} else if (velocityX < -SNAP_VELOCITY && currentBufferIndex < getChildCount() - 1) {
					snapToScreen(currentBufferIndex + 1);
				} else {
					snapToDestination();
				}
			}
			touchState = TOUCH_STATE_REST;
			recycleVelocityTracker();
			return true;
		case MotionEvent.ACTION_CANCEL:
			snapToDestination();
			touchState = TOUCH_STATE_REST;
			recycleVelocityTracker();
			return true;
		}
		return false;
	}

	private void startDragging(float x) {
		touchState = TOUCH_STATE_SCROLLING;
		lastMotionX = x;
		// A horizontal drag is the flow's; a scrolling parent must not take it over.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			// The scroll is given as if all adapter views were laid out side by side.
			int x = h + (currentAdapterIndex - currentBufferIndex) * getWidth();
			indicator.onFlowScrolled(x, oldh, oldv, v);
		}
	}

	/** Snaps to the view that covers most of the flow. */
	private void snapToDestination() {
		int width = getWidth();
		if (width == 0) {
			return;
		}
		// Rounds to the nearest page: scrollX 700 at width 480 gives (700 + 240) / 480 = 1.
		snapToScreen((getScrollX() + width / 2) / width);
	}

	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		nextScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration is 2 ms per pixel, so 480 px takes 960 ms. A zero delta ends at once, and
		// computeScroll then sees no direction.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			// Built views are consecutive adapter positions, so slots moved equal adapter steps.
			int direction = nextScreen - currentBufferIndex;
			nextScreen = INVALID_SCREEN;
			// Snapping back to the same view rebuilds nothing and notifies no one.
			if (direction != 0) {
				currentAdapterIndex += direction;
				refreshViews();
				notifySelected();
			}
		}
	}

	/**
	 * Rebuilds the views around currentAdapterIndex, reusing the old ones as convert views, and
	 * shows the current one.
	 */
	void refreshViews() {
		// The old views are copied before clearing so they can be reused. They are handed out in
		// their old order, not matched by position.
		ArrayList<View> recycled = new ArrayList<View>(loadedViews);
		loadedViews.clear();
		removeAllViewsInLayout();
		if (adapter == null || adapter.getCount() == 0) {
			currentAdapterIndex = 0;
			currentBufferIndex = 0;
			requestLayout();
			return;
		}
		// Clamps a stale index; with 3 items, index 10 becomes 2.
		currentAdapterIndex = Math.max(0, Math.min(currentAdapterIndex, adapter.getCount() - 1));
		int first = Math.max(0, currentAdapterIndex - sideBuffer);
		int last = Math.min(adapter.getCount() - 1, currentAdapterIndex + sideBuffer);
		for (int position = first; position <= last; position++) {
			View convertView = recycled.isEmpty() ? null : recycled.remove(0);
			loadedViews.addLast(makeAndAddView(position, convertView));
		}
		// At index 7 with sideBuffer 2, first is 5 and the buffer index is 2; at index 0 both are
		// 0.
		currentBufferIndex = currentAdapterIndex - first;
		requestLayout();
		// Before the first layout the width is 0, so this scrolls to 0 and onLayout's firstLayout
		// pass sets the real offset.
		scrollTo(currentBufferIndex * getWidth(), 0);
		invalidate();
	}

	private View makeAndAddView(int position, View convertView) {
		View child = adapter.getView(position, convertView, this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// No layout is requested per child; the single requestLayout in refreshViews covers them
		// all.
		addViewInLayout(child, -1, params, true);
		return child;
	}

	private void notifySelected() {
		// Null when nothing is built, and the listeners receive that null.
		View view = getSelectedView();
		if (indicator != null) {
			indicator.onItemClick(view, currentAdapterIndex);
		}
		if (viewSelectedListener != null) {
			viewSelectedListener.onItemSelected(view, currentAdapterIndex);
		}
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		setAdapter(adapter, 0);
	}

	public void setAdapter(Adapter adapter, int initialPosition) {
		// The old adapter is released first so it stops notifying this flow.
		if (this.adapter != null && dataSetObserver != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			dataSetObserver = new FlowDataObserver(this);
			this.adapter.registerDataSetObserver(dataSetObserver);
		}
		setSelection(initialPosition);
	}

	public void setFlowIndicator(FlowListener flowIndicator) {
		indicator = flowIndicator;
		indicator.setViewFlow(this);
		// The new indicator learns the current position at once.
		notifySelected();
	}

	public void setOnViewSelectedListener(OnViewSelectedListener listener) {
		viewSelectedListener = listener;
	}

	@Override
	public View getSelectedView() {
		return currentBufferIndex < loadedViews.size() ? loadedViews.get(currentBufferIndex) : null;
	}

	@Override
	public int getSelectedItemPosition() {
		return currentAdapterIndex;
	}

	@Override
	public void setSelection(int position) {
		// Cancels any pending snap so computeScroll can't shift the index after this jump.
		nextScreen = INVALID_SCREEN;
		scroller.forceFinished(true);
		// Out-of-range positions are clamped by refreshViews.
		currentAdapterIndex = position;
		refreshViews();
		if (adapter != null && adapter.getCount() > 0) {
			notifySelected();
		}
	}
}
