/*
 * Drives both pulls through one number, the header's top margin. It rests at minus the header
 * height and reaches 0 when the whole header shows. It falls to minus header plus footer height
 * once the content is pushed up far enough to show the whole footer. onInterceptTouchEvent asks
 * isRefreshViewScroll whether a move starts a pull, and onTouchEvent then moves the margin, swaps
 * labels and arrows, and on release refreshes or snaps back; the complete methods return the
 * margin to rest.
 */
package com.quatarex.jiutao.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quatarex.jiutao.R;

/**
 * 上下拉刷新控件
 * Holds one AdapterView or ScrollView. Pulling it down at its top shows the header and, past the
 * header's height, refreshes (OnHeaderRefreshListener); pulling it up at its bottom shows the
 * footer and, past the footer's height, loads more (OnFooterRefreshListener). The listener ends
 * each with onHeaderRefreshComplete or onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	/**
	 * pullState takes these three values: which pull, if any, the current gesture is making.
	 */
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;
	private static final int NO_PULL = -1;

	private int lastMotionY;
	private View headerView;
	private View footerView;
	private AdapterView<?> adapterView;
	private ScrollView scrollView;
	private int headerViewHeight;
	private int footerViewHeight;
	private ImageView headerImageView;
	private ImageView footerImageView;
	private TextView headerTextView;
	private TextView footerTextView;
	private TextView headerUpdateTextView;
	private ProgressBar headerProgressBar;
	private ProgressBar footerProgressBar;
	private int headerState = PULL_TO_REFRESH;
	private int footerState = PULL_TO_REFRESH;
	private int pullState = NO_PULL;
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;
	private OnFooterRefreshListener onFooterRefreshListener;
	private OnHeaderRefreshListener onHeaderRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		// Turns the arrow half a turn over 250 ms about its own centre; fillAfter keeps it turned
		// after the animation ends, and reverseFlipAnimation turns it back.
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);

		// The header sits above the top edge, pulled in by raising its top margin.
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this, false);
		headerImageView = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		headerTextView = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerUpdateTextView = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		// Measured by hand because nothing is laid out yet; the height sizes the header and sets
		// how far it hides.
		headerViewHeight = measureHeight(headerView);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerViewHeight);
		params.topMargin = -headerViewHeight;
		// Added in the constructor, before the XML children, so the header is always child 0.
		addView(headerView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer goes below the content, out of sight until the content is pushed up.
		footerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		footerImageView = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
		footerTextView = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		footerViewHeight = measureHeight(footerView);
		// Added after the XML children, so the order is header, content, footer.
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerViewHeight));

		// Only direct children count; with several, the last AdapterView and the last ScrollView
		// found are kept.
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}

	private static int measureHeight(View child) {
		int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
		return child.getMeasuredHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture forgets the previous pull, and returning false leaves the down to the
			// child so it can scroll normally.
			lastMotionY = y;
			pullState = NO_PULL;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once a pull starts, true hands the rest of the gesture to onTouchEvent; lastMotionY
			// is not moved here, so the first delta there still counts from the down point.
			if (isRefreshViewScroll(y - lastMotionY)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastMotionY;
			// A touch that no child took comes here without passing onInterceptTouchEvent.
			if (pullState == NO_PULL && !isRefreshViewScroll(deltaY)) {
				break;
			}
			if (pullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (pullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			// Each later move is measured from the previous one, not from the down point.
			lastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release the margin decides: in a pull down a fully shown header (margin 0 or
			// more) refreshes, in a pull up a fully shown footer loads, and anything less snaps
			// back to minus the header height.
			int topMargin = getHeaderTopMargin();
			if (pullState == PULL_DOWN_STATE) {
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-headerViewHeight);
				}
			} else if (pullState == PULL_UP_STATE) {
				// With a 60 px header and a 50 px footer, the footer loads once the margin reaches
				// -110.
				if (Math.abs(topMargin) >= headerViewHeight + footerViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-headerViewHeight);
				}
			}
			break;
		}
		// Every event is consumed, so touches reaching this view never pass on to the parent's
		// onTouchEvent.
		return true;
	}

	/** Whether a move of deltaY px starts a pull, and which one. */
	private boolean isRefreshViewScroll(int deltaY) {
		// Besides answering, this records the pull in pullState; no pull can start while a refresh
		// or load runs, until the complete methods end it.
		if (headerState == REFRESHING || footerState == REFRESHING) {
			return false;
		}
		if (adapterView != null) {
			if (deltaY > 0) {
				// A list showing no rows returns false for either pull.
				View child = adapterView.getChildAt(0);
				if (child == null) {
					return false;
				}
				// A pull down starts only with item 0 showing and its top not above the list's top
				// padding.
				if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() >= adapterView.getPaddingTop()) {
					pullState = PULL_DOWN_STATE;
					return true;
				}
			} else if (deltaY < 0) {
				View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
				if (lastChild == null) {
					return false;
				}
				// A pull up starts only when the last item is showing and its bottom is inside the
				// list.
				if (lastChild.getBottom() <= adapterView.getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
					pullState = PULL_UP_STATE;
					return true;
				}
			}
		}
		if (scrollView != null) {
			View child = scrollView.getChildAt(0);
			if (deltaY > 0 && scrollView.getScrollY() == 0) {
				pullState = PULL_DOWN_STATE;
				return true;
			} else if (deltaY < 0 && child != null
					&& child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
				pullState = PULL_UP_STATE;
				return true;
			}
		}
		return false;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// Label and arrow change only when the state changes, so the flip runs once each time the
		// margin crosses 0.
		if (newTopMargin >= 0 && headerState != RELEASE_TO_REFRESH) {
			headerTextView.setText(R.string.pull_to_refresh_release_label);
			headerImageView.clearAnimation();
			headerImageView.startAnimation(flipAnimation);
			headerState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && newTopMargin > -headerViewHeight && headerState != PULL_TO_REFRESH) {
			headerTextView.setText(R.string.pull_to_refresh_pull_label);
			headerImageView.clearAnimation();
			headerImageView.startAnimation(reverseFlipAnimation);
			headerState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// The threshold is the header and footer heights together, the margin at which the footer
		// is fully in view.
		if (Math.abs(newTopMargin) >= headerViewHeight + footerViewHeight && footerState != RELEASE_TO_REFRESH) {
			footerTextView.setText(R.string.pull_to_refresh_footer_release_label);
			footerImageView.clearAnimation();
			footerImageView.startAnimation(flipAnimation);
			footerState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < headerViewHeight + footerViewHeight && footerState != PULL_TO_REFRESH) {
			footerTextView.setText(R.string.pull_to_refresh_footer_pull_label);
			footerImageView.clearAnimation();
			footerImageView.startAnimation(reverseFlipAnimation);
			footerState = PULL_TO_REFRESH;
		}
	}

	/** Moves the header by a damped share of the finger's move and returns its new top margin. */
	private int changingHeaderViewTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// Damped to 0.3: a 100 px finger move shifts the margin 30 px, so a 60 px header needs 200
		// px of pull to reach 0.
		float newTopMargin = params.topMargin + deltaY * 0.3f;
		// A pull up must not move the header down, nor a pull down move it up.
		if (deltaY > 0 && pullState == PULL_UP_STATE && Math.abs(params.topMargin) <= headerViewHeight) {
			// In a pull up with a 60 px header, a move down at the resting margin -60 returns -60
			// unchanged.
			return params.topMargin;
		}
		if (deltaY < 0 && pullState == PULL_DOWN_STATE && Math.abs(params.topMargin) >= headerViewHeight) {
			// In a pull down, a move up at -60 likewise returns -60.
			return params.topMargin;
		}
		params.topMargin = (int) newTopMargin;
		headerView.setLayoutParams(params);
		return params.topMargin;
	}

	private void headerRefreshing() {
		// REFRESHING blocks new pulls until onHeaderRefreshComplete; meanwhile margin 0 holds the
		// whole header in view.
		headerState = REFRESHING;
		setHeaderTopMargin(0);
		headerImageView.clearAnimation();
		headerImageView.setVisibility(View.GONE);
		headerProgressBar.setVisibility(View.VISIBLE);
		headerTextView.setText(R.string.pull_to_refresh_refreshing_label);
		if (onHeaderRefreshListener != null) {
			onHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		footerState = REFRESHING;
		// Holds the content raised by both heights so the whole footer stays in view.
		setHeaderTopMargin(-(headerViewHeight + footerViewHeight));
		footerImageView.clearAnimation();
		footerImageView.setVisibility(View.GONE);
		footerProgressBar.setVisibility(View.VISIBLE);
		footerTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (onFooterRefreshListener != null) {
			onFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	/** Hides the header after a refresh. */
	public void onHeaderRefreshComplete() {
		// Back to the resting margin, with the header out of sight.
		setHeaderTopMargin(-headerViewHeight);
		headerImageView.setVisibility(View.VISIBLE);
		headerTextView.setText(R.string.pull_to_refresh_pull_label);
		headerProgressBar.setVisibility(View.GONE);
		headerState = PULL_TO_REFRESH;
	}

	/** Hides the header after a refresh and shows when it was done. */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		headerUpdateTextView.setText(lastUpdated);
		onHeaderRefreshComplete();
	}

	/** Hides the footer after a load. */
	public void onFooterRefreshComplete() {
		// The header's margin also drives the footer, so resetting it lowers the content and hides
		// the footer.
		setHeaderTopMargin(-headerViewHeight);
		footerImageView.setVisibility(View.VISIBLE);
		footerTextView.setText(R.string.pull_to_refresh_footer_pull_label);
		footerProgressBar.setVisibility(View.GONE);
		footerState = PULL_TO_REFRESH;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		onHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		onFooterRefreshListener = footerRefreshListener;
	}
}
