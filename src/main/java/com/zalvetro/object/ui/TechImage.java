/*
 * Draws one step of an animated guide: a picture that appears, then a pointer with a shrinking
 * ring and a button beside it. setXY places the step and loads the next picture. paintTech is
 * called once per frame and moves status and amStatus through intro, idle and fade-out, while
 * paintHand loops its own hstatus cycle. endTech starts the fade and keyAction passes touches to
 * the button.
 */
package com.zalvetro.object.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.JJButton;
import com.gameFrame.pic.Pic;
import com.zalvetro.object.data.GameData;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;

public class TechImage {
	/**
	 * Picture ids read by index; each setXY call advances one entry, so a thirteenth call throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final int[] techImage = {82,83,84,85,86,87,87,189,192,192,193,193};
	public int index = -1;
	private int tx,ty;
	private Bitmap bitmap;
	private int amStatus;
	/**0默认1介绍2.3不介绍**/
	public int status;
	private int scaleIndex;
	private int cx, cy;
	public TechImage(){
		// knowButton's field initializer runs before this body, so it is non-null here.
		knowButton.setPosition(522, 413);
	}
	private int px,py;
	public void setXY(int px, int py,int x,int y,int hx,int hy){
		this.px = px;
		this.py = py;
		tx = x;
		ty = y;
		this.hx = hx;
		this.hy = hy;
		// hcx,hcy sit 76 pixels right of and below hx,hy; they anchor the pointer offsets and are
		// the pivot for the ring's scaling.
		hcx = hx + 76;
		hcy = hy + 76;
		next();
	}
	
	public void setPointXY(int hx,int hy){
		this.hx = hx;
		this.hy = hy;
		hcx = hx + 76;
		hcy = hy + 76;
	}
	private float scalex,scaley,scaleSpeed;
	private JJButton knowButton= new JJButton(Pic.imageSrcs(90), Pic.imageSrcs(91));
	private void next(){
		status = 0;
		index++;
		amStatus = 0;
		bitmap = Pic.imageSrcs(techImage[index]);
		// Entry 1 skips amStatus 0 and 1 and starts straight at the pointer stage.
		switch (index) {
		case 1:
			setAstatus2();
			break;
		default:
			break;
		}
	}
	
	private void setAstatus2(){
		scaleIndex = 0;
		amStatus = 2;
		knowButton.setPosition(px+118, py+323);
		alphaIndex = 0;
		cx = px+199;
		cy = py+195;
	}
	private int alphaIndex;
	public void endTech(){
		// Only an idle step (status 1) starts fading; calls in other states are ignored.
		switch (status) {
		case 1:
			status = 2;
			break;

		default:
			break;
		}
	}
	
	public int keyAction(TouchEvent e){
		return knowButton.keyAction(e);
	}
	public void paintTech(Canvas canvas,Paint paint){
		switch (status) {
		case 0:
			switch (amStatus) {
			case 0:
				px = tx;py = ty;
				scalex = scaley = 0.1f;
				scaleSpeed = 0.5f;
				amStatus = 1;
				canvas.save();
				canvas.drawBitmap(bitmap, tx, ty, paint);
				canvas.restore();
				break;
			case 1:
				// From 0.1 at speed 0.5 the value goes 0.6 then 1.1, so this stage lasts two
				// frames.
				scalex = scaley += scaleSpeed;
				if(scalex >= 1){
					setAstatus2();
					MuAuPlayer.muaup.aupStart(MUAU.showScreen);
				}
				canvas.save();
				canvas.drawBitmap(bitmap, tx, ty, paint);
				canvas.restore();
				break;
			case 2:
				paintHand(canvas, paint);
				scaleIndex++;
				// alphaIndex counts these frames, so with length n the status 2 fade runs from n
				// down to -1, one frame longer.
				if(scaleIndex >= GameData.scaleAnim.length){
					scaleIndex = 0;
					amStatus = 3;
					status = 1;
				}
				canvas.save();
				canvas.drawBitmap(bitmap, tx, ty, paint);
				knowButton.paint(canvas, paint);
				paint.setAlpha(255);
				canvas.restore();
				alphaIndex++;
				break;
			}
			break;
		case 1:
			paintHand(canvas, paint);
			canvas.drawBitmap(bitmap, tx, ty, paint);
			knowButton.paint(canvas, paint);
			break;
		case 2:
			paintHand(canvas, paint);
			canvas.drawBitmap(bitmap, tx, ty, paint);
			knowButton.paint(canvas, paint);
			paint.setAlpha(255);
			alphaIndex--;
			if(alphaIndex < 0){
				alphaIndex = 0;
				status = 3;
			}
			break;
		}
	}
	private int hstatus;
	private int hx,hy;
	private int hcx, hcy;
	private int[] xData = {9,8,6,3,1};
	private int[] yData = {9,8,6,3,1};
	private int dindex;
	private long dataTime;
	private int talpha,hAlpha;
	private float tscale = 1f;
	private void paintHand(Canvas canvas,Paint paint) {
		switch (hstatus) {
		case 0:
			canvas.drawBitmap(Pic.imageSrcs(88), hcx+xData[dindex], hcy+yData[dindex], paint);
			// Offsets 9,8,6,3,1 advance every 50 ms, sliding the pointer onto hcx,hcy in five
			// steps.
			if(System.currentTimeMillis()-dataTime>50){
				dindex++;
				if(dindex>=xData.length){
					dindex = 0;
					hstatus = 1;
					tscale = 1.1f;
					// At tscale 1.1 this is -25, clamped to 0, so the ring starts invisible.
					talpha = (int) (255 - tscale*255);
					if(talpha < 0)
						talpha = 0;
					else if(talpha > 255)
						talpha = 255;
					hAlpha = 200;
				}
				dataTime = System.currentTimeMillis();
			}
			break;
		case 1:
			canvas.save();
			canvas.scale(tscale,tscale, hcx,hcy);
			paint.setAlpha(talpha);
			canvas.drawBitmap(Pic.imageSrcs(89), hx, hy, paint);
			paint.setAlpha(255);
			canvas.restore();
			tscale -= 0.05f;
			if(tscale<=0.2f){
				tscale = 1.1f;
			}
			// Alpha rises as the ring shrinks; tscale 0.6 gives 102.
			talpha = (int) (255 - tscale*255);
			if(talpha < 0)
				talpha = 0;
			else if(talpha > 255)
				talpha = 255;
			paint.setAlpha(hAlpha);
			canvas.drawBitmap(Pic.imageSrcs(88), hcx+xData[dindex], hcy+yData[dindex], paint);
			paint.setAlpha(255);
			// From 200 the pointer is drawn ten times (200 down to 20), then stage 2 begins.
			hAlpha -= 20;
			if(hAlpha<20){
				hstatus = 2;
			}
			break;
		case 2:
			canvas.save();
			canvas.scale(tscale,tscale, hcx,hcy);
			paint.setAlpha(talpha);
			canvas.drawBitmap(Pic.imageSrcs(89), hx, hy, paint);
			paint.setAlpha(255);
			canvas.restore();
			tscale -= 0.06f;
			// The cycle restarts at stage 0 with dindex already reset.
			if(tscale<=0.2f){
				tscale = 1.1f;
				hstatus = 0;
			}
			talpha = (int) (255 - tscale*255);
			if(talpha < 0)
				talpha = 0;
			else if(talpha > 255)
				talpha = 255;
			break;
		}
	}
	
}
