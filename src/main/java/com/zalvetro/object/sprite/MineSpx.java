/*
 * A tower placed on a grid cell that finds, tracks and hits enemies. The constructor loads price,
 * attack interval, range and damage for its type index and level from MapData. runX accumulates
 * time and calls toFire once attackInterval has elapsed. toFire checks the weakly held target (set
 * by setToFire) for death or range, then either damages it directly (types 1 and 6) or asks
 * GameMapLayer to fire at it; otherwise it asks the layer via toFireObject. paint draws the
 * frames, the upgrade bubble and the selection marker, plus lightning for types 1 and 6, where
 * type 6 also chains through actEnemyList and damages those targets.
 */
package com.zalvetro.object.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.gameFrame.T;
import com.gameFrame.pic.Pic;
import com.gameFrame.spx.SpxCtrl;
import com.zalvetro.object.data.GameData;
import com.zalvetro.object.data.MapData;
import com.zalvetro.object.parts.Grid;
import com.zalvetro.object.parts.LightningDrawer;
import com.zalvetro.object.ui.GameMapLayer;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 塔防建筑
 */

public class MineSpx extends SpriteObject {

	//棱格索引
	public Grid key;
	
	//等级  建筑等阶决定建筑的大小形象等，初始为0级
	public int layer;
	//攻击力
	public float attack;
	//攻击间隔
	protected float attackInterval;
	/**
	 * Seconds since the last attack attempt, compared against attackInterval in runX.
	 */
	protected float attackTime;
	//攻击范围  以格子为单位 例如1到500表格中为1的单元，表示一个格子的宽，转化为像素时需要格子宽
	public int attackRadius;
	/**
	 * Radius in pixels, as range units times 39.
	 */
	protected int attackRadiusTemp;
	
	//当前建筑状态，1为选中
	public int status;
	//建筑花费
	public int money;
	
	//绘制缩放
	protected float scale;

	//当前攻击目标
	private SpriteObject obj;
	
	//攻击目标的弱引用
	public WeakReference<SpriteObject> actEnemy;


	//连锁攻击的目标列表

	public ArrayList<WeakReference<SpriteObject>> actEnemyList = new ArrayList<WeakReference<SpriteObject>>();
	
	//攻击目标是否为AttackObject
	public boolean isFireObj;

	/**
	 * Raised when the attack action (status 1) starts and cleared after type 6's chain paint, so
	 * chained targets take damage once per attack.
	 */
	private boolean isHit = false;

	/**
	 * yOffIndex indexes GameData.upDownOff for the bobbing offset; yTimeo is the last time it
	 * advanced.
	 */
	private int yOffIndex;
	private long yTimeo;
	//----------
	private LightningDrawer drawer;
	//-------

	public MineSpx(Grid key,int idx, int x, int y) {
		this.actionDatIndex = idx;
		this.money = MapData.getInit().price[idx];
		this.map_x = x;
		this.map_y = y;
		attackInterval = MapData.getInit().attackInterval[idx][layer];
		// Range is stored in grid units; multiplying by 39 converts it to pixels, so a range of 2
		// gives 78.
		attackRadius = MapData.getInit().attackAndRange[idx][layer][1]*39;
		attack= MapData.getInit().attackAndRange[idx][layer][0];
		this.scale = 0.7f;
		this.key = key;
		
	//--------
		//特效的准备在这里进行
		switch(actionDatIndex)
		{
		case 1:
			drawer = new LightningDrawer(Color.rgb(253, 248, 135));
			break;
		case 6:
			//激光
			drawer = new LightningDrawer(Color.rgb(106, 224, 244));
			GameMapLayer.mLayer.toFire(this,null);
			break;
		default:
			break;
		}
	//--------
		attackTime  = attackInterval;
	}
	
	private void toFire()
	{
		//检查攻击目标是否存活 没有则清除列表和对象
		obj = null;
		if(actEnemy != null)
		{
			obj = actEnemy.get();
			// Status 3 or isDead counts as gone; clearing actEnemy makes this same call fall
			// through to the toFireObject branch.
			if(obj!=null && (obj.actionStatus==3 || obj.isDead))
			{
				obj = null;
				actEnemy = null;
			}
		}
		//有攻击目标时检查是否在攻击范围内
		if(obj!=null)
		{
			isFireObj  = (obj instanceof AttackObject);
			if(obj.isCollision(map_x,map_y,attackRadius))
			{
				// An attack only starts from idle status 0. During status 1 or 2 the target is
				// kept, and since attackTime is not reset, toFire runs again every frame until the
				// tower is idle.
				switch(actionStatus)
				{
				case 0:
					MuAuPlayer.muaup.aupStart(actionDatIndex+MUAU.mine0);
					attackTime  = 0;
					setActionStatus(1, 1);
					//----
					switch(actionDatIndex)
					{
					case 1:
						//不产生子弹直接修改敌人 
						obj.beAttacked(attack, actionDatIndex);
						break;
					case 6:
						//激光只修改敌人
						obj.beAttacked(attack, actionDatIndex);
						break;
					default:
						GameMapLayer.mLayer.toFire(this,obj);
						break;
					}
					
					break;
				default:
					break;
				}
			}
			//超出范围时清除目标
			else
			{
				this.actEnemy = null;
				GameMapLayer.mLayer.toFireObject(this);
				isFireObj  = false;
			}
		}
		else
		{
			GameMapLayer.mLayer.toFireObject(this);
			isFireObj  = false;
		}
		// Chained targets are dropped whenever no primary target remains.
		if(obj==null)
		{
			actEnemyList.clear();
		}
	}
	
	@Override
	public void paint(Canvas canvas, Paint paint) {
		if(visible)
		{
			//上下浮动的绘制偏移
			if(System.currentTimeMillis()-yTimeo > 50L)
			{
				yOffIndex++;
				if(yOffIndex>= GameData.upDownOff.length)
				{
					yOffIndex = 0;
				}
				yTimeo = System.currentTimeMillis();
			}
			canvas.save();
			// Only the sprite, bubble and selection marker are scaled about the anchor; lightning
			// is drawn after restore, unscaled.
			canvas.scale(scale, scale, absX, absY);
			//动画内容
			int[] intTemp = null;
			// Each frame row is a run of triples: image index, x offset, y offset.
			for(int i=0;i<frameData[frameDataIndex][this.actionFrameIndex].length;i+=3)
			{
				intTemp = frameData[frameDataIndex][this.actionFrameIndex];
				T.TP.paintImageXCED(canvas, paint, 
						SpxCtrl.sc.images[SpxCtrl.sc.imageIndex[intTemp[i]][0]], 
						obj_x+intTemp[i+1], 
						obj_y+intTemp[i+2], 
						0, 
						SpxCtrl.sc.imageIndex[intTemp[i]][1]);
			}
			intTemp = null;
			//---
			if(layer<MapData.getInit().upgradeCost[actionDatIndex].length)
			{
				//当前货币足够升级时，显示升阶气泡
				if(MapData.getInit().upgradeCost[actionDatIndex][layer]<GameMapLayer.mLayer.money)
				{
					canvas.drawBitmap(Pic.imageSrcs(163), obj_x-18, obj_y-110+GameData.upDownOff[yOffIndex], paint);
				}
			}
			
			//---

			switch(status)
			{
			case 1:
				//选中框
				canvas.drawBitmap(Pic.imageSrcs(53), obj_x-21, obj_y-110+GameData.upDownOff[yOffIndex], paint);
				break;
			default:
				break;
			}
			canvas.restore();
			//---
			switch(actionStatus)
			{
			case 1:
				switch(actionDatIndex)
				{

				case 1:
					if(obj!=null)
					{
					// Bolt start height grows with level: 39, 45, 55 or 65 pixels above absY for
					// layers 0–3; any other layer draws no bolt.
					switch(layer)
					{
					case 0:
						drawer.paint(canvas, paint , this.absX, this.absY-39, obj.absX, obj.absY-30);
						break;
					case 1:
						drawer.paint(canvas, paint , this.absX, this.absY-45, obj.absX, obj.absY-30);
						break;
					case 2:
						drawer.paint(canvas, paint , this.absX, this.absY-55, obj.absX, obj.absY-30);
						break;
					case 3:
						drawer.paint(canvas, paint , this.absX, this.absY-65, obj.absX, obj.absY-30);
						break;
					}
					}
					break;
					
				case 6:
				{
					if(obj!=null)
					{
						float pointy  = obj.absY-30;
						//连锁绘制的起点，随后续目标更新
						float pointx  = obj.absX;
						switch(layer)
						{
						case 0:
							drawer.paint(canvas, paint , this.absX, this.absY-39, pointx, pointy);
							break;
						case 1:
							drawer.paint(canvas, paint , this.absX, this.absY-45, pointx, pointy);
							break;
						case 2:
							drawer.paint(canvas, paint , this.absX, this.absY-55, pointx, pointy);
							break;
						case 3:
							drawer.paint(canvas, paint , this.absX, this.absY-65, pointx, pointy);
							break;
						}
						// After the first dead or vanished chain target, every later entry is
						// removed too. For a list A, B, C with B dead, B and C are dropped and the
						// chain ends at A.
						boolean isRtMine = false;
						Iterator<WeakReference<SpriteObject>> it = actEnemyList.iterator(); 
						SpriteObject objTemp;
						while(it.hasNext())
						{
							if(isRtMine)
							{
								it.next();
								it.remove();
								continue;
							}
							objTemp = it.next().get();
							// Chain damage is applied here in paint, so it depends on paint
							// running while isHit is set.
							if(this.isHit && objTemp!=null)
							{
								objTemp.beAttacked(this.attack, actionDatIndex);
							}
							if(objTemp!=null && !objTemp.isDead)
							{
								drawer.paint(canvas, paint,pointx,pointy, objTemp.absX, objTemp.absY-30);
								pointx = objTemp.absX;
								pointy = objTemp.absY-30;
							}
							else
							{
								it.remove();
								isRtMine = true;
							}
						}
						objTemp = null;
						this.isHit = false;
					}
					break;
				}
				default:
					break;
				}
				break;
			case 2:
				break;
			}
		}
		
	}
	
	//********* 基类方法 *********
	
	@Override
	protected void refData4paintSpxAllinOne() {
		//建筑状态
		frameData = SpxCtrl.sc.spxAction[this.actionDatIndex];
		//状态和方向
		this.actionStatusIndex = this.refActionFraIndex();
		//单方向或状态下的骨骼动画帧
		this.frameDataIndex = this.actionStatusIndex;
	}
	
	@Override
	public void runX(float dt) {
		//status为2时时间加倍，暂停时重置攻击计时
		switch(status)
		{
		case 2:
			// status 2 doubles dt, so both the animation and the attack timer run at twice the
			// speed.
			dt *= 2;
			break;
		default:
			break;
		}
		super.runX(dt);
		attackTime  += dt;
		// While paused, no attack is attempted and the timer restarts from zero.
		if(attackTime >= attackInterval )
		{
			if(!GameData.isPause)
			{
				toFire();
			}
			else
			{
				attackTime = 0;
			}
		}
	}
	
	//********* 基类方法 *********
	
	@Override
	public void setAbsXY(int absX, int absY) {
		// The sprite is anchored 20 pixels below the given position.
		super.setAbsXY(absX, absY+20);
	}
	
	@Override
	public void setActionStatus(int actionStatus, int actionLoop) {
		super.setActionStatus(actionStatus, actionLoop);
		switch(actionStatus)
		{
		case 1:
			this.isHit = true;
			break;
		default:
			this.isHit = false;
			break;
		}
	}
	
	/**
	 * Replaces the primary target; any chain built for the old target is discarded.
	 */
	public void setToFire(SpriteObject toObj)
	{
		if(toObj==null)
		{
			isFireObj = false;
			actEnemy = null;
		}
		else
		{
			actEnemy = new WeakReference<SpriteObject>(toObj);
			isFireObj  = (toObj instanceof AttackObject);
		}
		actEnemyList.clear();
	}
	
	/**
	 * Both branches require layer < upgradeCost length. After upgrading, layer can equal that length,
	 * which blocks any further upgrade.
	 */
	public void upgrade(boolean isUpToMax)
	{
		// For upgradeCost of length 3 at layer 0, cost[0], cost[1] and cost[2] are added to money,
		// and stats come from index 2 with doubled radius and attack; layer then ends at 3.
		if(isUpToMax)
		{
			//当等级小于最大等级才升级
			if(layer<MapData.getInit().upgradeCost[actionDatIndex].length)
			{
				//累加从当前等级升到满级的花费
				for(int i=layer;i<MapData.getInit().upgradeCost[actionDatIndex].length-1;i++)
				{
					money += MapData.getInit().upgradeCost[actionDatIndex][i];
				}
				layer = MapData.getInit().upgradeCost[actionDatIndex].length-1;
				money += MapData.getInit().upgradeCost[actionDatIndex][layer];
				this.scale = 1;
				setActionStatus(2, 0);
				attackInterval = MapData.getInit().attackInterval[actionDatIndex][layer];
				attackRadius = MapData.getInit().attackAndRange[actionDatIndex][layer][1]*39*2;
				attack= MapData.getInit().attackAndRange[actionDatIndex][layer][0]*2;
				if(this.drawer!=null)
				{
				// Stroke width is set from the layer before the increment.
				this.drawer.strokeWidth = layer+2;
				}
				layer++;
			}
		}
		else
		{
			//不是直接升满就是单级升级
			//并且没有在升级中
			//当等级小于最大等级才升级
			if(layer<MapData.getInit().upgradeCost[actionDatIndex].length && actionStatus!=2)
			{
				//以当前等级的建造消费为准，计算升级到这个时的总花费
				money += MapData.getInit().upgradeCost[actionDatIndex][layer];
				setActionStatus(2, 0);
				layer++;
				// Reads stats at the new layer, which can equal upgradeCost length. attackInterval and
				// attackAndRange therefore need one more entry per tower than upgradeCost.
				attackInterval = MapData.getInit().attackInterval[actionDatIndex][layer];
				attackRadius = MapData.getInit().attackAndRange[actionDatIndex][layer][1]*39;
				attack= MapData.getInit().attackAndRange[actionDatIndex][layer][0];
				// Scale grows 0.1 per step from 0.7, reaching 1.0 after three steps.
				this.scale += 0.1f;
				if(this.drawer!=null)
				{
				this.drawer.strokeWidth = layer+2;
				}
			}
		}
	}
}
