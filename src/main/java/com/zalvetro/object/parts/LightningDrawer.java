/*
 * Draws a jagged bolt between two points. paint clears the shared point list, fills it by
 * recursive midpoint displacement, flattens it into a float array and hands it to Canvas.drawLines
 * in the stored color.
 */
package com.zalvetro.object.parts;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.JPoint;
import com.gameFrame.util.M;

import java.util.ArrayList;

public class LightningDrawer {
	public int strokeWidth = 2;
	private ArrayList<JPoint> pointList = new ArrayList<JPoint>(); 
	private float[] points;
	private int color;
	public LightningDrawer(int color){
		this.color = color;
	}
	private void paintLine(Canvas canvas, Paint paint){
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLines(points, paint);
		// Alpha goes back to opaque so the color's alpha does not carry over to later draws with
		// the shared Paint.
		paint.setAlpha(255);
	}
	// Recursively splits the segment at a randomly displaced midpoint until the offset gets small
	void makeLine2Points(float x1, float y1, float x2, float y2, float threshold) {
		// Starting from 90, splits happen at 90, 45, 22.5 and 11.25, so 16 leaf segments add 32
		// points, which drawLines pairs into 16 separate lines.
		if (threshold < 10) {
			pointList.add(new JPoint(x1, y1));
			pointList.add(new JPoint(x2, y2));
		} else {
			float midX = (float) (((x2 + x1) / 2) + (M.getRandom(1f) - 0.5)
					* threshold);
			float midY = (float) ((y2 + y1) / 2 + (M.getRandom(1f) - 0.5)
					* threshold);
			makeLine2Points(x1, y1, midX, midY, threshold / 2);
			// The reversed endpoint order is harmless because drawLines treats each point pair as
			// its own segment.
			makeLine2Points(x2, y2, midX, midY, threshold / 2);
		}
	}
	public void paint(Canvas canvas, Paint paint, float x0, float y0, float x1, float y1){
		pointList.clear();
		makeLine2Points(x0, y0, x1, y1, 90);
		points = new float[pointList.size()*2];
		JPoint aPoint;
		for(int i=0;i<pointList.size();i++){
			aPoint = pointList.get(i);
			points[i*2] = aPoint.x;
			points[i*2+1] = aPoint.y;
		}
		paintLine(canvas, paint);
	}
}
