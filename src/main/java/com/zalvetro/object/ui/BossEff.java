/*
 * Runs a boss-entry effect as a state machine that advances once per paint() call: status 0
 * shrinks a skew by an accelerating step, 1 walks GameData.scaleAnim, 2 passes one frame, 3 walks
 * GameData.alpha, and 4 is idle.
 */
package com.zalvetro.object.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.zalvetro.object.data.GameData;

public class BossEff {
	public int status = 0;	//0弹下来效果	1放大效果	2放大结束	3淡出效果	4结束
	private Matrix mMatrix = new Matrix();
	private float skew = 3;
	private float skewSpeed = 0.01f;
	private int scaleIndex;
	private float scalex,scaley;
	public void paint(Canvas canvas,Paint paint){
		switch(status){
		case 0:
			mMatrix.reset();
			mMatrix.postTranslate(210, 140);
			mMatrix.postSkew(skew, skew, 400, 240);
			// Starting from skew 3 and step 0.01, the step grows by 0.1 each frame, so skew goes
			// 2.99, 2.88, 2.67, and so on, passing zero on the ninth frame, where it is clamped to
			// 0.
			skew-=skewSpeed;
			skewSpeed += 0.1f;
			if(skew <=0){
				scaleIndex = 0;
				skew = 0;
				status = 1;
				mMatrix.reset();
				mMatrix.postTranslate(210, 140);
			}
			break;
		case 1:
			canvas.save();
			canvas.scale(scalex, scaley, 400, 240);
			canvas.restore();
			scaleIndex++;
			if(scaleIndex >= GameData.scaleAnim.length){
				scaleIndex = 0;
				status = 2;
			}else{
				scalex = GameData.scaleAnim[scaleIndex][0];
				scaley = GameData.scaleAnim[scaleIndex][1];
			}
			break;
		case 2:
			status = 3;
			break;
		case 3:
			paint.setAlpha(GameData.alpha[scaleIndex]);
			paint.setAlpha(255);
			scaleIndex++;
			if(scaleIndex >= GameData.alpha.length){
				scaleIndex = 0;
				status = 4;
			}
			break;
		}
	}
}
