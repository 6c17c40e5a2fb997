/*
 * Plays a stage title animation made of the map number, a separator bitmap and the stage number,
 * advancing one step on each paint call. initShow must run first because paint reads the bitmaps,
 * indices and offsets it sets. In status 0 each of the three pieces slides in from the right with
 * growing speed and then steps through GameData.scaleAnim frames. After that the public status
 * moves through a hold, a fade and several scale countdowns, and it rests at 8 once the last of
 * them finishes.
 */
package com.zalvetro.object.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.pic.Pic;
import com.gameFrame.util.A;
import com.zalvetro.object.data.GameData;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;

/**
 * <p>Description: 关卡节目</p>
 * <p>Note:       
 * 	无
 * </p>
 */
public class LayerEffect{
	/**
	 * 动画状态
	 */
	public int status;
	/**
	 * 动画变量
	 */
	private int[][] xOff;
	/**
	 * 关卡
	 */
	private Bitmap numBitmap;
	/**
	 * C
	 */
	private Bitmap cBitmap;
	/**
	 * 移动速度
	 */
	private int xSpeed;
	/**
	 * 放大倍数
	 */
	private float scale;
	/**
	 * 放大倍数速度
	 */
	private float scaleSpeed;
	
	private int mapIndex;
	/**
	 * 关卡下标
	 */
	private int layerIndex;
	public LayerEffect() {
		// One row per title piece: column 0 is the x offset, column 1 is the scaleAnim frame (-1
		// while sliding), and column 2 is the current slide speed.
		xOff = new int[3][3];
	}
	/*
	 * 初始化动画
	 */
	public void initShow() {
		status = 0;
		for (int i = 0; i < xOff.length; i++) {
			// Start offsets are 400, 600 and 800, so the pieces arrive one after another and the
			// third travels farthest.
			xOff[i][0] = 400 + i * 200;
			xOff[i][1] = -1;
			xOff[i][2] = 10;
		}
		numBitmap = Pic.imageSrcs(144);
		cBitmap = Pic.imageSrcs(145);
		xSpeed = 10;
		scale = 0.1f;
		scaleSpeed = 0.1f;
		// Both indices are zero-based, so one is added to get the number shown.
		mapIndex = GameData.mapTypeIndex + 1;
		layerIndex = GameData.mapSelectIndex + 1;
	}
	/**
	 * 绘制动画
	 * @param canvas
	 * @param paint
	 */
	public void paint(Canvas canvas, Paint paint) {
		switch (status) {
		case 0:
			//序号
			switch (xOff[0][1]) {
			// While sliding, the piece is drawn at its base position plus its offset.
			case -1:
				A.a.paintNum(canvas, paint, numBitmap, mapIndex, 
						277 + xOff[0][0], 198);
				break;
			default:
				// Once landed, the piece is drawn at its base position, scaled about a pivot near
				// its own centre.
				canvas.save();
				canvas.scale(
						GameData.scaleAnim[xOff[0][1]][0], 
						GameData.scaleAnim[xOff[0][1]][1],
						317, 240);
				A.a.paintNum(canvas, paint, numBitmap, mapIndex, 
						277, 198);
				canvas.restore();
				break;
			}
			
			switch (xOff[1][1]) {
			case -1:
				canvas.drawBitmap(cBitmap, 
						367 + xOff[1][0], 227, 
						paint);
				break;
			default:
				canvas.save();
				canvas.scale(
						GameData.scaleAnim[xOff[1][1]][0], 
						GameData.scaleAnim[xOff[1][1]][1],
						400, 240);
				canvas.drawBitmap(cBitmap, 
						367, 227, 
						paint);
				canvas.restore();
				break;
			}
			
			switch (xOff[2][1]) {
			case -1:
				A.a.paintNum(canvas, paint, numBitmap, layerIndex, 
						444 + xOff[2][0], 198);
				break;
			default:
				canvas.save();
				canvas.scale(
						GameData.scaleAnim[xOff[2][1]][0], 
						GameData.scaleAnim[xOff[2][1]][1],
						484, 240);
				A.a.paintNum(canvas, paint, numBitmap, layerIndex, 
						444, 198);
				canvas.restore();
				break;
			}
			
			boolean allLanded = true;
			for (int i = 0; i < xOff.length; i++) {
				switch (xOff[i][1]) {
				case -1:
					// The speed grows by 5 each frame, so piece 0 goes 400, 390, 375, 355 and so
					// on, and it reaches 0 on the 12th frame (10+15+...+65 = 450).
					xOff[i][0] -= xOff[i][2];
					if (xOff[i][0] <= 0) {
						xOff[i][0] = 0;
						// Landing clamps the offset to 0, starts scale frame 0 and plays the
						// landing sound once.
						xOff[i][1] = 0;
						MuAuPlayer.muaup.aupStart(MUAU.layerNum);
					} else {
						xOff[i][2] += 5;
					}
					// The landing frame still counts as unfinished so that the scale frames get
					// played.
					allLanded = false;
					break;
				default:
					// Past the last frame the index is pinned there, and only then does the piece
					// count as landed.
					xOff[i][1]++;
					if (xOff[i][1] >= GameData.scaleAnim.length) {
						xOff[i][1] = GameData.scaleAnim.length - 1;
					} else {
						allLanded = false;
					}
					break;
				}
			}
			if (allLanded) {
				xOff[0][0] = 100;
				status = 1;
				// Status 1 holds the title while xSpeed counts up from 0, then status 2 fades it.
				xSpeed = 0;
			}
			break;
		case 1:
			A.a.paintNum(canvas, paint, numBitmap, mapIndex, 
					277, 198);
			canvas.drawBitmap(cBitmap, 
					367, 227, 
					paint);
			A.a.paintNum(canvas, paint, numBitmap, layerIndex, 
					444, 198);
			xSpeed ++;
			if (xSpeed > 20) {
				xSpeed = GameData.alpha.length - 1;
				status = 2;
			}
			break;
		case 2:
			// xSpeed now counts down through GameData.alpha, and alpha is reset to 255 afterwards
			// because the paint object is shared.
			paint.setAlpha(GameData.alpha[xSpeed]);
			A.a.paintNum(canvas, paint, numBitmap, mapIndex, 
					277, 198);
			canvas.drawBitmap(cBitmap, 
					367, 227, 
					paint);
			A.a.paintNum(canvas, paint, numBitmap, layerIndex, 
					444, 198);
			paint.setAlpha(255);
			xSpeed --;
			if (xSpeed < 0) {
				xSpeed = 0;
				status = 3;
			}
			break;
		case 3:
			canvas.save();
			canvas.scale(scale, scale,400 , 240);
			canvas.restore();
			// Starting at 0.1 with step 0.1 and the step rising by 0.05, scale runs 0.2, 0.35,
			// 0.55, 0.8 and 1.1, so it leaves this status after 5 frames.
			scale += scaleSpeed;
			scaleSpeed += 0.05f;
			if (scale >= 1) {
				status = 9;
				xSpeed = 0;
				MuAuPlayer.muaup.aupStart(MUAU.readyStart);
			}
			break;
		case 4:
			// From -400 at 50 per frame the offset reaches 0 after 8 frames, and status 5 carries
			// on shrinking.
			xOff[0][0] += xSpeed;
			if(xOff[0][0] >= 0){
				status = 5;
			}
			canvas.save();
			canvas.scale(scale, scale,400+xOff[0][1] , 240);
			canvas.restore();
			scale -= scaleSpeed;
			scaleSpeed += 0.05f;
			// Shifts the pivot right as scale falls: at scale 1 the shift is 0, at 0.5 it is 100.
			xOff[0][1] = 200 - (int) (scale * 200);
			if (scale < 0) {
				scale = 0;
			}
			break;
		case 5:
			canvas.save();
			canvas.scale(scale, scale,400+xOff[0][1] , 240);
			canvas.restore();
			scale -= scaleSpeed;
			scaleSpeed += 0.05f;
			xOff[0][1] = 200 - (int) (scale * 200);
			if (scale < 0) {
				scale = 0;
				status = 6;
				xSpeed = 0;
			}
			break;
		case 6:
			// Waits 21 frames, then resets scale, step and offsets for the status 7 shrink.
			xSpeed ++;
			if (xSpeed > 20) {
				xSpeed = GameData.alpha.length - 1;
				status = 7;
				scale = 1;
				scaleSpeed = 0.05f;
				xOff[0][0] = -400;
				xOff[0][1] = 0;
			}
			break;
		case 7:
			canvas.save();
			canvas.scale(scale, scale,400+xOff[0][1] , 240);
			canvas.restore();
			scale -= scaleSpeed;
			scaleSpeed += 0.05f;
			xOff[0][1] = 200 - (int) (scale * 200);
			// When scale drops below 0, status becomes 8, which paint does not handle, so nothing
			// more happens.
			if (scale < 0) {
				scale = 0;
				status = 8;
			}
			break;
		case 9:
			canvas.save();
			// Steps xSpeed through the scaleAnim frames, then sets up status 4 with a step of 50.
			canvas.scale(GameData.scaleAnim[xSpeed][0], 
					GameData.scaleAnim[xSpeed][1],
					400, 240);
			canvas.restore();
			xSpeed ++;
			if (xSpeed >= GameData.scaleAnim.length) {
				scale = 1;
				scaleSpeed = 0.05f;
				xOff[0][0] = -400;
				xOff[0][1] = 0;
				xSpeed = 50;
				status = 4;
			}
			break;
		}
	}
}
