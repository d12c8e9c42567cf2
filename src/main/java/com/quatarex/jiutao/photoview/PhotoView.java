/*
 * Draws its picture through a matrix made of two parts: baseMatrix fits the drawable into the
 * view, and zoomMatrix holds the user's zoom and pan on top of it. Pinch, drag and double tap
 * change only zoomMatrix, and every change goes through applyMatrix, which combines the two, holds
 * the picture against the view edges and sets the result as the image matrix. baseMatrix is
 * rebuilt whenever the view size or the drawable changes.
 */
package com.quatarex.jiutao.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.quatarex.jiutao.activity.LookPhoto;

/**
 * An ImageView that fits its picture in the centre and zooms it: pinch or double tap to zoom (up
 * to three times), drag to move the zoomed picture. A single tap closes the LookPhoto it shows in.
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 3f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF rect = new RectF();
	/**
	 * Scratch array for reading matrix values, reused on every touch instead of being allocated
	 * each time.
	 */
	private final float[] values = new float[9];
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private LookPhoto activity;

	public PhotoView(Context context) {
		super(context);
		// The MATRIX scale type is what makes setImageMatrix take effect.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				// Clamps the step so the total zoom stays between 1 and MAX_SCALE; at scale 2.5 a
				// factor of 1.5 is cut to 1.2, giving 3.
				float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
				zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Scroll distances are the finger's movement reversed, hence the minus signs;
				// applyMatrix then undoes any move past an edge.
				zoomMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Toggles: a zoomed picture returns to its fitted size, otherwise it doubles
				// around the tap point.
				if (getScale() > 1f) {
					zoomMatrix.reset();
				} else {
					zoomMatrix.postScale(2f, 2f, e.getX(), e.getY());
				}
				applyMatrix();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (activity != null) {
					activity.finish();
				}
				return true;
			}
		});
	}

	public void setActivity(LookPhoto activity) {
		this.activity = activity;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Field initialisers run only after the super constructor returns, so zoomMatrix is still
		// null if this is called from within it.
		if (zoomMatrix != null) {
			zoomMatrix.reset();
			updateBaseMatrix();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// A zoomed picture keeps the drag; at normal size the pager may take it to turn the page.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
		}
		return true;
	}

	private float getScale() {
		zoomMatrix.getValues(values);
		// Reads only the x scale; every zoom step here scales both axes equally, so it equals the
		// y scale.
		return values[Matrix.MSCALE_X];
	}

	// 图片居中并完整显示在控件内
	private void updateBaseMatrix() {
		Drawable d = getDrawable();
		baseMatrix.reset();
		// Without a drawable or a laid-out size the base stays the identity, and a later
		// onSizeChanged rebuilds it.
		if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			// CENTER keeps the aspect ratio; a 2000x1000 picture in a 1000x1000 view is scaled by
			// 0.5 and moved down by 250.
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	/**
	 * Keeps the picture over the view: centred along a side where it is smaller than the view, with
	 * no gap at an edge where it is larger.
	 */
	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		Drawable d = getDrawable();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float dx = shift(rect.left, rect.right, getWidth());
			float dy = shift(rect.top, rect.bottom, getHeight());
			// The correction is also stored in zoomMatrix, so the next gesture starts from the
			// held position.
			zoomMatrix.postTranslate(dx, dy);
			drawMatrix.postTranslate(dx, dy);
		}
		setImageMatrix(drawMatrix);
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			// Centres the span; start 100 and end 300 in size 500 give (500 - 200) / 2 - 100 = 50,
			// moving it to 150..350.
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			// Larger than the view but with a gap at the start: the start is pulled back to 0.
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		// Already covers the view on both sides, so no shift.
		return 0;
	}
}
