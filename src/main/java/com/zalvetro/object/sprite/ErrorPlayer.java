/*
 * A sprite drawn from the UI frame tables rather than the effect tables. refData4paintSpxAllinOne
 * binds frameData to the UI status entry for actionDatIndex and selects the frame set for the
 * current action. When visible, paint draws each triple of the current frame (image id, x and y
 * offsets) relative to obj_x/obj_y.
 */
package com.zalvetro.object.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.T;
import com.gameFrame.ui.UICtrl;

public class ErrorPlayer extends SpriteObject{

	@Override
	public void paint(Canvas canvas, Paint paint) {
		if(visible){
			int length = frameData[frameDataIndex][actionFrameIndex].length;
			for(int i = 0;i < length;i += 3){
				T.TP.paintImageXCED(canvas, paint, 
						UICtrl.uic.images[UICtrl.uic.imageIndex[
                    	frameData[frameDataIndex][actionFrameIndex][i]][0]], 
                    	obj_x + frameData[frameDataIndex][actionFrameIndex][i+1], 
                    	obj_y + frameData[frameDataIndex][actionFrameIndex][i+2], 0, 
                    	UICtrl.uic.imageIndex[frameData[frameDataIndex][actionFrameIndex][i]][1]);
			}
		}
	}

	@Override
	public void refData4paintSpxAllinOne() {
		frameData = UICtrl.uic.uiStatus[this.actionDatIndex];
		actionStatusIndex = refActionFraIndex();
		frameDataIndex = actionStatusIndex;
	}

}
