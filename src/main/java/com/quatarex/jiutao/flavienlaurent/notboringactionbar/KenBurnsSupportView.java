/*
 * Cycles header images behind other content. swapImage loads the next resource into the back
 * ImageView, brings it forward and cross-fades it in. It then starts a random zoom-and-pan that
 * lasts one swap period. Posting of swapImageRunnable, a KenBurnsRunner built on this view, is
 * tied to the window: attaching restarts the cycle, detaching removes the pending post, and
 * setResourceIds restarts from the first image.
 */
package com.quatarex.jiutao.flavienlaurent.notboringactionbar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Random;

/**
 * 头部背景图：多张图片轮流淡入，每张缓慢放大平移（Ken Burns 效果）。
 * Two stacked ImageViews take turns: every swapDelay ms the hidden one takes the next image,
 * fades in over fadeDuration ms and drifts while the other fades out.
 */
public class KenBurnsSupportView extends FrameLayout {

	/**
	 * Created with the constructing thread's looper, normally the main thread, so posted work runs
	 * where the views may be touched.
	 */
	final Handler handler = new Handler();
	private int[] resourceIds;
	private ImageView[] imageViews;
	/** The ImageView in front; -1 before the first swap. */
	private int activeImageIndex = -1;
	/** The next image to show, as an index into resourceIds. */
	private int nextResourceIndex = 0;
	private final Random random = new Random();
	final int swapDelay = 10000;
	final int fadeDuration = 500;
	private final float maxScaleFactor = 1.5F;
	private final float minScaleFactor = 1.2F;

	final Runnable swapImageRunnable = new KenBurnsRunner(this);

	public KenBurnsSupportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageViews = new ImageView[2];
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i] = new ImageView(context);
			imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Both views fill the frame, so the one brought to the front fully covers the other.
			addView(imageViews[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	/** 设置轮播的图片 */
	public void setResourceIds(int... resourceIds) {
		this.resourceIds = resourceIds;
		nextResourceIndex = 0;
		activeImageIndex = -1;
		handler.removeCallbacks(swapImageRunnable);
		// Without a window token the view is detached, and onAttachedToWindow posts the runnable
		// later instead.
		if (getWindowToken() != null) {
			handler.post(swapImageRunnable);
		}
	}

	/** Brings the next image to the front. */
	void swapImage() {
		if (resourceIds == null || resourceIds.length == 0) {
			return;
		}
		int inactiveIndex = activeImageIndex;
		// From -1 this picks 0, then alternates 0, 1, 0, 1 on each swap.
		activeImageIndex = activeImageIndex == 0 ? 1 : 0;
		ImageView active = imageViews[activeImageIndex];
		active.setImageResource(resourceIds[nextResourceIndex]);
		// Wraps around: with three resources the order is 0, 1, 2, 0.
		nextResourceIndex = (nextResourceIndex + 1) % resourceIds.length;
		active.bringToFront();
		animate(active);
		if (inactiveIndex == -1) {
			// The first image shows at once.
			active.setAlpha(1.0f);
			return;
		}
		AnimatorSet fade = new AnimatorSet();
		fade.setDuration(fadeDuration);
		// Both animators share the 500 ms duration, so one image fades out while the other fades
		// in.
		fade.playTogether(ObjectAnimator.ofFloat(imageViews[inactiveIndex], "alpha", 1.0f, 0.0f),
				ObjectAnimator.ofFloat(active, "alpha", 0.0f, 1.0f));
		fade.start();
	}

	/** A slow zoom and drift between two random scales and positions, as long as one swap. */
	private void animate(ImageView view) {
		float fromScale = pickScale();
		float toScale = pickScale();
		float fromX = pickTranslation(view.getWidth(), fromScale);
		float fromY = pickTranslation(view.getHeight(), fromScale);
		float toX = pickTranslation(view.getWidth(), toScale);
		float toY = pickTranslation(view.getHeight(), toScale);
		AnimatorSet set = new AnimatorSet();
		set.setDuration(swapDelay);
		set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale),
				ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale),
				ObjectAnimator.ofFloat(view, "translationX", fromX, toX),
				ObjectAnimator.ofFloat(view, "translationY", fromY, toY));
		set.start();
	}

	private float pickScale() {
		// Uniform between 1.2 and 1.5. Because the scale never drops below 1.2, the image always
		// overflows the view.
		return minScaleFactor + random.nextFloat() * (maxScaleFactor - minScaleFactor);
	}

	/** A shift that keeps the scaled image over the whole view. */
	private float pickTranslation(int size, float scale) {
		// With a width of 1000 and a scale of 1.5, the image overhangs the view by 250 on each
		// side of the centre. The result stays within plus or minus 250, so no edge shows.
		return size * (scale - 1.0f) * (random.nextFloat() - 0.5f);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing first keeps a single pending copy if the view is attached again.
		handler.removeCallbacks(swapImageRunnable);
		handler.post(swapImageRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(swapImageRunnable);
	}
}
