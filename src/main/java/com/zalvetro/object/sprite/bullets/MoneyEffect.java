/*
 * A popup made of a sprite and a number. runX steps status from 0 to 4, paintX chooses the alpha
 * for each status, and paint moves the sprite by yoff and draws its frame images. alphaIndex
 * serves first as an index into GameData.alpha and later as a raw alpha.
 */
package com.zalvetro.object.sprite.bullets;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.T;
import com.gameFrame.ui.UICtrl;
import com.gameFrame.util.A;
import com.zalvetro.object.data.GameData;
import com.zalvetro.object.data.MapData;
import com.zalvetro.object.sprite.SpriteObject;

/**
 * Floating number popup: fades in, holds until its animation ends, then rises faster and faster
 * while fading out, and marks itself dead.
 */
public class MoneyEffect extends SpriteObject {
	private int money;
	/**
	 * Stays 0 until the fade-out starts, then grows more negative each tick.
	 */
	private int yoff;
	private int alphaIndex;
	public int status = 0;	//	0淡入 1停住 2往上走 3淡出 4结束
	public MoneyEffect(int money,float x,float y){
		this.map_x = x;
		this.map_y = y;
		this.money = money;
		// Selects entry 1 of UICtrl.uic.uiStatus as frame data in refData4paintSpxAllinOne.
		actionDatIndex = 1;
	}
	
	public void paint(Canvas canvas,Paint paint){
		if(!visible) return;
		switch(status){
		case 1:
			// Status 1 falls through to 2. yoff is still 0 in both, so the popup only starts
			// moving in status 3.
			;
		case 2:
			obj_y += yoff;
			break;
		case 3:
			obj_y += yoff;
			break;
		}
		// Each frame entry is a flat run of triples: image entry, x offset, y offset. Its length
		// must be a multiple of 3.
		for (int i = 0; i < frameData[frameDataIndex][actionFrameIndex].length; i+=3) {
			T.TP.paintImageXCED(canvas, paint, UICtrl.uic.images[UICtrl.uic.imageIndex[frameData[frameDataIndex][actionFrameIndex][i]][0]], obj_x+frameData[frameDataIndex][actionFrameIndex][i+1], obj_y+frameData[frameDataIndex][actionFrameIndex][i+2], 0, UICtrl.uic.imageIndex[frameData[frameDataIndex][actionFrameIndex][i]][1]);
		}
	}
	
	public void paintX(Canvas canvas,Paint paint){
		switch(status){
		case 0:
			super.paintX(canvas, paint);
			// Only the number fades in; the sprite above is drawn at full alpha. Alpha goes back
			// to 255 because the Paint is shared.
			paint.setAlpha(GameData.alpha[alphaIndex]);
			A.a.paintNum(canvas, paint, MapData.getInit().numBitmap, money, obj_x+ 25, obj_y- 30);
			paint.setAlpha(255);
			break;
		case 1:
			;
		case 2:
			super.paintX(canvas, paint);
			A.a.paintNum(canvas, paint, MapData.getInit().numBitmap, money, obj_x+ 25, obj_y- 30);
			break;
		case 3:
			// From status 3 on, alphaIndex holds a raw 0–255 alpha, not a table index.
			paint.setAlpha(alphaIndex);
			super.paintX(canvas, paint);
			A.a.paintNum(canvas, paint, MapData.getInit().numBitmap, money, obj_x+ 25, obj_y- 30);
			paint.setAlpha(255);
			break;
		}
	}
	public void refData4paintSpxAllinOne(){
		frameData = UICtrl.uic.uiStatus[actionDatIndex];
		actionStatusIndex = refActionFraIndex();
		frameDataIndex = actionStatusIndex;
	}
	public void updataFrame(float time){
		// Once isLastFrame is set, frames stop advancing and the last frame stays shown.
		if(!isLastFrame)super.updataFrame(time);
	}
	public void runX(float time){
		super.runX(time);
		switch(status){
		case 0:
			// It takes six ticks to reach the end of the table, leaving index 5 and alpha 255, and
			// then status becomes 1.
			alphaIndex++;
			if(alphaIndex >= GameData.alpha.length){
				alphaIndex = GameData.alpha.length -1;
				status = 1;
			}
			break;
		case 1:
			// Holds until the animation reaches its last frame.
			if(isLastFrame){
				status = 2;
			}
			break;
		case 2:
			// Status 2 lasts one tick and only starts the rise at -5.
			status = 3;
			yoff -= 5;
			// alphaIndex switches here from a table index to a raw alpha for the fade-out.
			alphaIndex = 255;
			break;
		case 3:
			// yoff grows by -5 per tick and paint adds it to obj_y every frame, so the rise speeds
			// up. Alpha drops by 10 from 255 and falls below 50 (to 45) after 21 ticks.
			yoff -= 5;
			alphaIndex -= 10;
			if(alphaIndex < 50){
				status = 4;
				// isDead is the only end signal; status 4 does nothing more.
				isDead = true;
			}
			break;
		}
	}

}
