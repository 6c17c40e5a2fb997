/*
 * Animates a menu decoration from per-frame calls to run, which paint then draws. The body and eye
 * move together through a four-state cycle: wait, rise from y 50 to 5, wait, then drop back. A
 * separate timer plays the eye's blink frames. paint draws the body, the current eye frame and a
 * fixed frame bitmap at fixed x positions, using the values run last left.
 */
package com.zalvetro.object.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.pic.Pic;
import com.gameFrame.util.M;

/**   
 *        从开始浮上来的气球样
 */
public class MenuSprite {

	
	/**
	 * waitTimeLimit starts at 0, so the first rise begins on the first call to run.
	 */
	private float waitTime;
	private float waitTimeLimit;
	private int status = 0;//气球拉高动画状态，0待机，1上升，2待机，3下降
	
	private Bitmap frameBitmap;
	private Bitmap bodyBitmap;	
	private int bobY = 50;
	
	/**
	 * The eye stays 63 pixels below the body; run re-derives it after every move.
	 */
	private int  eyeY = bobY+63;
	
	private int eyeFrame = 18;
	private float eyeTimer;
	private int eyeTimerLimit;
	private boolean isBlinking;
	
	public MenuSprite() {
		super();
		
		bodyBitmap = Pic.imageSrcs(164);
		frameBitmap = Pic.imageSrcs(166);
	}

	public void paint(Canvas canvas,Paint paint)
	{
		//body
		canvas.drawBitmap(bodyBitmap, 697, bobY, paint);
		//eye
		canvas.drawBitmap(Pic.imageSrcs(eyeFrame), 727, eyeY, paint);
		
		//frame
		canvas.drawBitmap(frameBitmap, 660, 77, paint);
	}
	
	public void run(float dt)
	{
		//气球上升部分动画
		switch(status)
		{
		case 0:
			waitTime += dt;
			if(waitTime>=waitTimeLimit)
			{
				waitTime = 0.f;
				// Sets how long the sprite pauses at the top (state 2) before descending.
				waitTimeLimit =  0.5f + M.getRandom(21)/10.f;
				status = 1;
			}
			break;
			
		case 1:

			// From 50 the steps give 35, 20 and 5, so the rise takes three run calls; the clamp
			// keeps bobY at 5 if a step overshoots.
			bobY -= 15;	
			int a = 5;
			if(bobY<=a)
			{
				status = 2;
				bobY = a;
			}
			eyeY = bobY+63;
			break;
			
		case 2:
			waitTime += dt;
			if(waitTime>=waitTimeLimit)
			{
				waitTime = 0.f;
				status = 3;
			}
			break;
			
		case 3:

			// The descent mirrors the rise: 5, 20, 35, 50 over three calls, then a new idle wait
			// is drawn.
			bobY += 15;
			int b = 50;
			if(bobY>=b)
			{
				status = 0;
				bobY = b;
				waitTimeLimit =  M.getRandom(20)/10.f;
				waitTime = 0.f;
			}
			eyeY = bobY+63;
			break;
		
		}
		
		//  眼皮动画
		eyeTimer += dt;
		if(isBlinking)
		{
			// During a blink the frame advances every 0.05 s through 19 to 28; when it passes 28
			// it returns to 18 and blinking stops.
			if (eyeTimer >0.05)
			{
				eyeTimer = 0;
				eyeFrame++;
				// totally 10 frame exist
				if(eyeFrame>18+10)
				{
					eyeFrame = 18;
					isBlinking = false;
				}
			}
		}
		else 
		{
			if(eyeTimer>eyeTimerLimit)
			{
				eyeTimer = 0;					
				eyeTimerLimit = M.getRandom(1, 3);
				isBlinking = true;
			}
		}	
	}
}
