/*
 * Shows three help pages the player swipes between, with a row of page dots, a back button, and
 * animated entry and exit. loadingData loads the images and builds the button before paint runs.
 * Each paint call advances a status machine (unfold, bounce through GameData.scaleAnim, idle, fold
 * away), and statuses 0 to 3 draw the pages through paintHelp. keyAction turns a horizontal drag
 * of more than 10 pixels into pageHelp, which arms a 20-frame crossfade that paintHelp steps once
 * per call before it changes helpIndex.
 */
package com.zalvetro.scenes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.T;
import com.gameFrame.controller.IScene;
import com.gameFrame.controller.JPoint;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.JJButton;
import com.gameFrame.pic.Pic;
import com.zalvetro.control.GameControl;
import com.zalvetro.object.data.GameData;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;
import com.zalvetro.tool.ShareCtrl;
import com.zalvetro.zwdzxgs.GameMainActivity;

import java.util.ArrayList;

public class HelpScene extends IScene {

	/**
	 * Ranges from 0 to 2, because pageHelp refuses to step below 0 or above 2.
	 */
	private int helpIndex;			//当前所在索引
	/**
	 * Step into helpOff and helpOff1 during a page move: counts up from 0 going back and down from
	 * 19 going forward.
	 */
	private int helpXindex;			//左右移动索引
	private boolean isLeft;
	private boolean isMove;			//是否移动
	/**
	 * Alpha of the outgoing page, from 205 down by 10 per frame; the incoming page uses 255 minus
	 * it.
	 */
	private int moveAlpha;			//移动透明度
	/**
	 * moveScale shrinks the outgoing page from 1 and moveScale1 grows the incoming page from 0.7,
	 * each by 0.015 per frame, so after 20 frames they have swapped to 0.7 and 1.
	 */
	private float moveScale;		//移动缩放
	private float moveScale1;
	/**
	 * bitmap is the page shown at rest; bitmap1 is the incoming page, used only while isMove is
	 * true.
	 */
	private Bitmap bitmap;
	private Bitmap bitmap1;
	
	/**
	 * A negative way means the previous page and anything else the next; the call is ignored
	 * during a move or at either end. helpIndex itself changes only when paintHelp finishes the
	 * move.
	 */
	private void pageHelp(int way) {
		if(!isMove) {
			if(way < 0) {
				if(helpIndex < 1) return;
				isLeft = true;
				bitmap1 = Pic.imageSrcs(helpImage[helpIndex - 1]);
				helpXindex = 0;
			}else {
				if(helpIndex > 1) return;
				isLeft = false;
				bitmap1 = Pic.imageSrcs(helpImage[helpIndex + 1]);
				helpXindex = helpOff.length - 1;
			}
			isMove = true;
			moveAlpha = 205;
			moveScale = 1;
			moveScale1 = 0.7f;
		}
	}
	
	/**
	 * While moving, draws both pages at the offset pair for helpXindex and advances one step; the
	 * page painted second lies on top, and the order swaps at index 9, the widest point of both
	 * offset arrays.
	 */
	private void paintHelp(Canvas canvas , Paint paint) {
		if(isMove) {
			int fadeInAlpha;
			int fadeOutAlpha;
			if(isLeft) {
				// Going back, the incoming page slides along helpOff (left of 411) and the
				// outgoing page along helpOff1 (right of it).
				if(helpXindex < 9) {
					canvas.save();
					canvas.scale(moveScale1, moveScale1, helpOff[helpXindex], 252);
					paint.setAlpha(255 - moveAlpha);
					T.TP.paintImage(canvas, paint, bitmap1, helpOff[helpXindex], 252, 0);
					canvas.restore();
					canvas.save();
					canvas.scale(moveScale, moveScale, helpOff1[helpXindex], 252);
					paint.setAlpha(moveAlpha);
					T.TP.paintImage(canvas, paint, bitmap, helpOff1[helpXindex], 252, 0);
					canvas.restore();
				}else {
					canvas.save();
					canvas.scale(moveScale, moveScale, helpOff1[helpXindex], 252);
					paint.setAlpha(moveAlpha);
					T.TP.paintImage(canvas, paint, bitmap, helpOff1[helpXindex], 252, 0);
					canvas.restore();
					canvas.save();
					canvas.scale(moveScale1, moveScale1, helpOff[helpXindex], 252);
					paint.setAlpha(255 - moveAlpha);
					T.TP.paintImage(canvas, paint, bitmap1, helpOff[helpXindex], 252, 0);
					canvas.restore();
				}
				moveAlpha = moveAlpha - 10;
				if(moveAlpha < 0) {
					moveAlpha = 0;
				}
				moveScale -= 0.015f;
				moveScale1 += 0.015f;
				helpXindex++;
				// Example: after the first step helpXindex is 1, so fadeInAlpha is 1*255/20 = 12
				// and fadeOutAlpha is 243.
				fadeInAlpha = helpXindex * 255 / helpOff.length;
				fadeOutAlpha = 255 - fadeInAlpha;
				// Twenty steps are done; bitmap is fetched again from helpImage for the new index,
				// the same id bitmap1 came from.
				if(helpXindex >= helpOff.length) {
					helpXindex = 0;
					helpIndex --;
					bitmap = Pic.imageSrcs(helpImage[helpIndex]);
					isMove = false;
				}
			}else {
				// helpXindex counts down here, so the outgoing page stays on top until the widest
				// point, as it does going back.
				if(helpXindex > 9) {
					canvas.save();
					canvas.scale(moveScale1, moveScale1, helpOff1[helpXindex], 252);
					paint.setAlpha(255 - moveAlpha);
					T.TP.paintImage(canvas, paint, bitmap1, helpOff1[helpXindex], 252, 0);
					canvas.restore();
					canvas.save();
					canvas.scale(moveScale, moveScale, helpOff[helpXindex], 252);
					paint.setAlpha(moveAlpha);
					T.TP.paintImage(canvas, paint, bitmap, helpOff[helpXindex], 252, 0);
					canvas.restore();
				}else {
					canvas.save();
					canvas.scale(moveScale, moveScale, helpOff[helpXindex], 252);
					paint.setAlpha(moveAlpha);
					T.TP.paintImage(canvas, paint, bitmap, helpOff[helpXindex], 252, 0);
					canvas.restore();
					canvas.save();
					canvas.scale(moveScale1, moveScale1, helpOff1[helpXindex], 252);
					paint.setAlpha(255 - moveAlpha);
					T.TP.paintImage(canvas, paint, bitmap1, helpOff1[helpXindex], 252, 0);
					canvas.restore();
				}
				moveAlpha = moveAlpha - 10;
				if(moveAlpha < 0) {
					moveAlpha = 0;
				}
				moveScale -= 0.015f;
				moveScale1 += 0.015f;
				helpXindex--;
				// Here helpXindex falls, so after the first step it is 18, giving fadeOutAlpha
				// 18*255/20 = 229 and fadeInAlpha 26.
				fadeOutAlpha = helpXindex * 255 / helpOff.length;
				fadeInAlpha = 255 - fadeOutAlpha;
				// Step 0 has just been drawn, so 20 steps are complete.
				if(helpXindex < 0) {
					helpXindex = 0;
					isMove = false;
					helpIndex ++;
					bitmap = Pic.imageSrcs(helpImage[helpIndex]);
				}
				
			}
			// In the dot row, image 160 marks the current page at x 360, 398 or 436 and 159 marks
			// the others; during a move, the dot being left and the target dot each crossfade
			// between the two images.
			paint.setAlpha(255);
			if(isMove) {
				switch (helpIndex) {
				case 0:
					paint.setAlpha(fadeInAlpha);
					canvas.drawBitmap(Pic.imageSrcs(159), 360, 380, paint);
					paint.setAlpha(fadeOutAlpha);
					canvas.drawBitmap(Pic.imageSrcs(160), 360, 380, paint);
					paint.setAlpha(255);
					if(!isLeft) {
						paint.setAlpha(fadeInAlpha);
						canvas.drawBitmap(Pic.imageSrcs(160), 398, 380, paint);
						paint.setAlpha(fadeOutAlpha);
						canvas.drawBitmap(Pic.imageSrcs(159), 398, 380, paint);
						paint.setAlpha(255);
					}
					canvas.drawBitmap(Pic.imageSrcs(159), 436, 380, paint);
					break;
				case 1:
					if(isLeft) {
						paint.setAlpha(fadeInAlpha);
						canvas.drawBitmap(Pic.imageSrcs(160), 360, 380, paint);
						paint.setAlpha(fadeOutAlpha);
						canvas.drawBitmap(Pic.imageSrcs(159), 360, 380, paint);
						paint.setAlpha(255);
						paint.setAlpha(fadeInAlpha);
						canvas.drawBitmap(Pic.imageSrcs(159), 398, 380, paint);
						paint.setAlpha(fadeOutAlpha);
						canvas.drawBitmap(Pic.imageSrcs(160), 398, 380, paint);
						paint.setAlpha(255);
						canvas.drawBitmap(Pic.imageSrcs(159), 436, 380, paint);
					}else {
						canvas.drawBitmap(Pic.imageSrcs(159), 360, 380, paint);
						paint.setAlpha(fadeInAlpha);
						canvas.drawBitmap(Pic.imageSrcs(159), 398, 380, paint);
						paint.setAlpha(fadeOutAlpha);
						canvas.drawBitmap(Pic.imageSrcs(160), 398, 380, paint);
						paint.setAlpha(255);
						paint.setAlpha(fadeInAlpha);
						canvas.drawBitmap(Pic.imageSrcs(160), 436, 380, paint);
						paint.setAlpha(fadeOutAlpha);
						canvas.drawBitmap(Pic.imageSrcs(159), 436, 380, paint);
						paint.setAlpha(255);
					}
					break;
				case 2:
					canvas.drawBitmap(Pic.imageSrcs(159), 360, 380, paint);
					if(isLeft) {
						paint.setAlpha(fadeInAlpha);
						canvas.drawBitmap(Pic.imageSrcs(160), 398, 380, paint);
						paint.setAlpha(fadeOutAlpha);
						canvas.drawBitmap(Pic.imageSrcs(159), 398, 380, paint);
						paint.setAlpha(255);
						paint.setAlpha(fadeInAlpha);
						canvas.drawBitmap(Pic.imageSrcs(159), 436, 380, paint);
						paint.setAlpha(fadeOutAlpha);
						canvas.drawBitmap(Pic.imageSrcs(160), 436, 380, paint);
						paint.setAlpha(255);
					}
					break;
				}
				
			}else {
				switch(helpIndex) {
				case 0:
					canvas.drawBitmap(Pic.imageSrcs(160), 360, 380, paint);
					canvas.drawBitmap(Pic.imageSrcs(159), 398, 380, paint);
					canvas.drawBitmap(Pic.imageSrcs(159), 436, 380, paint);
					break;
				case 1:
					canvas.drawBitmap(Pic.imageSrcs(159), 360, 380, paint);
					canvas.drawBitmap(Pic.imageSrcs(160), 398, 380, paint);
					canvas.drawBitmap(Pic.imageSrcs(159), 436, 380, paint);
					break;
				case 2:
					canvas.drawBitmap(Pic.imageSrcs(159), 360, 380, paint);
					canvas.drawBitmap(Pic.imageSrcs(159), 398, 380, paint);
					canvas.drawBitmap(Pic.imageSrcs(160), 436, 380, paint);
					break;
				}
			}
			
		}else {
			// At rest the page sits at x 411, the last entry of both offset arrays.
			T.TP.paintImage(canvas, paint, bitmap, 411, 252, 0);
			switch(helpIndex) {
			case 0:
				canvas.drawBitmap(Pic.imageSrcs(160), 360, 380, paint);
				canvas.drawBitmap(Pic.imageSrcs(159), 398, 380, paint);
				canvas.drawBitmap(Pic.imageSrcs(159), 436, 380, paint);
				break;
			case 1:
				canvas.drawBitmap(Pic.imageSrcs(159), 360, 380, paint);
				canvas.drawBitmap(Pic.imageSrcs(160), 398, 380, paint);
				canvas.drawBitmap(Pic.imageSrcs(159), 436, 380, paint);
				break;
			case 2:
				canvas.drawBitmap(Pic.imageSrcs(159), 360, 380, paint);
				canvas.drawBitmap(Pic.imageSrcs(159), 398, 380, paint);
				canvas.drawBitmap(Pic.imageSrcs(160), 436, 380, paint);
				break;
			}
		}
	}
	
	
	/**
	 * Image ids loaded by loadingImage and released by disingData.
	 */
	private ArrayList<Integer> imageAsPNG = new ArrayList<Integer>();		//图片数组
	private JJButton backButton;
	private int scaleIndex;
	private float scaley;
	public int status;						//状态  0：进入动画   1：展示动画    2：空闲   3：卸载动画
	/**
	 * Overwritten by initData and by keyAction before it is used.
	 */
	private float scaleSpeed = 0.02f;
	private float scalex;
	
	private int[] helpImage = new int[] {156 , 157 , 158};			//帮助界面中间图片
	/**
	 * Both arrays hold 20 x positions mirrored about 411: helpOff dips to 311 and helpOff1 rises
	 * to 511 at index 9, and both end at 411.
	 */
	private int[] helpOff = new int[] {406 , 401 , 391 , 381 , 361 , 341 , 331 , 321 , 316 , 311 , 316 , 321 , 331 , 341 , 361 , 381 , 391 , 401 , 406 , 411};		//左移位置
	private int[] helpOff1 = new int[] {416 , 421 , 431 , 441 , 461 , 481 , 491 , 501 , 506 , 511 , 506 , 501 , 491 , 481 , 461 , 441 , 431 , 421 , 416 , 411};	//右移位置

	
	private void initData() {
		backButton = new JJButton(Pic.imageSrcs(216), Pic.imageSrcs(217));
		backButton.setPosition(691, 33);
		
		// Entry starts almost flat: with scaleSpeed at 0.03 and rising by 0.05 per frame, scaley
		// goes 0.02, 0.05, 0.13, 0.26, 0.44, 0.67, 0.95 and passes 1 after the seventh frame.
		scaley = 0.02f;
		scaleSpeed = 0.03f;
		bitmap = Pic.imageSrcs(helpImage[0]);
	}
	
	/**
	 * 加载图片
	 */
	private void loadingImage() {
		// Holds the pages, both dot images, the background and the back button images. loadingData
		// calls this before initData, so the ids initData fetches are already in the list given to
		// Pic.loadImage.
		int []image = {156 , 157 , 158 , 159 , 160 , 215 , 216 , 217};
		// Clearing first means the list holds each id once if loadingData runs again.
		imageAsPNG.clear();
		for (int i = 0; i < image.length; i++) {
			imageAsPNG.add(image[i]);
		}
		Pic.loadImage(imageAsPNG);
	}
	
	@Override
	public void loadingData() {
		loadingImage();
		initData();
	}

	@Override
	public void disingData() {
		Pic.disImage(imageAsPNG);
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		canvas.drawBitmap(Pic.imageSrcs(215), 0, 0, paint);
		backButton.paint(canvas, paint);
		
		// Status 4, set after the exit animation, has no case, so only the background, button and
		// transition layer are drawn.
		switch (status) {
		case 0:
			//进入动画
			canvas.save();
			// The pivot is at y 0, so the panel unfolds downward from the top edge; the frame is
			// drawn at the old scaley before it grows.
			canvas.scale(1, scaley, 272, 0);
			paintHelp(canvas, paint);
			canvas.restore();
			scaley += scaleSpeed;
			scaleSpeed += 0.05f;
			if(scaley >= 1) {
				status = 1;
				scaleIndex = 0;
				// scalex and scaley both take column 0 of the first row, and in status 1 only
				// scalex reaches the canvas.
				scalex = GameData.scaleAnim[scaleIndex][0];
				scaley = GameData.scaleAnim[scaleIndex][0];
			}
			break;
		case 1:
			//展示动画
			canvas.save();
			// A uniform scale about (409, 232), one row of GameData.scaleAnim per frame; status 2
			// follows the last row.
			canvas.scale(scalex, scalex, 409, 232);
			paintHelp(canvas, paint);
			canvas.restore();
			scaleIndex ++;
			if(scaleIndex >= GameData.scaleAnim.length) {
				scaleIndex = 0;
				status = 2;
				
			}else {
				scalex = GameData.scaleAnim[scaleIndex][0];
				scaley = GameData.scaleAnim[scaleIndex][1];
			}
			break;
		case 2:
			paintHelp(canvas, paint);
			break;
		case 3:
			//卸载动画
			scaley -= scaleSpeed;
			scaleSpeed += 0.05f;
			canvas.save();
			canvas.scale(1, scaley, 272, 0);
			paintHelp(canvas, paint);
			canvas.restore();
			if(scaley <= 0) {
				status = 4;
				// status is set to 4 first, so any frame painted before the view change shows no
				// panel.
				GameMainActivity.activity.changeView(GameControl.lastShowView);
			}
			break;
		}
		
		ShareCtrl.sc.paintTransitionUI(canvas, paint);
	}

	@Override
	public void keyAction(TouchEvent event) {
		// A result of 3 from the back button starts the exit animation from full height.
		switch (backButton.keyAction(event)) {
		case 3:
			MuAuPlayer.muaup.aupStart(MUAU.button);
			status = 3;
			scaley = 1;
			scaleSpeed = 0.03f;
			break;
		}
		// teIndex is -1 while no touch is tracked; a type 2 event records its touch index and
		// point, and a type 1 event with the same index ends the drag.
		switch (teIndex) {
		case -1:
			switch (event.getEventTye()) {
			case 2:
				teIndex = event.touchIndex;
				lastPoint = new JPoint(event.point.x, event.point.y);
				break;
			}
			break;
		default:
			switch (event.getEventTye()) {
			case 1:
				if(teIndex == event.touchIndex) {
					teIndex = -1;
					// Start x minus end x: a finger moving right by more than 10 gives the
					// previous page, and moving left by more than 10 gives the next page; shorter
					// drags do nothing.
					float dragLeft = lastPoint.x - event.point.x;
					if(dragLeft < -10) {
						MuAuPlayer.muaup.aupStart(MUAU.changeScreen);
						pageHelp(-1);
					}else if(dragLeft > 10) {
						MuAuPlayer.muaup.aupStart(MUAU.changeScreen);
						pageHelp(1);
					}
				}
				break;
			}
			break;
		}
	}
	
	/**
	 * Holds -1 or the touchIndex of the drag in progress, while lastPoint holds where that drag
	 * started.
	 */
	private int teIndex = -1;		//触屏点索引
	private JPoint lastPoint;
}
