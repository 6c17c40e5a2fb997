/*
 * A single shared veil that darkens the 800x480 screen and fades out over seven paints after
 * playTransitionUI.
 */
package com.zalvetro.tool;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Screen transition: a black veil over the 800x480 screen that fades out, one step per paint.
 */
public class ShareCtrl {
	public static ShareCtrl sc = new ShareCtrl();
	private final int[] alphas = { 224, 192, 160, 128, 96, 64, 32 };
	/**
	 * Starting at the table's length keeps the veil off until playTransitionUI is called.
	 */
	private int index = alphas.length;

	/** Starts the transition again from its first frame. */
	public void playTransitionUI() {
		index = 0;
	}

	/** Draws the current frame, if the transition runs; the paint comes back as it was. */
	public void paintTransitionUI(Canvas canvas, Paint paint) {
		if (index < alphas.length) {
			// Colour and style are saved and put back, so the shared paint is left unchanged.
			int color = paint.getColor();
			Paint.Style style = paint.getStyle();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(alphas[index], 0, 0, 0));
			canvas.drawRect(0, 0, 800, 480, paint);
			paint.setColor(color);
			paint.setStyle(style);
			// The veil advances one step per paint, so the fade lasts seven frames whatever their
			// length.
			index++;
		}
	}
}
