package com.gameFrame.controls;

// Stands in for the com.gameFrame framework's JJCheckButton (a, the normal look; b, the selected one).

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;

public class JJCheckButton extends JJButton {
	public boolean isSelect;

	public JJCheckButton(Bitmap a, Bitmap b) {
		super(a, b);
	}

	/** As JJButton; a click also selects it. */
	public int keyAction(TouchEvent e) {
		int result = super.keyAction(e);
		if (result == 3)
			isSelect = true;
		return result;
	}

	public void paint(Canvas c, Paint p) {
		c.drawBitmap(isSelect ? pressed : normal, x, y, p);
	}
}
