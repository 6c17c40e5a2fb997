package com.gameFrame.controller;

// Stands in for the com.gameFrame framework's JPoint.

public class JPoint {
	public float x, y;

	public JPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
