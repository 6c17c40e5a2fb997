package com.gameFrame.util;

// Stands in for the com.gameFrame framework's A (numbers drawn from a digit strip).

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class A {
	public static A a = new A();

	/** number in decimal, top-left at (x, y), with glyphs cut from a strip of ten equal glyphs 0-9. */
	public void paintNum(Canvas c, Paint p, Bitmap digits, int number, int x, int y) {
		int gw = digits.getWidth() / 10;
		int gh = digits.getHeight();
		String s = String.valueOf(number);
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(i) - '0';
			c.drawBitmap(digits, new Rect(d * gw, 0, d * gw + gw, gh),
					new Rect(x + i * gw, y, x + i * gw + gw, y + gh), p);
		}
	}
}
