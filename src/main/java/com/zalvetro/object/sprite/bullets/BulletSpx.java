/*
 * Base for the bullet types. runX advances state by the factor c and sets isDead when the bullet
 * is finished. paint draws at abs_x/abs_y. Both defaults do nothing.
 */
package com.zalvetro.object.sprite.bullets;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zalvetro.object.sprite.SpriteObject;

import java.lang.ref.WeakReference;

/**伤害动画父类*/
public abstract class BulletSpx {
	public int status;
	
	public int bulletType;//子弹类型，传给SpriteObject中beAttacked方法
	public float attack;
	public int attackRadius;//攻击范围半径
	
	public float map_x,map_y;//在地图上绝对坐标值
	protected float abs_x,abs_y;//屏幕显示坐标
	public float to_map_x,to_map_y;//攻击目标绝对坐标值
	
	/**
	 * A weak reference does not keep the enemy reachable, so get() may return null and callers
	 * must check for it.
	 */
	protected WeakReference<SpriteObject> actEnemy;//敌人引用
	
	public boolean isDead;
	
	public void runX(float c){}
	
	public void paint(Canvas canvas, Paint mPaint){}
}
