/*
 * Wraps a JJCheckButton and always draws its count with image 125, offset from the button by
 * setPosition. Touch handling returns the check button's own keyAction result.
 */
package com.zalvetro.object.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.JPoint;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.JJCheckButton;
import com.gameFrame.pic.Pic;
import com.gameFrame.util.A;

public class ItemButton {
	private JJCheckButton itemButn;
	private int px, py;
	private Bitmap numBitmap;
	private int num;

	public ItemButton(JJCheckButton itemButn) {
		this.itemButn = itemButn;
		numBitmap = Pic.imageSrcs(125);
	}

	public ItemButton(JJCheckButton itemButn, int num) {
		this(itemButn);
		this.num = num;
	}

	public JPoint getCenter() {
		return itemButn.getCenter();
	}

	public int keyAction(TouchEvent touch) {
		return itemButn.keyAction(touch);
	}

	public void paint(Canvas canvas, Paint paint) {
		itemButn.paint(canvas, paint);
		// Unlike IconButton, this draws the number even when num is 0 or negative.
		A.a.paintNum(canvas, paint, numBitmap, num, px, py);
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPosition(float x, float y) {
		itemButn.setPosition(x, y);
		// Example: a button at (10, 20) places the number at (111, 140).
		px = (int) itemButn.getPosition().x + 101;
		py = (int) itemButn.getPosition().y + 120;
	}

	public void setSelected(boolean isSelected) {
		// Sets the check button's flag directly without going through its touch handling.
		this.itemButn.isSelect = isSelected;
	}
}
