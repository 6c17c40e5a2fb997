/*
 * A player base with 10 hit points and a 76-by-116 collision box anchored at its bottom centre.
 * beAttacked lowers hp, switches to damaged actions below 10 and 5, queues a hit effect chosen by
 * buffType, and restarts the hp bar's scale animation. paint draws the UI-set frames, the bar with
 * the hp number, and the queued effects. The effects advance using the dt saved by runX.
 */
package com.zalvetro.object.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.gameFrame.T;
import com.gameFrame.pic.Pic;
import com.gameFrame.ui.UICtrl;
import com.gameFrame.util.A;
import com.gameFrame.util.M;
import com.zalvetro.object.data.GameData;
import com.zalvetro.object.sprite.bullets.HitEffect;

import java.util.ArrayList;
import java.util.Iterator;

public class Player extends SpriteObject {
	
	public Rect collision;
	public int hp;

	/**
	 * xTemp/yTemp place the hp number; xTemp1/yTemp1 place the bar bitmap.
	 */
	private int xTemp,xTemp1,yTemp,yTemp1;
	private int yIndex;
	
	private ArrayList<HitEffect> beActEffect = new ArrayList<HitEffect>(5);
	private float dtTemp;
	
	public Player(int x, int y) {
		map_x = x;
		map_y = y;
		collision = new Rect(x-38, y-116, x+38, y);
		hp = 10;
		this.actionDelay = 0.1f;
	}

	@Override
	public void beAttacked(float atk, int buffType) {
		// The cast truncates, so hp 10 hit for 2.5 becomes 7. When hp drops below 0 it is clamped
		// to 0, and neither the action nor any effect changes; an exact 0 takes the else branch.
		hp = (int)(hp - atk);
		if(hp<0)
		{
			hp = 0;
		}
		else
		{
			if(hp<5)
			{
				this.setActionStatus(2, Integer.MAX_VALUE);
			}
			else if(hp<10)
			{
				this.setActionStatus(1, Integer.MAX_VALUE);
			}
			if(M.m.isInRect(this.absX, this.absY, -50, 0, 900, 605))	
			{
				HitEffect he = null;
				switch(buffType)
				{
				case 0:
				case 5:
					he  = new HitEffect(5);
					break;
				case 1:
					he = new HitEffect(2);
					break;
				case 2:
				case 3:
				case 4:
					he = new HitEffect(3);
					break;
				case 6:
					he = new HitEffect(4);
					break;
				}
				if(he!=null)
				{
					beActEffect.add(he);
				}
			}
		}
		// Every hit, clamped or not, restarts the bar's scale animation from its first step.
		this.yIndex = 0;
	}
	
	@Override
	public void paint(Canvas canvas, Paint paint) {
		if(visible)
		{
			for(int i=0;i<frameData[frameDataIndex][this.actionFrameIndex].length;i+=3)
			{
				T.TP.paintImageXCED(canvas, paint, 
						UICtrl.uic.images[UICtrl.uic.imageIndex[frameData[frameDataIndex][this.actionFrameIndex][i]][0]], 
						obj_x+frameData[frameDataIndex][this.actionFrameIndex][i+1], 
						obj_y+frameData[frameDataIndex][this.actionFrameIndex][i+2], 
						0, 
						UICtrl.uic.imageIndex[frameData[frameDataIndex][this.actionFrameIndex][i]][1]);
			}
			//血条
			switch(yIndex)
			{
			case -1:
				canvas.drawBitmap(Pic.imageSrcs(190), this.xTemp1, this.yTemp1, paint);
				A.a.paintNum(canvas, paint, Pic.imageSrcs(191), hp,this.xTemp,this.yTemp);
				break;
			default:
				canvas.save();
				//缩放动画
				canvas.scale(GameData.scaleAnim[yIndex][0], GameData.scaleAnim[yIndex][1],obj_x,yTemp1+21);
				canvas.drawBitmap(Pic.imageSrcs(190), xTemp1, yTemp1, paint);
				A.a.paintNum(canvas, paint, Pic.imageSrcs(191), hp,this.xTemp,this.yTemp);
				canvas.restore();
				//逻辑变化
				yIndex++;
				if(yIndex>=GameData.scaleAnim.length)
				{
					yIndex = -1;
				}
				break;
			}
			
			//受击特效
			switch(beActEffect.size())
			{
			case 0:
				break;
			default:
				Iterator<HitEffect> it = beActEffect.iterator();  
				SpriteObject objTemp;
				while(it.hasNext())
				{
					objTemp = it.next();
					objTemp.setAbsXY(obj_x, obj_y-45);
					// Effects are advanced inside paint with the dt stored by the latest runX, so
					// they move only as often as paint is called.
					objTemp.runX(dtTemp);
					objTemp.paintX(canvas, paint);
					if(objTemp.isDead)
					{
						it.remove();
					}
				}
				break;
			}
		}
	}
	
	@Override
	public void refData4paintSpxAllinOne() {
		frameData = UICtrl.uic.uiStatus[this.actionDatIndex];
		actionStatusIndex = refActionFraIndex();
		frameDataIndex = actionStatusIndex;
	}
	
	public void relive()
	{
		hp = 10;
		updateNumPosition();
		setActionStatus(0,Integer.MAX_VALUE);
	}
	
	@Override
	public void runX(float dt) {
		super.runX(dt);
		dtTemp = dt;
	}
	
	@Override
	public void setAbsXY(int x, int y) {
		obj_x = x;
		absX = x;
		obj_y = y;
		absY = y;
		xTemp1 = x-38;
		// The bar sits 169 pixels above the base's anchor and 38 to its left.
		yTemp1 = y-169;
		collision.left = obj_x - 38;
		// height() is read before the top is changed, so the box keeps its 116-pixel height as it
		// moves.
		collision.top = obj_y-collision.height();
		collision.right = obj_x +38;
		collision.bottom = obj_y;
		updateNumPosition();
		Iterator<HitEffect> it = beActEffect.iterator();  
		HitEffect he;
		while(it.hasNext())
		{
			he = it.next();
			// This placement is overwritten in paint, which repositions effects to obj_y-45 before
			// drawing; here it also prunes dead effects.
			he.setAbsXY(obj_x, obj_y+40);
			if(he.isDead)
			{
				it.remove();
			}
		}
	}
	
	private void updateNumPosition()
	{
		// A single-digit hp is shifted 6 pixels further right than a two-digit one.
		if(hp<10)
		{
			this.xTemp = this.xTemp1+45;
		}
		else
		{
			this.xTemp = this.xTemp1+39;
		}
		this.yTemp = this.yTemp1+9;
	}
}
