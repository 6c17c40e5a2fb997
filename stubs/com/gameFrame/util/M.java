package com.gameFrame.util;

// Stands in for the com.gameFrame framework's M (random numbers and geometry).

import com.gameFrame.controller.JPoint;

import java.util.Random;

public class M {
	public static M m = new M();
	private static Random random = new Random();

	/** In [0, n). */
	public static int getRandom(int n) {
		return random.nextInt(n);
	}

	/** In [lo, hi]. */
	public static int getRandom(int lo, int hi) {
		return lo + random.nextInt(hi - lo + 1);
	}

	/** In [0, f). */
	public static float getRandom(float f) {
		return random.nextFloat() * f;
	}

	public boolean isInRect(float x, float y, float left, float top, float width, float height) {
		return x >= left && x <= left + width && y >= top && y <= top + height;
	}

	/** Whether (px, py) lies within r of (cx, cy). */
	public boolean touchePoint(float cx, float cy, float r, float px, float py) {
		return (px - cx) * (px - cx) + (py - cy) * (py - cy) <= r * r;
	}

	/** The direction from point 1 to point 2 in degrees [0, 360), 0 up, clockwise. */
	public float getAngleByTowPoint(float x1, float y1, float x2, float y2) {
		float angle = (float) Math.toDegrees(Math.atan2(x2 - x1, y1 - y2));
		return angle < 0 ? angle + 360 : angle;
	}

	/** The step of length distance towards angle (degrees, 0 up, clockwise). */
	public JPoint getMxyORangle(float angle, float distance) {
		double rad = Math.toRadians(angle);
		return new JPoint((float) (distance * Math.sin(rad)), (float) (-distance * Math.cos(rad)));
	}

	/** Whether the line -y = k*x + b meets the rectangle [left, right] x [top, bottom]. */
	public boolean isLineInRect(float k, float b, float left, float top, float right, float bottom) {
		float y1 = -(k * left + b);
		float y2 = -(k * right + b);
		return Math.max(Math.min(y1, y2), top) <= Math.min(Math.max(y1, y2), bottom);
	}
}
