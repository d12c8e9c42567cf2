/*
 * Opens a zero-height header container as the first row is dragged down, and a bottom margin under
 * the footer content as the last row is dragged up, both by 1/1.8 of the finger's travel.
 * headerState and the footer hint track whether the pull has passed its threshold. Releasing past
 * it sets pullRefreshing or pullLoading and calls the listener. One Scroller animates whichever
 * part is shrinking back, chosen by scrollBack, and computeScroll applies each frame.
 * headerViewHeight is 0 until set, so before that any open header counts as past the threshold.
 */
package com.quatarex.jiutao.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.quatarex.jiutao.R;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Pulling the first row down past
 * the header's height and letting go calls onRefresh; pulling the last row up, or clicking the
 * footer, calls onLoadMore. The listener ends each with stopRefresh or stopLoadMore.
 */
public class XListView extends ListView {

	/**
	 * NORMAL is below the threshold, READY is past it and LOADING is while the listener works.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/**
	 * Tells computeScroll whether the Scroller's Y is the header height or the footer margin.
	 */
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;

	private static final int SCROLL_DURATION = 400;
	/** The footer must be pulled up this far (px) before a release loads more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** A finger move of 1.8 px opens the header or footer by 1 px. */
	private static final float OFFSET_RATIO = 1.8f;

	/**
	 * -1 means no touch has been tracked since the last release.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private int scrollBack;

	private XListListener listViewListener;

	/** Added to the list as its header; its child headerContainer is as tall as the pulled part. */
	private LinearLayout headerView;
	private LinearLayout headerContainer;
	RelativeLayout headerViewContent;
	private TextView headerTimeView;
	private TextView headerHintView;
	private ImageView headerArrow;
	private ProgressBar headerProgressBar;
	private Animation rotateUpAnim;
	private Animation rotateDownAnim;
	private int headerState = STATE_NORMAL;
	/** The pull needed to refresh: the header content's height, read after the first layout. */
	int headerViewHeight;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private LinearLayout footerView;
	private View footerContent;
	private ProgressBar footerProgressBar;
	private TextView footerHintView;
	/**
	 * False at start, so the footer stays hidden until setPullLoadEnable(true).
	 */
	private boolean enablePullLoad;
	private boolean pullLoading;
	private boolean footerAdded = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		scroller = new Scroller(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		// The container starts with no height, so the header is hidden until the list is pulled.
		headerView = new LinearLayout(context);
		headerContainer = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		headerView.addView(headerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		headerViewContent = (RelativeLayout) headerContainer.findViewById(R.id.xlistview_header_content);
		headerTimeView = (TextView) headerContainer.findViewById(R.id.xlistview_header_time);
		headerHintView = (TextView) headerContainer.findViewById(R.id.xlistview_header_hint_textview);
		headerArrow = (ImageView) headerContainer.findViewById(R.id.xlistview_header_arrow);
		headerProgressBar = (ProgressBar) headerContainer.findViewById(R.id.xlistview_header_progressbar);
		addHeaderView(headerView);

		// Turns the arrow 180° over 180 ms; fillAfter keeps it turned once the animation ends.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(180);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(180);
		rotateDownAnim.setFillAfter(true);

		footerView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHintView = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		setFooterVisible(false);

		getViewTreeObserver().addOnGlobalLayoutListener(new XListHeightListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the first adapter, so it stays the last row.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// INVISIBLE keeps the content's space, so the header still opens when pulled; only the
		// state change and the refresh are blocked.
		headerViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enablePullLoad) {
			setFooterVisible(false);
			footerView.setOnClickListener(null);
		} else {
			// Clears a load still marked as running, so a new one can start.
			pullLoading = false;
			setFooterVisible(true);
			setFooterState(STATE_NORMAL);
			footerView.setOnClickListener(new XListLoadClickListener(this));
		}
	}

	public void setXListViewListener(XListListener l) {
		listViewListener = l;
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			// With pullRefreshing now false, the header scrolls back to 0.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		headerTimeView.setText(time);
	}

	void startLoadMore() {
		// A click and a pull can both get here; only the first starts a load.
		if (pullLoading) {
			return;
		}
		pullLoading = true;
		setFooterState(STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	private void setFooterVisible(boolean visible) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		// A height of 0 together with GONE hides the footer row.
		lp.height = visible ? LinearLayout.LayoutParams.WRAP_CONTENT : 0;
		footerContent.setLayoutParams(lp);
		footerContent.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void setFooterState(int state) {
		footerProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		footerHintView.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		// NORMAL and LOADING share the normal hint; under LOADING the hint is hidden anyway.
		footerHintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int height) {
		// A negative margin is ignored and the old one kept: a margin of 10 with a delta of -30
		// stays at 10.
		if (height < 0) {
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		lp.bottomMargin = height;
		footerContent.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		// Repeating the same state is ignored, so the arrow doesn't restart its animation on every
		// move.
		if (state == headerState) {
			return;
		}
		if (state == STATE_LOADING) {
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.INVISIBLE);
			headerProgressBar.setVisibility(View.VISIBLE);
		} else {
			headerArrow.setVisibility(View.VISIBLE);
			headerProgressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case STATE_NORMAL:
			// The arrow turns back only if it had been turned up.
			if (headerState == STATE_READY) {
				headerArrow.startAnimation(rotateDownAnim);
			}
			if (headerState == STATE_LOADING) {
				headerArrow.clearAnimation();
			}
			headerHintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			headerArrow.clearAnimation();
			headerArrow.startAnimation(rotateUpAnim);
			headerHintView.setText(R.string.xlistview_header_hint_ready);
			break;
		case STATE_LOADING:
			headerHintView.setText(R.string.xlistview_header_hint_loading);
			break;
		}
		headerState = state;
	}

	private int getHeaderVisibleHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
		// A push up can't go below 0; 20 plus -35 gives 0.
		lp.height = Math.max(height, 0);
		headerContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (enablePullRefresh && !pullRefreshing) {
			// With headerViewHeight 60, a height of 61 is READY and 60 is NORMAL.
			setHeaderState(getHeaderVisibleHeight() > headerViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the header row at the top while it grows.
		setSelection(0);
	}

	/** Scrolls the header back: to its full height while refreshing, else out of sight. */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// Nothing to animate when the header is hidden. While refreshing, a header at or below
		// full height stays where it is.
		if (height == 0 || (pullRefreshing && height <= headerViewHeight)) {
			return;
		}
		int finalHeight = pullRefreshing ? headerViewHeight : 0;
		scrollBack = SCROLL_BACK_HEADER;
		// For a height of 150 while refreshing with a full height of 60, this scrolls from 150 by
		// -90.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// Positive for an upward pull.
		int height = getFooterBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			// A margin of 45 pulled up by 10 gives 55, which is past 50, so the state is READY.
			setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Gives a start point to a gesture whose DOWN was not seen here.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// An open header also shrinks on a push up, since the test takes either an open header
			// or a downward move.
			if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// At the top: a pull down opens the header.
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (enablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// At the bottom: a pull up lifts the footer.
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// The refresh starts only if the header is past full height at release.
				if (enablePullRefresh && !pullRefreshing && getHeaderVisibleHeight() > headerViewHeight) {
					pullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				}
				// Runs either way: it settles at full height while refreshing and otherwise hides
				// the header.
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				// A margin of 51 at release starts a load.
				if (enablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Always passed on, so the ListView still scrolls and clicks.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				setHeaderVisibleHeight(scroller.getCurrY());
			} else {
				setFooterBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		// Lets the ListView run its own fling scrolling too.
		super.computeScroll();
	}
}
