/*
 * Wraps a JJButton and draws a count over it when the count is positive, using image 60 and
 * A.a.paintNum. The number's position is only computed in setPosition, so call it before paint or
 * the count is drawn at the origin.
 */
package com.zalvetro.object.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.JPoint;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.JJButton;
import com.gameFrame.pic.Pic;
import com.gameFrame.util.A;

public class IconButton {
	public JJButton itemButn;
	private int px, py;
	private Bitmap numBitmap;
	private int num;

	public IconButton(JJButton itemButn) {
		this.itemButn = itemButn;
		numBitmap = Pic.imageSrcs(60);

	}

	public IconButton(JJButton itemButn, int num) {
		this(itemButn);
		this.num = num;
	}

	public JPoint getCenter() {
		return itemButn.getCenter();
	}

	public int getNum() {
		return num;
	}

	/**
	 * 获取左上角坐标值
	 */
	public JPoint getPosition() {
		return itemButn.getPosition();
	}

	public boolean isClick(TouchEvent touch) {
		return itemButn.isClick(touch);
	}

	public void paint(Canvas canvas, Paint paint) {
		itemButn.paint(canvas, paint);
		// Zero and negative counts draw no number.
		if (num > 0) {
			A.a.paintNum(canvas, paint, numBitmap, num, px, py);
		}
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * 设置左上角坐标
	 */
	public void setPosition(float x, float y) {
		itemButn.setPosition(x, y);
		// Example: a button at (100, 200) puts the number at (124, 245).
		px = (int) itemButn.getPosition().x + 24;
		py = (int) itemButn.getPosition().y + 45;
	}

}
