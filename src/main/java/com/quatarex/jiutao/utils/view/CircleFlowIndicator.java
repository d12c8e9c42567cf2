/*
 * Draws the dots from the attached ViewFlow's adapter count, width and scroll. setViewFlow
 * attaches the flow. onFlowScrolled and onItemClick refresh the width and scroll, show the view
 * and restart the fade timer, and onDraw turns the scroll into the filled dot's place.
 * animationListener hides the view when an animation it is set on ends.
 */
package com.quatarex.jiutao.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.quatarex.jiutao.R;

/**
 * A row of dots under a ViewFlow, one per adapter view; the filled dot follows the flow's scroll.
 * With a fadeOut time set (attribute fadeOut, in ms) the dots fade out after the flow comes to
 * rest and show again when it moves.
 */
public class CircleFlowIndicator extends View implements FlowListener {

	private static final int ACTIVE_COLOR = 0xFFFFFFFF;
	private static final int INACTIVE_COLOR = 0x88FFFFFF;

	private float radius = 4;
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow viewFlow;
	/** The flow's scroll, as if all its views were laid out side by side. */
	int currentScroll = 0;
	private int flowWidth = 0;
	/** Milliseconds of rest before the dots fade out; 0 keeps them shown. */
	int fadeOutTime = 0;
	private IndicatorFadeTask timer;
	Animation animation;
	final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			setVisibility(View.INVISIBLE);
		}
	};

	public CircleFlowIndicator(Context context) {
		super(context);
		init(null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		// Four dp in pixels: at density 2 the radius is 8 px, replacing the field's 4 before any
		// measure.
		radius = 4 * getResources().getDisplayMetrics().density;
		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(ACTIVE_COLOR);
		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(INACTIVE_COLOR);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
			// Without the attribute, or from the one-argument constructor, fadeOutTime stays 0 and
			// the dots never fade.
			fadeOutTime = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
			a.recycle();
		}
	}

	private int getCount() {
		return viewFlow != null && viewFlow.getAdapter() != null ? viewFlow.getAdapter().getCount() : 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		float circleSeparation = 4 * radius;
		// The row of dots is centred in the view.
		float leftPadding = (getWidth() - (count - 1) * circleSeparation) / 2;
		float centerY = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(leftPadding + i * circleSeparation, centerY, radius, inactivePaint);
		}
		// A scroll of 1.5 flow widths gives cx = 1.5 * 32 = 48, halfway between the second and
		// third dots; with flowWidth 0, before the flow is laid out, the filled dot sits on the
		// first.
		float cx = flowWidth != 0 ? currentScroll * circleSeparation / flowWidth : 0;
		if (count > 0) {
			canvas.drawCircle(leftPadding + cx, centerY, radius, activePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Three dots of radius 8 with no padding want 97 px by 17 px; resolveSize then fits these
		// to the parent's specs.
		int wanted = (int) (getPaddingLeft() + getPaddingRight() + getCount() * 4 * radius + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void setViewFlow(ViewFlow viewFlow) {
		resetTimer();
		this.viewFlow = viewFlow;
		flowWidth = viewFlow.getWidth();
		requestLayout();
		invalidate();
	}

	@Override
	public void onFlowScrolled(int x, int oldl, int oldt, int t) {
		// setViewFlow must have been called first, since viewFlow is read here.
		setVisibility(View.VISIBLE);
		resetTimer();
		flowWidth = viewFlow.getWidth();
		currentScroll = x;
		invalidate();
	}

	/** Told the view and position the flow came to rest on. */
	@Override
	public void onItemClick(View v, int pos) {
		setVisibility(View.VISIBLE);
		resetTimer();
		flowWidth = viewFlow.getWidth();
		currentScroll = pos * flowWidth;
		invalidate();
	}

	private void resetTimer() {
		if (fadeOutTime > 0) {
			// A new task is started only when none exists or the last one has stopped running;
			// otherwise the running one is reset.
			if (timer == null || !timer.running) {
				timer = new IndicatorFadeTask(this);
				// Not on the serial executor: the wait would hold up the app's other tasks.
				timer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				timer.reset();
			}
		}
	}
}
