/*
 * Ties a type-6 bullet to a MineSpx. It neither moves nor draws, and runX marks it dead once the
 * mine is null or dead.
 */
package com.zalvetro.object.sprite.bullets;

import com.zalvetro.object.sprite.MineSpx;

/**地雷爆炸子弹对接模型*/
public class BulletSprite5 extends BulletSpx {

	public MineSpx mine;
	public BulletSprite5(MineSpx mine){
		this.mine = mine;
		this.bulletType=6;
	}
	@Override
	public void runX(float c) {
		super.runX(c);
		if(mine==null||mine.isDead)//去毁类内存
			isDead = true;
	}
	
}
