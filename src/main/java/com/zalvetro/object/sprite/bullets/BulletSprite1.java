/*
 * Plays an expanding area attack fixed at a map point, driven by status. In status 0 it fades in
 * through the alpha table while growing. In status 1 it grows at full opacity up to maxScale. In
 * statuses 2 and 3 it keeps growing while fading out, then status 4 sets isDead.
 */
package com.zalvetro.object.sprite.bullets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.pic.Pic;
import com.zalvetro.object.ui.GameMapLayer;

/**双刀斩攻击*/
public class BulletSprite1 extends BulletSpx {

	private Bitmap bm;
	/**攻击范围缩放*/
	private float scale;
	/**攻击范围最大值*/
	private float maxScale;
	
	private int[] alpha ={50,70,100,140,200};
	/**alpha下标；status 0:出现阶段  1:静止阶段 2,3:消失阶段 4:消失结束*/
	private int alphaIndex=-1;
	private float scaleSpeed;
	
	protected float to_abs_x,to_abs_y;
	
	public BulletSprite1(float attack1,float map_x,float map_y,int size){
		bulletType=2;
		
		this.map_x = map_x;
		this.map_y = map_y;
		attackRadius=size/2;
		// The bitmap is drawn 190 left and up of the centre, so scale size/380 makes that 380-unit
		// span cover size pixels. For example, size 190 gives maxScale 0.5, a start scale of about
		// 0.26 and a scaleSpeed of about 0.95.
		this.maxScale = size/380f;
		this.scale = (float)50/size;
		bm = Pic.imageSrcs(76);//双刀斩攻击
		
		this.attack=attack1;
		
		scaleSpeed = (this.maxScale - this.scale)*4;	
		
	}
	@Override
	public void paint(Canvas canvas, Paint mPaint) {
		switch(status){
		  case 1 :
			  canvas.save();
			  canvas.scale(scale, scale, abs_x,abs_y);
			  
			  canvas.drawBitmap(bm, abs_x-190, abs_y-190, mPaint);
			
			  canvas.restore();
			  break;
		  case 0:
		  case 2:
			  case 3:
			  canvas.save();
			  canvas.scale(scale, scale, abs_x,abs_y);					  
			  mPaint.setAlpha(alpha[alphaIndex]);
			  
			  canvas.drawBitmap(bm, abs_x-190, abs_y-190, mPaint);
			  // Alpha goes back to 255 because the Paint is passed in and reused for later draws.
			  mPaint.setAlpha(255);
			 
			  canvas.restore();
			  break;
		}
	}

	@Override
	public void runX(float c) {
		abs_x = map_x - GameMapLayer.mLayer.getCamera_x();
		abs_y = map_y - GameMapLayer.mLayer.getCamera_y();
		switch(status){
		case 0:
			scale+= scaleSpeed*c;			
			alphaIndex ++;
			// alphaIndex starts at -1, so five calls step through all five alpha values and the
			// sixth call moves to status 1.
			if(alphaIndex >= alpha.length){
				alphaIndex = alpha.length-1;
				status = 1;
			}
			if(scale >= maxScale)scale = maxScale;			
			break;
		case 1:
			scale += scaleSpeed*c;
			if(scale >= maxScale){
				status = 2;
			}
			break;
		case 2:
		case 3:
			scale +=scaleSpeed*c;
			alphaIndex --;
			if(alphaIndex < 0){
				alphaIndex = 0;
				status = 4;
				isDead = true;
			}
			break;
		}		
	}

}
