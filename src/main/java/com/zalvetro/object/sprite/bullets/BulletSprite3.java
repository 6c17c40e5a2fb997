/*
 * Moves a homing projectile toward a target sprite, re-aiming on each runX call while the target
 * is held and alive, the same way the basic bullet does. On reaching the aim point it only sets
 * status 2. attackRadius 78 and layer are kept in public fields for whoever reads them.
 */
package com.zalvetro.object.sprite.bullets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.JPoint;
import com.gameFrame.pic.Pic;
import com.gameFrame.util.M;
import com.zalvetro.object.sprite.AttackObject;
import com.zalvetro.object.sprite.SpriteObject;
import com.zalvetro.object.ui.GameMapLayer;

import java.lang.ref.WeakReference;

/**飞刀攻击*/
public class BulletSprite3 extends BulletSpx {

	private Bitmap bm;
	protected float speed;
	private float angle;//表示角度，用于旋转效果
	public int layer;
	/**
	 * This tracks like BulletSprite0, but it never calls beAttacked. On arrival it only sets status
	 * 2, and isDead stays false here.
	 */
	public BulletSprite3(float attack1,SpriteObject enemy,float x,float y,float speed,int layer){
		this.bulletType=4;
		attack =attack1;
		// attackRadius is fixed at 78 whatever attack1 or the target is.
		attackRadius=78;
		map_x=x;
		map_y=y;
		this.speed=speed;
		bm = Pic.imageSrcs(74);//读取子弹图片
		actEnemy = new WeakReference<SpriteObject>(enemy);
		
		//确定子弹攻击方向
		to_map_x=0;
		to_map_y=0;
		if(enemy!=null){
			to_map_y=enemy.map_y-40;
			to_map_x=enemy.map_x;
			if (enemy instanceof AttackObject) {
				AttackObject enemySpx = (AttackObject) enemy;
				float collisionH = enemySpx.collision.height()/2f;
				to_map_y = enemySpx.collision.top+collisionH;
			}
		}
		
		this.layer = layer;
	}
	@Override
	public void paint(Canvas canvas, Paint mPaint) {
		// The bullet is drawn only when M.m.isInRect accepts its screen position for these bounds.
		// The 22,22 offset puts the rotation pivot inside the bitmap.
		if(M.m.isInRect(abs_x, abs_y, -50, 0, 900, 580)){
			canvas.save();
			canvas.rotate(angle, abs_x, abs_y);
			//可见区域
			canvas.drawBitmap(bm, abs_x-22, abs_y-22, mPaint);

			canvas.restore();
		}		
	}

	@Override
	public void runX(float c) {		
		SpriteObject actEnemySX = null;
		if(actEnemy !=null){
			actEnemySX = actEnemy.get();
			if(actEnemySX !=null){
				if(actEnemySX.actionStatus!=1&&!actEnemySX.isDead){
					to_map_x=actEnemySX.map_x;
					if (actEnemySX instanceof AttackObject) {
						AttackObject enemySpx = (AttackObject) actEnemySX;
						float collisionH = enemySpx.collision.height()/2f;
						to_map_y = enemySpx.collision.top+collisionH;
					}else{
						to_map_y=actEnemySX.map_y-40;
					}
						
				}else{
					// actEnemySX is not cleared here, but it is not used after this point, so the
					// projectile simply keeps its last aim point.
					actEnemy=null;
				}
			}
		}
		// Nothing here resets status, so it stays 2 even if a live target moves away after
		// arrival.
		angle = M.m.getAngleByTowPoint(map_x, map_y, to_map_x, to_map_y);
		JPoint p = M.m.getMxyORangle(angle, speed*c);
		
		// Each axis is clamped so it cannot overshoot, which lets the exact equality test set
		// status 2. For example, map_y 50, to_map_y 60 and p.y 15 give 65, which is clamped to 60.
		if(map_x>to_map_x){
			map_x += p.x;
			if(map_x<to_map_x)map_x = to_map_x;
		}else if(map_x<to_map_x){
			map_x += p.x;
			if(map_x > to_map_x)map_x = to_map_x;
		}
		
		if(map_y>to_map_y){
			map_y += p.y;
			if(map_y< to_map_y){
				map_y = to_map_y;
			}
		}else if(map_y< to_map_y){
			map_y += p.y;
			if(map_y > to_map_y){
				map_y = to_map_y;
			}
		}
		//如果达到攻击点
		if (map_x == to_map_x && map_y == to_map_y) {
			//进入移除状态
			status = 2;
		}
		//绝对坐标表示
		abs_x = map_x - GameMapLayer.mLayer.getCamera_x();
		abs_y = map_y - GameMapLayer.mLayer.getCamera_y();
		
	}

}
