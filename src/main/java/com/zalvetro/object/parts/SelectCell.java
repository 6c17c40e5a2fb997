/*
 * A touchable bitmap cell. setPosition centres it on a point and derives its top-left corner, and
 * paint draws it scaled about that centre. keyAction follows a single pointer from press to
 * release and returns 0 for nothing, 1 for a press inside, 2 for a move of the tracked pointer and
 * 3 for a release inside.
 */
package com.zalvetro.object.parts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;
import com.gameFrame.util.M;

public class SelectCell {
	private Bitmap paintBitmap;
	/**
	 * -1 means no pointer is tracked; otherwise it holds the touchIndex of the pointer that
	 * pressed inside the cell.
	 */
	private int teIndex = -1;
	public boolean isLock;
	public int index;
	public float scale;
	public float xPosition;
	public float yPosition;
	public float cxPosition;
	public float cyPosition;
	private int halfWidth;
	private int halfHeight;
	public SelectCell(Bitmap bitmap, int index, boolean isLock){
		this.paintBitmap = bitmap;
		halfWidth = bitmap.getWidth()/2;
		halfHeight = bitmap.getHeight()/2;
		this.index = index;
		this.isLock = isLock;
	}
	public int keyAction(TouchEvent event){
		int result = 0;
		switch(teIndex){
		case -1:
			switch(event.getEventTye()){
			case 0:
				// The hit test uses the unscaled bitmap rectangle at the top-left corner, whatever
				// scale paint applies.
				if(M.m.isInRect(event.point.x, event.point.y, xPosition, 
						yPosition, halfWidth*2, halfHeight*2)){
					result = 1;
					teIndex = event.touchIndex;
				}
				break;
			}
			break;
		default:
			// Events from other pointers are ignored while one is tracked.
			if(teIndex == event.touchIndex){
				switch(event.getEventTye()){
				case 1:
					// Any release of the tracked pointer ends tracking, but only a release inside
					// the rectangle reports 3.
					teIndex = -1;
					if(M.m.isInRect(event.point.x, event.point.y, xPosition, 
							yPosition, halfWidth*2, halfHeight*2)){
						result = 3;
					}
					break;
				case 2:
					result = 2;
					break;
				}
			}
			break;
		}
		return result;
	}
	public void paint(Canvas canvas, Paint paint){
		canvas.save();
		canvas.scale(scale, scale, cxPosition, cyPosition);
		canvas.drawBitmap(paintBitmap, xPosition, yPosition, paint);
		canvas.restore();
	}
	public void setPosition(float cxPosition, float cyPosition, float scale){
		this.cxPosition = cxPosition;
		this.cyPosition = cyPosition;
		// The cell is centred on the given point; for a 100x60 bitmap at (200,150), the corner
		// becomes (150,120).
		this.xPosition = cxPosition - halfWidth;
		this.yPosition = cyPosition - halfHeight;
		this.scale = scale;
	}
}
