package com.quatarex.jiutao.utils.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewFlowTest {

	@Test
	public void swipeMovesToTheNextViewAndTellsTheIndicator() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		ViewFlow flow = new ViewFlow(activity);
		CircleFlowIndicator indicator = new CircleFlowIndicator(activity);
		root.addView(flow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
		root.addView(indicator);
		activity.setContentView(root);
		flow.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "0", "1", "2" }), 0);
		flow.setFlowIndicator(indicator);
		shadowOf(Looper.getMainLooper()).idle();

		int width = flow.getWidth();
		long t = SystemClock.uptimeMillis();
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 10, 100, 0));
		for (int i = 1; i <= 5; i++) {
			float x = width - 10 - (width - 20) * i / 5f;
			flow.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 100, 0));
		}
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, 100, 0));
		// The snap runs frame by frame, as the screen draws.
		Canvas canvas = new Canvas(Bitmap.createBitmap(width, 300, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 50 && flow.getSelectedItemPosition() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			root.draw(canvas);
		}

		assertEquals(1, flow.getSelectedItemPosition());
		assertEquals("1", ((TextView) flow.getSelectedView()).getText().toString());
		assertEquals(width, flow.getScrollX());
		assertEquals(width, indicator.currentScroll);
	}
}
