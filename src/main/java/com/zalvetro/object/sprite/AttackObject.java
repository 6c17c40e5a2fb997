/*
 * A fixed target that takes damage and shows a 72 px health bar, which stays full for a second
 * after each hit and then fades. It queues one hit effect per hit and bobs a selection marker.
 * beAttacked takes the damage and runX advances the timers and flags death. setAbsXY places the
 * bar, marker and effects from the screen anchor, and paintX draws them and runs the effects.
 * Collision uses the rectangle set by initObj.
 */
package com.zalvetro.object.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.gameFrame.util.M;
import com.zalvetro.object.data.GameData;
import com.zalvetro.object.data.MapData;
import com.zalvetro.object.parts.Grid;
import com.zalvetro.object.sprite.bullets.HitEffect;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A stationary target with a collision rectangle, an HP bar and hit effects; it draws no sprite
 * frames.
 */
public class AttackObject extends SpriteObject {
	public int num;
	public boolean isGift;
	public Grid grid;
	/**
	 * 0 means hidden, 1 means the bar is full, 2 means the bar is fading.
	 */
	private int showStatus;
	private float beActTime;
	private int alpha;
	/**
	 * Filled width of the bar in pixels, 0 to 72.
	 */
	private float hpProp = 72f;
	private int lPosition_x;
	private int lPosition_y;
	private float hp;
	private float totalHp;
	public RectF collision;
	private float yoffTimeo;
	private int yOffIndex;
	/**
	 * Step of the last runX, which paintX reuses to advance the hit effects.
	 */
	private float dtTemp;
	private ArrayList<HitEffect> beActEffect = new ArrayList<HitEffect>(5);
	@Override
	public void beAttacked(float attack, int actType){
		super.beAttacked(attack, actType);
		hp -= attack;
		// The sound plays only when damage drives hp below zero; landing exactly on zero stays
		// silent.
		if(hp < 0){
			hp = 0;
			MuAuPlayer.muaup.aupStart(MUAU.hitObj);
		}else{
			// Effects are queued only when the anchor passes isInRect with left -50, top 0, width
			// 900 and height 580. Anchors outside that area queue none.
			if(M.m.isInRect(absX, absY, -50, 0, 900, 580)){
				HitEffect bee = null;
				// Action types outside 0 to 6 add no hit effect.
				switch(actType){
				case 0:
				case 5:
					bee = new HitEffect(5);
					break;
				case 1:
					bee = new HitEffect(2);
					break;
				case 2:
				case 3:
				case 4:
					bee = new HitEffect(3);
					break;
				case 6:
					bee = new HitEffect(4);
					break;
				}
				if(bee != null){
					beActEffect.add(bee);
				}
			}
		}
		// Bar width in pixels out of 72, e.g. hp 30 of 120 gives 18.
		hpProp = 72f*hp/totalHp;
		// Every hit, even a killing one, restarts the second of full-bar display.
		beActTime = 0;
		alpha = 255;
		// Restarts the bar display: full for one second, then fading.
		showStatus = 1;
	}
	public void initObj(int hp, float mapX, float mapY, float right, float bottom, int num){
		collision = new RectF(mapX, mapY, right, bottom);
		// Gift status comes only from the rectangle size, exactly 65 by 71 or 110 by 116.
		isGift = (collision.width() == 65 && collision.height() == 71) || (collision.width() == 110 && collision.height() == 116);
		this.num = num;
		// map_x is the rectangle's horizontal centre and map_y its top edge.
		map_x = collision.width()/2 + mapX;
		map_y = mapY;
		// totalHp is the divisor for hpProp, so it keeps the starting value.
		this.totalHp = this.hp = hp;
		this.hpProp = 72f;
		isDead = false;
	}
	public boolean isCollision(float x, float y){
		return M.m.isInRect(x, y, collision.left, collision.top, collision.width(), collision.height());
	}
	@Override
	public boolean isCollision(float x, float y, float radius){
		// True when any of the four corners passes touchePoint with this centre and radius. Only
		// the corners are tested, not the edges between them.
		return M.m.touchePoint(x, y, radius, collision.left, collision.top) ||
		M.m.touchePoint(x, y, radius, collision.right, collision.bottom) ||
		M.m.touchePoint(x, y, radius, collision.right, collision.top) ||
		M.m.touchePoint(x, y, radius, collision.left, collision.bottom);
	}
	public boolean isCollision(float left, float top, float right, float bottom){
		// RectF.intersects needs a real overlap; rectangles that only share an edge do not count.
		return collision.intersects(left, top, right, bottom);
	}
	@Override
	public void paint(Canvas canvas, Paint paint) {
	}
	@Override
	protected void refData4paintSpxAllinOne() {
	}
	@Override
	public boolean isWaitStatus() {
		return true;
	}
	@Override
	public void runX(float dtTemp) {
		// Death is flagged here on the next update, not at the moment of the hit.
		if(hp <= 0){
			isDead = true;
		}
		this.dtTemp = dtTemp;
		switch(showStatus){
		case 1:
			// Counts seconds in the full state; after 1 s, the fade in paintX takes over.
			beActTime += dtTemp;
			if(beActTime > 1){
				showStatus = 2;
				alpha = 255;
			}
			break;
		}
		yoffTimeo += dtTemp;
		// The marker bob advances every 0.1 s over the 6 yOff steps, a 0.6 s cycle.
		if(yoffTimeo>0.1f){
			yoffTimeo = 0;
			yOffIndex++;
			if(yOffIndex>=GameData.yOff.length){
				yOffIndex=0;
			}
		}
	}
	@Override
	public void paintX(Canvas canvas, Paint paint) {
		switch(showStatus){
		case 1:
			canvas.drawBitmap(MapData.getInit().hpBarBack, lPosition_x, lPosition_y, paint);
			canvas.save();
			// The clip cuts the full bar image to hpProp pixels, for example 18 of 72 at a quarter
			// of the hp.
			canvas.clipRect(lPosition_x, lPosition_y, lPosition_x+hpProp, lPosition_y+18);
			canvas.drawBitmap(MapData.getInit().hpBar, lPosition_x, lPosition_y, paint);
			canvas.restore();
			break;
		case 2:
			paint.setAlpha(alpha);
			canvas.drawBitmap(MapData.getInit().hpBarBack, lPosition_x, lPosition_y, paint);
			canvas.save();
			canvas.clipRect(lPosition_x, lPosition_y, lPosition_x+hpProp, lPosition_y+18);
			canvas.drawBitmap(MapData.getInit().hpBar, lPosition_x, lPosition_y, paint);
			canvas.restore();
			paint.setAlpha(255);
			// Falls 20 per paint, 255, 235 and so on, reaching 35 after 11 paints, when the bar is
			// hidden.
			alpha -= 20;
			if(alpha < 50){
				alpha = 255;
				showStatus = 0;
			}
			break;
		}
		if(isSelect){
			canvas.drawBitmap(MapData.getInit().selectBitmap, selectX, selectY+GameData.yOff[yOffIndex], paint);
		}
		switch(beActEffect.size()){
		case 0:
			break;
		default:
			Iterator<HitEffect> ll = beActEffect.iterator();
			HitEffect be;
			while(ll.hasNext()){
				be = ll.next();
				// Effects sit 40 px below the anchor plus half the rectangle's height, which is
				// lower than setAbsXY puts them.
				be.setAbsXY(obj_x, obj_y+40 + (int)collision.height()/2);
				// Effects advance here, in paint, using the last runX step, so they move once per
				// paint.
				be.runX(dtTemp);
				be.paintX(canvas, paint);
				if(be.isDead){
					// Removing through the iterator keeps the loop from failing on a changed list.
					ll.remove();
				}
			}
			break;
		}
	}
	private int selectX;
	private int selectY;
	@Override
	public void setAbsXY(int x, int y){
		this.obj_x = x;
		absX = x;
		this.obj_y = y;
		absY = y;
		// The 18 pixel bar sits 45 left of and 9 above the anchor.
		lPosition_x = obj_x - 45;
		lPosition_y = obj_y - 9;
		// The selection marker sits 21 px left of and 42 px above the anchor.
		selectX = this.obj_x - 21;
		selectY = this.obj_y - 42;
		Iterator<HitEffect> ll = beActEffect.iterator();
		HitEffect be;
		while(ll.hasNext()){
			be = ll.next();
			// Every effect is re-anchored here as well and finished ones are dropped; paintX then
			// moves them down again by half the rectangle's height.
			be.setAbsXY(obj_x, obj_y+40);
			if(be.isDead){
				ll.remove();
			}
		}
	}
}
