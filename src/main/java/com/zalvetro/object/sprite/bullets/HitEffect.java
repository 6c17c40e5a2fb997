package com.zalvetro.object.sprite.bullets;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.T;
import com.gameFrame.ui.UICtrl;
import com.zalvetro.object.sprite.SpriteObject;

/**武器在Game中打击对手的效果,采用动画实现*/
public class HitEffect extends SpriteObject {

	public HitEffect(int datIndex){//动作数据序号
		actionDatIndex = datIndex;
	}
	
	@Override
	public void paint(Canvas canvas,Paint mPaint){
		if(visible){
			// isDead is set once isLastFrame is true, but the current frame is still drawn in
			// this call.
			if(isLastFrame)
				isDead = true;
			// Each frame entry is a run of triples: an image index, an x offset and a y offset.
			for(int j=0;j<frameData[frameDataIndex][actionFrameIndex].length;j=j+3){
				T.TP.paintImageXCED(canvas, mPaint, UICtrl.uic.images[UICtrl.uic.imageIndex[frameData[frameDataIndex][actionFrameIndex][j]][0]],
						obj_x+frameData[frameDataIndex][actionFrameIndex][j+1], obj_y+frameData[frameDataIndex][actionFrameIndex][j+2],
						0,UICtrl.uic.imageIndex[frameData[frameDataIndex][actionFrameIndex][j]][1]);
			}	
		}				
	}
	
	@Override
	public void refData4paintSpxAllinOne() {
		// This must run before paint, because paint reads frameData and frameDataIndex.
		frameData = UICtrl.uic.uiStatus[actionDatIndex];
		actionStatusIndex = refActionFraIndex();
		frameDataIndex= actionStatusIndex;
	}
}
