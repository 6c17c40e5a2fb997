/*
 * Base for frame-animated sprites. Subclasses load frameData in refData4paintSpxAllinOne and draw
 * in paint. paintX copies the absolute position to the draw position, refreshes the frame data,
 * and paints only when data exists. runX advances the frame clock through updataFrame, which
 * counts down loops and returns to the actionWait status once they run out.
 */
package com.zalvetro.object.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.obj.ObjectUtil;

/**
 * 可动画sprite的基础类。
 */

public abstract class SpriteObject extends ObjectUtil{

	public boolean isDead;

	public boolean isSelect;

	public float map_x;
	
	public float map_y;

	public int actionDirect;

	protected float actionTimeo;

	public int actionFrameIndex;

	public boolean isLastFrame;

	public int actionStatusIndex;
	
	public int actionStatus;

	public int actionWait;
	//一帧的播放时长
	public float actionDelay = 0.05f;
	//该状态下的方向数
	public int actionDirNum = 1;
	//剩余循环次数
	public int actionLoop = 1;
	public int actionlv;
	//动画数据索引
	public int actionDatIndex;
	public boolean visible = true;
	
	//***************************** 临时变量 ***********************************
	protected int[][][] frameData;
	protected int frameDataIndex;
	protected int lastStatusIndex,lastFrameIndex;
	public boolean isNewFrame;
	
	//***************************** 临时变量 ***********************************
	
	protected abstract void refData4paintSpxAllinOne();
	public abstract void paint(Canvas canvas,Paint paint);

	
	public SpriteObject() {
		super();
	}
	public boolean isWaitStatus()
	{
		return this.actionWait==this.actionStatus;
	}
	@Override
	public void paintX(Canvas canvas, Paint paint) {
		//--
		refXY();
		//--
		refData4paintSpxAllinOne();
		if(frameData!=null)
		{
			paint(canvas,paint);
		}
	}
	
	//根据状态和方向计算动作索引
	public int refActionFraIndex()
	{
		// With 4 directions, status 2 and direction 1, the index is 1 + 2*4 = 9.
		return actionDirect+(actionStatus*actionDirNum);
	}
	
	@Override
	public void refXY() {
		obj_x = absX;
		obj_y = absY;
	}
	
	@Override
	public void runX(float dt) {
		super.runX(dt);
		updataFrame(dt);
	}
	
	@Override
	public void setAbsX(int x) {
		absX = x;
	}
	
	@Override
	public void setAbsXY(int x, int y) {
		setAbsX(x);
		setAbsY(y);
	}
	
	@Override
	public void setAbsY(int y) {
		absY = y;
	}
	
	//动作和方向设置
	public void setActionDirect(int dirIndex)
	{
		if(this.actionDirect!=dirIndex)
		{
			this.actionDirect = dirIndex;
			actionFrameIndex = 0;
		}
	}
	
	/**
	 * The loop count is replaced even when the status is unchanged, but the frame restarts only on
	 * a change.
	 */
	public void setActionStatus(int statusIndex, int loop)
	{
		if(actionStatus!=statusIndex)
		{
			actionStatus = statusIndex;
			actionFrameIndex = 0;
		}
		actionLoop = loop;
	}
	
	public void updataFrame(float dt)
	{
		if(visible)
		{
			if(frameData==null)
			{
				refData4paintSpxAllinOne();
			}
			isLastFrame = false;     
			actionTimeo += dt;
			if(actionTimeo>=this.actionDelay)
			{
				actionTimeo = 0;
				actionFrameIndex ++;
				// isLastFrame is flagged only on the final loop, one frame before the wrap.
				if(actionFrameIndex==frameData[frameDataIndex].length-1 && this.actionLoop==1)
				{
					isLastFrame = true;
				}
				if(actionFrameIndex>=frameData[frameDataIndex].length)
				{
					actionFrameIndex = 0;
					
					// Looping in the wait status never counts down. Otherwise, for actionLoop 1,
					// the first wrap brings it to 0 and the status returns to actionWait;
					// Integer.MAX_VALUE effectively loops without end.
					if(this.actionWait!=actionStatus)
					{
						actionLoop--;
						if(actionLoop<=0)
						{
							actionStatus = actionWait;
						}
					}
				}
			}
			// actionStatusIndex is refreshed in refData4paintSpxAllinOne, so this compares against
			// the index from the last paint or frame-data load.
			if(this.lastStatusIndex==actionStatusIndex && this.lastFrameIndex==actionFrameIndex)
			{
				isNewFrame = false;
			}
			else
			{
				lastStatusIndex = actionStatusIndex;
				lastFrameIndex = actionFrameIndex;
				isNewFrame = true;
			}
		}
	}
	
	//攻击接口
	public void beAttacked(float atk, int buffType)
	{
	}
	
	//碰撞检测
	public boolean isCollision(float x, float y, float radius) {
		// By default nothing collides; MineSpx targets only count as in range when their class
		// overrides this.
		return false;
	}
}
