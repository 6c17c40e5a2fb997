package com.gameFrame.obj;

// Stands in for the com.gameFrame framework's ObjectUtil (base class of the sprites).

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class ObjectUtil {
	/** The paint position. */
	public int obj_x, obj_y;
	/** The screen position. */
	public int absX, absY;

	public void paintX(Canvas c, Paint p) {
		refXY();
	}

	public void refXY() {
		obj_x = absX;
		obj_y = absY;
	}

	public void runX(float dt) {
	}

	public void setAbsX(int x) {
		absX = x;
	}

	public void setAbsY(int y) {
		absY = y;
	}

	public void setAbsXY(int x, int y) {
		absX = x;
		absY = y;
	}
}
