package com.gameFrame.controller;

// Stands in for the com.gameFrame framework's IScene (base class of the scenes).

import android.graphics.Canvas;
import android.graphics.Paint;

public class IScene {
	public void loadingData() {
	}

	public void disingData() {
	}

	public void keyAction(TouchEvent e) {
	}

	public void logicRun(float dt) {
	}

	public void paint(Canvas c, Paint p) {
	}

	public void show() {
	}

	public void onPause() {
	}
}
