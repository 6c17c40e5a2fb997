package com.gameFrame.controls;

// Stands in for the com.gameFrame framework's JJButton (image button, top-left position).

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.JPoint;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.util.M;

public class JJButton {
	protected Bitmap normal, pressed;
	protected float x, y;
	protected int w, h;
	/** The pointer that went down on the button, -1 for none. */
	protected int teIndex = -1;
	private boolean isEnable = true;

	public JJButton(Bitmap normal) {
		this(normal, normal);
	}

	public JJButton(Bitmap normal, Bitmap pressed) {
		this.normal = normal;
		this.pressed = pressed;
		w = normal.getWidth();
		h = normal.getHeight();
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public JPoint getPosition() {
		return new JPoint(x, y);
	}

	public JPoint getCenter() {
		return new JPoint(x + w / 2f, y + h / 2f);
	}

	/**
	 * 1 on a down inside (the pointer is claimed), 2 on a move of the claimed pointer, 3 on an up
	 * inside, -1 on an up of the claimed pointer outside, else 0. An up inside counts even without
	 * a down seen first, unless another pointer holds the claim.
	 */
	public int keyAction(TouchEvent e) {
		int result = 0;
		boolean inside = M.m.isInRect(e.point.x, e.point.y, x, y, w, h);
		switch (e.getEventTye()) {
		case 0:
			if (inside) {
				teIndex = e.touchIndex;
				result = 1;
			}
			break;
		case 1:
			if (teIndex == -1 || teIndex == e.touchIndex) {
				if (inside)
					result = 3;
				else if (teIndex != -1)
					result = -1;
				teIndex = -1;
			}
			break;
		case 2:
			if (teIndex == e.touchIndex)
				result = 2;
			break;
		}
		return result;
	}

	public boolean isClick(TouchEvent e) {
		return keyAction(e) == 3;
	}

	/** Only changes the look: a disabled button still reports its clicks. */
	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public void paint(Canvas c, Paint p) {
		int alpha = p.getAlpha();
		if (!isEnable)
			p.setAlpha(alpha / 2);
		c.drawBitmap(teIndex == -1 ? normal : pressed, x, y, p);
		p.setAlpha(alpha);
	}
}
