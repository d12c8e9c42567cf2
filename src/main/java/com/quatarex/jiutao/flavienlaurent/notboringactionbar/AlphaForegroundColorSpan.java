/*
 * Text span that paints its text in the span's color, keeping red, green and blue but replacing
 * the alpha channel with the alpha field scaled to 0–255.
 */
package com.quatarex.jiutao.flavienlaurent.notboringactionbar;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class AlphaForegroundColorSpan extends ForegroundColorSpan {

	private float alpha = 1.0F;

	public AlphaForegroundColorSpan(int color) {//颜色转化
		super(color);
	}

	private int buildColor() {
		int originColor = getForegroundColor();
		// The alpha byte is truncated, not rounded: 1.0 gives 255 and 0.5 gives 127.
		return Color.argb((int) (255 * alpha),
							Color.red(originColor),
							Color.green(originColor),
							Color.blue(originColor));
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setColor(buildColor());//改变颜色
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeFloat(alpha);
	}

}
