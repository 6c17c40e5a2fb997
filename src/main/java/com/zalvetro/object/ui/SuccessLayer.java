/*
 * Shows the end-of-level result panel: a win or fail badge, three stats rolling toward their
 * values beside their targets, an animated star for each target met, and buttons that change to
 * view 0, replay (view 1) or advance to the next map. paint advances status by one each frame from
 * 0 to 5, drawing more of the panel at each step. keyAction responds only at 5, once the buttons
 * are drawn. The star count returned by getStar is fixed in the constructor.
 */
package com.zalvetro.object.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.ImagesButton;
import com.gameFrame.controls.JJButton;
import com.gameFrame.pic.Pic;
import com.gameFrame.util.A;
import com.zalvetro.db.DB;
import com.zalvetro.object.data.GameData;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;
import com.zalvetro.zwdzxgs.GameMainActivity;

public class SuccessLayer {

	private Matrix mMatrix = new Matrix();
	private JJButton layerButton;
	private JJButton regameButton;
	private JJButton nextButton;
	/** 成功 or 失败 的图标 **/
	private Bitmap bitmap;
	private float skew = 3;
	private float skewSpeed = 0.01f;
	private float scaley;
	private float scaleSpeed = 0.05f;
	private int pickNum;
	private int leftNum;
	private int moneyNum;
	private int pickNum_t;
	private int leftNum_t;
	private int moneyNum_t;
	/** 过场动画可能的五角星的y坐标 **/
	private int[] starY;
	private int scaleIndex;
	/**
	 * Per star row: [0] is the current frame into GameData.scaleFrames, [1] the state, 0 waiting,
	 * 1 animating, 2 finished.
	 */
	private int[][] frameIndex;
	private int star;
	private int pickNum_temp, moneyNum_temp, leftNum_temp;

	private ImagesButton[] images;

	private int xOff, xSpeed;
	private int status;

	/**
	 * 
	 * @param pickNum
	 * @param leftNum
	 * @param moneyNum
	 * @param pickNum_t
	 * @param leftNum_t
	 * @param moneyNum_t
	 * @param resultType 0为完成关卡；1为关卡失败；2为夺取主将失败；
	 */
	public SuccessLayer(int pickNum, int leftNum, int moneyNum, int pickNum_t, int leftNum_t, int moneyNum_t, int resultType){
		layerButton = new JJButton(Pic.imageSrcs(46),
				Pic.imageSrcs(47));
		layerButton.setPosition(213, 396);
		// resultType must be 0, 1 or 2, because regameButton is used at status 5 without a null check.
		// Only 0 gets nextButton. For 1 and 2, replay moves to the rightmost slot at 520.
		switch(resultType)
		{
			case 0:
				regameButton = new JJButton(Pic.imageSrcs(138),
						Pic.imageSrcs(139));
				regameButton.setPosition(367, 396);
				nextButton = new JJButton(Pic.imageSrcs(136),
						Pic.imageSrcs(137));
				nextButton.setPosition(520, 396);
				break;
			case 1:
			case 2:
				regameButton = new JJButton(Pic.imageSrcs(138),
						Pic.imageSrcs(139));
				regameButton.setPosition(520, 396);
				break;
		}
		
		// Results 0 and 2 share one badge image; result 1 uses another.
		switch (resultType) {
		case 0:
		case 2:
			bitmap = Pic.imageSrcs(134);
			break;
		default:
			bitmap = Pic.imageSrcs(135);
		}
		xOff = 558;
		xSpeed = 2;
		images = new ImagesButton[3];
		images[0] = new ImagesButton(129, 43, 34);
		images[0].setPosition(298, 219, 0, 0);
		images[1] = new ImagesButton(128, 37, 39);
		images[1].setPosition(301, 268, 0, 0);
		images[2] = new ImagesButton(127, 38, 37);
		images[2].setPosition(301, 317, 0, 0);

		starY = new int[3];
		starY[0] = 216;
		starY[1] = 267;
		starY[2] = 316;

		frameIndex = new int[3][2];
		// Only the first star starts animating; each later one is started by the one before it in
		// paintInfo.
		frameIndex[0][1] = 1;

		MuAuPlayer.muaup.aupStart(MUAU.success);
		MuAuPlayer.muaup.aupStart(MUAU.successStar);
		this.scaley = 0.03f;
		
		this.pickNum = pickNum;
		this.leftNum = leftNum;
		this.moneyNum = moneyNum;
		this.pickNum_t = pickNum_t;
		this.leftNum_t = leftNum_t;
		this.moneyNum_t = moneyNum_t;
		
		// One star per target reached or exceeded, so star is 0 to 3. Example: picks 12 of 10,
		// money 5 of 8 and left 3 of 3 give 2.
		if (pickNum >= pickNum_t) star++;
		if (moneyNum >= moneyNum_t) star++;
		if (leftNum >= leftNum_t) star++;
	}

	/**
	 * Row order is picks, left, money, matching the icon rows and starY.
	 */
	private boolean isStar(int i){
		switch (i) {
		case 0:
			return !(pickNum < pickNum_t);
		case 1:
			return !(leftNum < leftNum_t);
		case 2:
			return !(moneyNum < moneyNum_t);
		}
		return false;
	}
	
	private void paintInfo(Canvas canvas, Paint paint) {
		canvas.drawBitmap(Pic.imageSrcs(130),
				242, 121, paint);
		for (int i = 0; i < images.length; i++) {
			images[i].paintX(canvas, paint);
		}
		canvas.drawBitmap(Pic.imageSrcs(132),
				395, 224, paint);
		canvas.drawBitmap(Pic.imageSrcs(132),
				395, 275, paint);
		canvas.drawBitmap(Pic.imageSrcs(132),
				395, 324, paint);

		//第一项数字逐步滚动到目标值
		int temp = 0;
		// Moves the shown value a tenth of the remaining gap per frame toward the real value.
		// Integer division truncates toward zero, so small gaps are forced to a step of 1. Example
		// from 0 to 250: steps of 25, 22, 20 and so on, then single steps once the gap is under
		// 10.
		temp = pickNum_temp - pickNum;
		if(temp>0){
			temp = temp/10;
			if(temp<1){
				temp = 1;
			}
			pickNum_temp -= temp;
		}else if(temp<0){
			temp = temp/10;
			if(temp>-1){
				temp = -1;
			}
			pickNum_temp -= temp;
		}
		A.a.paintNum(canvas, paint, Pic.imageSrcs(133),
				pickNum_temp, 346, 226);
		
		//第二项数字逐步滚动到目标值
		temp = leftNum_temp - leftNum;
		if(temp>0){
			temp = temp/10;
			if(temp<1){
				temp = 1;
			}
			leftNum_temp -= temp;
		}else if(temp<0){
			temp = temp/10;
			if(temp>-1){
				temp = -1;
			}
			leftNum_temp -= temp;
		}
		A.a.paintNum(canvas, paint, Pic.imageSrcs(133),
				leftNum_temp, 346, 279);
		
		//第三项数字逐步滚动到目标值
		temp = moneyNum_temp - moneyNum;
		if(temp>0){
			temp = temp/10;
			if(temp<1){
				temp = 1;
			}
			moneyNum_temp -= temp;
		}else if(temp<0){
			temp = temp/10;
			if(temp>-1){
				temp = -1;
			}
			moneyNum_temp -= temp;
		}
		A.a.paintNum(canvas, paint, Pic.imageSrcs(133),
				moneyNum_temp, 346, 326);

		A.a.paintNum(canvas, paint, Pic.imageSrcs(133),
				pickNum_t, 415, 226);
		A.a.paintNum(canvas, paint, Pic.imageSrcs(133),
				leftNum_t, 415, 279);
		A.a.paintNum(canvas, paint, Pic.imageSrcs(133),
				moneyNum_t, 415, 326);

		for (int i = 0; i < starY.length; i++) {
			// The timeline runs for every row, earned or not, so the chain to later stars goes on;
			// only the drawing depends on isStar.
			switch (frameIndex[i][1]) {
			case 1:
				frameIndex[i][0]++;
				if (frameIndex[i][0] >= GameData.scaleFrames.length) {
					frameIndex[i][1] = 2;
					// Clamped to the last valid frame.
					frameIndex[i][0] = GameData.scaleFrames.length-1;
				} else if (frameIndex[i][0] > 9) {
					int t = i+1;
					if (t < frameIndex.length && frameIndex[t][1] == 0) {
						frameIndex[t][1] = 1;
						MuAuPlayer.muaup.aupStart(MUAU.successStar);
					}
				}
				
				if(isStar(i)){
					canvas.save();
					canvas.scale(GameData.scaleFrames[frameIndex[i][0]],
							GameData.scaleFrames[frameIndex[i][0]], 482, starY[i] + 20);
					canvas.rotate(GameData.angleFrames[frameIndex[i][0]], 482, starY[i] + 20);
					canvas.drawBitmap(Pic.imageSrcs(126),
							462, starY[i], paint);
					canvas.restore();
				}
				break;
			case 2:
				if(isStar(i))
					canvas.drawBitmap(Pic.imageSrcs(126),
							462, starY[i], paint);
				break;
			}
		}
	}
	
	public int getStar(){
		return star;
	}

	public void keyAction(TouchEvent event)
	{
		switch (status) {
		// Buttons react only after the panel reaches state 5, so earlier touches are ignored.
		case 5:
			switch(layerButton.keyAction(event)){
			case 3:
				MuAuPlayer.muaup.aupStart(MUAU.button);
				GameMainActivity.activity.changeView(0);
				break;
			}
			switch(regameButton.keyAction(event)){
			case 3:
				MuAuPlayer.muaup.aupStart(MUAU.button);
				GameMainActivity.activity.changeView(1);
				break;
			}
			if(nextButton!=null){
				switch(nextButton.keyAction(event)){
				case 3:
				{
					MuAuPlayer.muaup.aupStart(MUAU.button);
					int i = GameData.mapSelectIndex + 1;
					int j = GameData.mapTypeIndex;
					int levelStars[][] = DB.db.getLevelStars();
					// After the last map of a type, play moves to map 0 of the next type. Past the
					// last type, it stays on the last type at index levelStars[0].length-1.
					if(i>=levelStars[GameData.mapTypeIndex].length){
						i = 0;
						j++;
						if(j>=levelStars.length){
							j = levelStars.length-1;
							i = levelStars[0].length-1;
						}
					}
					GameData.mapSelectIndex = i;
					GameData.mapTypeIndex = j;
					// Assumes 8 maps per type: type 1, map 7 gives mapIndex 15.
					GameData.mapIndex = GameData.mapTypeIndex*8 + GameData.mapSelectIndex;
					
					GameMainActivity.activity.changeView(1);
					break;
				}
				}
			}
			break;
		}
	}

	public void paint(Canvas canvas, Paint paint)
	{
		switch (status) {
		case 0:
			// The panel is drawn 558 pixels to the right for this first frame only. The badge
			// matrix is translated only here because postTranslate adds to earlier translations,
			// so repeating it would shift the badge again.
			canvas.drawBitmap(Pic.imageSrcs(131), xOff + 242, 3, paint);
			status = 1;
			mMatrix.postTranslate(234, 45);
			break;
		case 1:
			canvas.save();
			canvas.drawBitmap(Pic.imageSrcs(131),
					242, 3, paint);
			canvas.restore();
			canvas.drawBitmap(bitmap, mMatrix, paint);
			status = 2;
			break;
		case 2:
			canvas.save();
			canvas.drawBitmap(Pic.imageSrcs(131),
					242, 3, paint);
			canvas.restore();
			canvas.drawBitmap(bitmap, mMatrix, paint);
			status = 3;
			break;
		case 3:
			canvas.drawBitmap(Pic.imageSrcs(131),
					242, 3, paint);
			canvas.drawBitmap(bitmap, mMatrix, paint);
				canvas.save();
				paintInfo(canvas, paint);
				canvas.restore();
				// From state 3 onward the stats and stars are drawn; the buttons appear only at
				// state 5.
				status = 4;
			break;
		case 4:
			canvas.drawBitmap(Pic.imageSrcs(131),
					242, 3, paint);
			canvas.drawBitmap(bitmap, mMatrix, paint);
			canvas.save();
			paintInfo(canvas, paint);
			canvas.restore();
			status = 5;
			break;
		case 5:
			canvas.drawBitmap(Pic.imageSrcs(131),
					242, 3, paint);
			canvas.drawBitmap(bitmap, mMatrix, paint);
			paintInfo(canvas, paint);
			canvas.save();
			canvas.drawBitmap(Pic.imageSrcs(140),
					442, -2, paint);
			canvas.restore();
			layerButton.paint(canvas, paint);
			regameButton.paint(canvas, paint);
			// Results 1 and 2 have no next button.
			if(nextButton!=null)nextButton.paint(canvas, paint);
			break;
		}
	}
}
