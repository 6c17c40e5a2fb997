package com.gameFrame.controller;

// Stands in for the com.gameFrame framework's TouchEvent.

public class TouchEvent {
	public JPoint point;
	public int touchIndex;
	private int type;

	/** type 0 down, 1 up, 2 move; point in 800x480 coordinates; touchIndex the pointer id. */
	public TouchEvent(int type, float x, float y, int touchIndex) {
		this.type = type;
		this.point = new JPoint(x, y);
		this.touchIndex = touchIndex;
	}

	public int getEventTye() {
		return type;
	}
}
