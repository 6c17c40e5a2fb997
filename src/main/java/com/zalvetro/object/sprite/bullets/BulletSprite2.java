/*
 * Builds a straight beam from a start point, through the target, to just beyond the camera's 800
 * by 480 view, and animates it in place. The constructor finds the end point (x, y), the rotation
 * angle and the beam length. It then stretches heightScale by length/328, so the bitmap, drawn 328
 * units above the pivot, reaches that length. runX steps alphaIndex up through GameData.alpha,
 * spends one call in status 1, steps back down and sets isDead. paint uses alphaIndex to pick both
 * scale and alpha.
 */
package com.zalvetro.object.sprite.bullets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.FloatMath;

import com.gameFrame.pic.Pic;
import com.gameFrame.util.M;
import com.zalvetro.object.data.GameData;
import com.zalvetro.object.ui.GameMapLayer;

/**枪*/

public class BulletSprite2 extends BulletSpx {

	private Bitmap bm;
	/**dir 表示对接目标后的伤害执行区域 1上，2右 3下 4左*/
	public  int dir;
	public float x,y,k,b;
	protected float to_abs_x,to_abs_y;
	
	/**
	 * 
	 * @param attack1 攻击力
	 * @param x 起点X坐标
	 * @param y 起点Y坐标
	 * @param targetx 攻击目标X坐标
	 * @param targety 攻击目标Y坐标
	 * @param row 起点所在行
	 * @param column 起点所在列
	 */
	public BulletSprite2(float attack1,float x,float y,float targetx,float targety,int row,int column){
		this.bulletType=3;
		this.map_x=x;
		this.map_y=y;
		this.to_map_x = targetx;
		this.to_map_y = targety;
		float distance;
		// Rows and columns are 78-unit cells. A target in the start's row or column gives a
		// horizontal or vertical shot that ends 50 past the view edge.
		int targetColumn = (int)(targetx/78);
		if(row==(int)(targety/78)){//与目标是同一行
			this.y=y;
			if(targetx<x){//往左直线攻击
				this.x = GameMapLayer.mLayer.getCamera_x()-50;
				distance = this.map_x-this.x;
				dir = 4;
				angle = 270;
			}else{//往右直线攻击
				this.x = GameMapLayer.mLayer.getCamera_x()+800+50;
				distance = this.x-this.map_x;
				dir = 2;
				angle = 90;
			}
		}else if(column==targetColumn){//与目标是同一列
			this.x = x;
			if(targety<y){//往上直线攻击
				this.y = GameMapLayer.mLayer.getCamera_y()-50;
				distance = this.map_y-this.y;
				dir = 1;
				angle = 0;
			}else{//往下直线攻击
				dir = 3;
				this.y = GameMapLayer.mLayer.getCamera_y()+480+50;
				distance = this.y-this.map_y;
				angle = 180;
			}
		}else{//起点与目标之间连线，斜率k,偏移量b
			// The line is stored with y negated, as -y = k*x + b, so the branches recover y as
			// -(k*x + b) and x as (-y - b)/k. For example, start (100,200) and target (300,100)
			// give k 0.5 and b -250, and x 300 then gives y 100.
			k=-(this.map_y-targety)/(this.map_x-targetx);
			b=-k*this.map_x-this.map_y;
			angle = M.m.getAngleByTowPoint(map_x, map_y, targetx, targety);
			float angleToRightTop = M.m.getAngleByTowPoint(map_x, map_y, GameMapLayer.mLayer.getCamera_x()+800, GameMapLayer.mLayer.getCamera_y());
			float angleToRightBottom = M.m.getAngleByTowPoint(map_x, map_y, GameMapLayer.mLayer.getCamera_x()+800, GameMapLayer.mLayer.getCamera_y()+480);
			float angleToLeftBottom = M.m.getAngleByTowPoint(map_x, map_y, GameMapLayer.mLayer.getCamera_x(), GameMapLayer.mLayer.getCamera_y()+480);
			float angleToLeftTop = M.m.getAngleByTowPoint(map_x, map_y, GameMapLayer.mLayer.getCamera_x(), GameMapLayer.mLayer.getCamera_y());
			// These tests treat angles as growing clockwise from straight up, as the 0, 90, 180
			// and 270 values above do. They pick the view edge whose corner angles bracket the
			// shot angle.
			if(angle>angleToLeftTop||angle<angleToRightTop){
				this.y = GameMapLayer.mLayer.getCamera_y() - 50;
				this.x = (-this.y -b)/k;
			}else if(angle>=angleToRightTop&&angle<angleToRightBottom){
				this.x = GameMapLayer.mLayer.getCamera_x() + 800 + 50;
				this.y = this.k*this.x + this.b;
				this.y = -this.y;
			}else if(angle>=angleToRightBottom&&angle<angleToLeftBottom){
				this.y = GameMapLayer.mLayer.getCamera_y() + 480 + 50;
				this.x = (-this.y -b)/k;
			}else{
				this.x = GameMapLayer.mLayer.getCamera_x() - 50;
				this.y = this.k*this.x + this.b;
				this.y = -this.y;
			}
			//点到点之间的距离
			float xx = this.x - this.map_x;
			float yy = this.y - this.map_y;
			distance = FloatMath.sqrt(xx*xx + yy*yy); 
		}
		bm = Pic.imageSrcs(77);
		this.attack=attack1;
		
		// Field initializers run before the constructor body, so this loop sees the declared 0.2
		// to 1 values. A length of 656 doubles them, so the last entry becomes 2.
		for(int i = 0;i<heightScale.length;i++){
			heightScale[i] = heightScale[i]*distance/328;
		}
	}
	private float angle;
	private float[] widthScale ={0.2f, 0.27f, 0.39f, 0.55f, 0.78f, 1f};
	private float[] heightScale ={0.2f, 0.27f, 0.39f, 0.55f, 0.78f, 1f};
	@Override
	public void paint(Canvas canvas, Paint mPaint) {
		switch(status){
		  case 1 :
			  canvas.save();
			  canvas.rotate(angle, abs_x, abs_y);
			  canvas.scale(widthScale[alphaIndex], heightScale[alphaIndex], abs_x,abs_y);		 		
			  canvas.drawBitmap(bm, abs_x-15, abs_y-328, mPaint);
			
			  canvas.restore();
			  break;
		  case 0:
		  case 2:
			  case 3:
			  canvas.save();
			  canvas.rotate(angle, abs_x, abs_y);
			  canvas.scale(widthScale[alphaIndex],heightScale[alphaIndex], abs_x,abs_y);
			  
			  mPaint.setAlpha(GameData.alpha[alphaIndex]);
			  canvas.drawBitmap(bm, abs_x-15, abs_y-328, mPaint);
			  mPaint.setAlpha(255);		 
			  canvas.restore();
			  break;
		}
	}
	private int alphaIndex =-1;
	@Override
	public void runX(float c) {
		abs_x = map_x - GameMapLayer.mLayer.getCamera_x();
		abs_y = map_y - GameMapLayer.mLayer.getCamera_y();
		switch(status){
		case 0:
			alphaIndex ++;
			// widthScale and heightScale have six entries, so GameData.alpha must not be longer
			// than six or paint would index past them.
			if(alphaIndex >= GameData.alpha.length){
				alphaIndex = GameData.alpha.length-1;
				status = 1;
			}
			break;
		case 1://攻击范围
			// Status 1 lasts a single call before the fade-out starts.
			status = 2;
			break;
		case 2://消失动画
		case 3://消失动画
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
