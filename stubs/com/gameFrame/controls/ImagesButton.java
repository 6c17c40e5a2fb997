package com.gameFrame.controls;

// Stands in for the com.gameFrame framework's ImagesButton (a w x h button from a Pic image, with an optional number).

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.gameFrame.pic.Pic;
import com.gameFrame.util.A;

public class ImagesButton extends JJButton {
	private Bitmap numBitmap;
	private int number, numX, numY;

	public ImagesButton(int imageId, int w, int h) {
		super(Pic.imageSrcs(imageId));
		this.w = w;
		this.h = h;
	}

	/** number is drawn with the digit strip numImageId. */
	public ImagesButton(int imageId, int w, int h, int numImageId, int number) {
		this(imageId, w, h);
		numBitmap = Pic.imageSrcs(numImageId);
		this.number = number;
	}

	/** (x, y) the top-left, (numX, numY) the number's offset from it. */
	public void setPosition(int x, int y, int numX, int numY) {
		setPosition(x, y);
		this.numX = numX;
		this.numY = numY;
	}

	public int getX() {
		return (int) x;
	}

	public int getY() {
		return (int) y;
	}

	/** The layer under the button: nothing. */
	public void paintData(Canvas c, Paint p) {
	}

	/** The w x h top-left part of the image, at the top-left. */
	public void paint(Canvas c, Paint p) {
		c.drawBitmap(normal, new Rect(0, 0, w, h), new RectF(x, y, x + w, y + h), p);
	}

	/** The layer over the button: the number. */
	public void paintData1(Canvas c, Paint p) {
		if (numBitmap != null)
			A.a.paintNum(c, p, numBitmap, number, (int) x + numX, (int) y + numY);
	}

	public void paintX(Canvas c, Paint p) {
		paintData(c, p);
		paint(c, p);
		paintData1(c, p);
	}
}
