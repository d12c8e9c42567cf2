/*
 * Image view that draws its content shifted upward by half of the last translation set, and
 * redraws whenever that value changes.
 */
package com.quatarex.jiutao.flavienlaurent.notboringactionbar;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

public class ParallaxImageView extends ImageView {

	private int currentTranslation;//图片位移距离

	public ParallaxImageView(Context context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		// Unary minus applies before the division, which truncates toward zero, so a translation
		// of 101 shifts the image up 50 pixels.
		canvas.translate(0, -currentTranslation/2);
		super.draw(canvas);
		canvas.restore();
	}

	public void setCurrentTranslation(int currentTranslation) {
		this.currentTranslation = currentTranslation;
		invalidate();
	}

}
