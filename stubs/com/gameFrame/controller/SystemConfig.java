package com.gameFrame.controller;

// Stands in for the com.gameFrame framework's SystemConfig.

import android.content.Context;
import android.graphics.Paint;

public class SystemConfig {
	public static Paint systemP = new Paint();
	/** Set by GameDirector.getView; assets are read through it. */
	public static Context context;
}
