/*
 * Draws one level-select button with animated marks under it and a recurring glint when enabled.
 * setLevel builds the button and mark state, and paint advances both animations on every call. The
 * mark animation moves one frame per paint call, so its speed follows the frame rate, while the
 * glint is timed in milliseconds. setLevel must be called before paint or keyAction.
 */
package com.zalvetro.object.controller;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.ImagesButton;
import com.gameFrame.pic.Pic;
import com.gameFrame.util.M;
import com.zalvetro.object.data.GameData;

public class LayerSelect {
	public int index;
	private int layerX, layerY;
	private int[] starX;
	private int[][] frameIndex;
	public boolean isEnable;
	private boolean isShow;
	private long daleyTimeo;
	private ImagesButton button;
	private int delayNum, imageIndex, lightIndex;

	public LayerSelect(int index, int layerX, int layerY) {
		this.index = index;
		this.layerX = layerX;
		// Stored 108 px lower because setLevel subtracts 108 for the button, so the marks draw 108
		// px below the button's top.
		this.layerY = layerY + 108;
		// A random first delay from M.getRandom(1000) staggers the glints of different buttons.
		delayNum = M.getRandom(1000);
		imageIndex = 183;
	}

	public int keyAction(TouchEvent touch) {
		return button.keyAction(touch);
	}

	public void paint(Canvas canvas, Paint paint) {
		button.paintData(canvas, paint);
		button.paint(canvas, paint);
		if (starX != null) {
			for (int i = 0; i < starX.length; i++) {
				// The second slot is the mark's state: 0 waiting, 1 animating, 2 finished. The
				// first slot is its frame in scaleFrames and angleFrames.
				switch (frameIndex[i][1]) {
				case 0:
					break;
				case 1:
					// 关卡进度动画
					frameIndex[i][0]++;
					// Clamping to the last frame keeps the final index valid and switches the mark
					// to the static case.
					if (frameIndex[i][0] >= GameData.scaleFrames.length) {
						frameIndex[i][0] = GameData.scaleFrames.length - 1;
						frameIndex[i][1] = 2;
					} else {
						// Once a mark passes frame 9, the next waiting mark starts, so the marks
						// animate in a cascade.
						if (frameIndex[i][0] > 9) {
							if (i + 1 < frameIndex.length) {
								if (frameIndex[i + 1][1] == 0)
									frameIndex[i + 1][1] = 1;
							}
						}
					}
					// save and restore keep the scale and rotation limited to this one mark.
					canvas.save();
					// The scale and rotation pivot sits 10.5 px right of and below the mark's
					// drawn corner.
					float x = starX[i] + 10.5f;
					float y = layerY + 10.5f;
					canvas.scale(GameData.scaleFrames[frameIndex[i][0]],
							GameData.scaleFrames[frameIndex[i][0]], x, y);
					canvas.rotate(GameData.angleFrames[frameIndex[i][0]], x, y);
					canvas.drawBitmap(Pic.imageSrcs(43), starX[i], layerY,
							paint);
					canvas.restore();
					break;
				case 2:
					canvas.drawBitmap(Pic.imageSrcs(43), starX[i], layerY,
							paint);
					break;
				}
			}
		}

		if (isEnable) {
			if (isShow) {
				canvas.drawBitmap(
						Pic.imageSrcs(imageIndex),
						button.getX() + GameData.lightPosition[lightIndex][0],
						button.getY() + GameData.lightPosition[lightIndex][1], paint);
				if (System.currentTimeMillis() - daleyTimeo > 50) {
					imageIndex++;
					// Glint images run from 183 to 187, so lightIndex 0 to 4 indexes lightPosition.
					// Each image lasts over 50 ms.
					if (imageIndex > 187) {
						imageIndex = 183;
						isShow = false;
					}
					lightIndex = imageIndex - 183;
					daleyTimeo = System.currentTimeMillis();
				}
			} else {
				// Between glints, this waits delayNum ms and then restarts the sequence at the
				// first image.
				if (System.currentTimeMillis() - daleyTimeo > delayNum) {
					isShow = true;
					imageIndex = 183;
					lightIndex = 0;
					// The next gap between glints comes from M.getRandom(500, 5000).
					delayNum = M.getRandom(500, 5000);
					daleyTimeo = System.currentTimeMillis();
				}
			}
		}
		// Drawn last, so it appears above the marks and the glint.
		button.paintData1(canvas, paint);
	}

	/**
	 * A count below 0 disables the button, and 0 enables it without marks. A positive count adds
	 * marks 24 px apart starting at layerX + 9, and only the first one starts animating. Call this
	 * before paint or keyAction, because button starts null.
	 */
	public void setLevel(int starCount) {
		this.isEnable = starCount > -1;
		if (this.isEnable) {
			button = new ImagesButton(36, 100, 132, 38, index);
		} else {
			button = new ImagesButton(37, 100, 132);
		}
		button.setPosition(layerX, layerY - 108, 63, 82);
		starX = null;
		frameIndex = null;
		if (starCount > 0) {
			starX = new int[starCount];
			frameIndex = new int[starCount][2];
			for (int i = 0; i < starCount; i++) {
				starX[i] = layerX + 9 + i * 24;

			}
			frameIndex[0][1] = 1;
		}
	}
}
