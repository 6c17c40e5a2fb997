/*
 * Shows upgrade and sell buttons around an existing cell and reports which one was touched.
 * setMap_xy stores the range, both prices and whether upgrading is allowed, then resets the state.
 * updateAbs_xy then places the buttons around a screen centre. When upgrading is not allowed,
 * button 2 is placed and drawn where button 0 would be. paint sets the upgrade button's enable
 * state from money before drawing.
 */
package com.zalvetro.object.controller;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.JJButton;
import com.gameFrame.pic.Pic;
import com.zalvetro.object.ui.GameMapLayer;

public class SelectToDelUp {

	private final float[] scale = new float[] { 0.32f, 0.36f, 0.42f, 0.5f,
			0.6f, 0.72f, 0.86f, 1.02f, 1.2f, 1.1f };

	public int map_x, map_y;

	/**
	 * Screen centre, also used as the circle centre in paintCircle.
	 */
	private int cen_x, cen_y;

	private int degrees;

	/** 0范围点 1动画 **/
	private int selectStatus;

	private int scaleIndex;

	/**
	 * Button 0 is upgrade and button 1 is sell; button 2 is drawn in place of button 0 when
	 * upgrading is not allowed.
	 */
	private IconButton[] itemButns;
	
	public int radiusTemp;//绘制范围圈所用的中间临时变量

	public int radius, upgradePrice, sellPrice;//接值

	private boolean canUpgrade;//判断是否可以升级

	public SelectToDelUp() {

		itemButns = new IconButton[3];

		itemButns[0] = new IconButton(new JJButton(Pic
				.imageSrcs(58),Pic
				.imageSrcs(59)));
		itemButns[1] = new IconButton(new JJButton(Pic
				.imageSrcs(56),Pic
				.imageSrcs(57)));
		// Button 2 is given a single image.
		itemButns[2] = new IconButton(new JJButton(Pic
				.imageSrcs(150)));
		radiusTemp = 10;
		
	}
	
	/**
	 * 绘制范围圈
	 * @param canvas
	 * @param paint
	 */
	private void paintCircle(Canvas canvas, Paint paint, int r) {
		
		// The white outline is drawn first, then a black fill with alpha 150 over the same radius.
		// Alpha goes back to 255, but the paint is left black with FILL style, so any later user
		// of this paint gets those settings.
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(cen_x, cen_y, r, paint);
		paint.setColor(Color.BLACK);
		//画透明黑圈
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(150);
		canvas.drawCircle(cen_x, cen_y, r, paint);
		paint.setAlpha(255);
		
	}

	public void initSelect() {

		scaleIndex = 0;

		selectStatus = 0;

		degrees = 0;
		
		// radiusTemp starts at 10 both here and in the constructor.
		radiusTemp = 10;

	}

	/**
	 * 处理按键
	 * 
	 * @return 结构码 0 升级 ，1出售，-1表示什么也没点
	 * */
	public int keyAction(TouchEvent te) {

		// Sell is tested first. Upgrade counts only when canUpgrade; money affects only the
		// enable state set in paint.
		if (itemButns[1].isClick(te)) {

			return 1;

		} else {

			if (canUpgrade && itemButns[0].isClick(te)) {

				return 0;

			}

		}

		return -1;
	}

	public void paint(Canvas canvas, Paint paint) {

		// This check runs even when canUpgrade is false, although button 0 is not drawn in that
		// case.
		if (upgradePrice <= GameMapLayer.mLayer.money) {

			itemButns[0].itemButn.setEnable(true);

		} else {

			itemButns[0].itemButn.setEnable(false);

		}

		// Statuses other than 0 and 1 draw nothing. In both cases button 1 is drawn before button
		// 0 or button 2.
		switch (selectStatus) {
		case 0:

			canvas.save();
			
			
			canvas.save();
			itemButns[1].paint(canvas, paint);
			canvas.restore();

			if (canUpgrade) {
				
				canvas.save();
				
				itemButns[0].paint(canvas, paint);
				
				canvas.restore();
				
			} else {

				canvas.save();
				
				itemButns[2].paint(canvas, paint);
				
				canvas.restore();

			}
			

			canvas.restore();

			break;
		case 1:
				
				itemButns[1].paint(canvas, paint);
				if (canUpgrade) {
					itemButns[0].paint(canvas, paint);
					
				} else {

					itemButns[2].paint(canvas, paint);

				}

			break;

		}

	}

	/**
	 * 进入元件
	 * 
	 * @param radius 范围
	 * 
	 * @param map_x
	 * 
	 * @param map_y
	 */
	public void setMap_xy(int radius, int map_x, int map_y, int upgradePrice, int sellPrice, boolean canUpgrade) {

		// Call before updateAbs_xy, which reads canUpgrade to decide whether button 2 is placed.
		// A price of -1 marks a cell that cannot be upgraded.
		this.upgradePrice = upgradePrice;
		this.sellPrice = sellPrice;
		
		this.radius = radius;
		
		this.map_x = map_x;
		this.map_y = map_y;
		
		this.canUpgrade = canUpgrade;

		// Resets the status, degrees and radiusTemp. Unlike SelectToAdd, this method does not
		// update button positions, so updateAbs_xy must follow it.
		initSelect();
		
		if (canUpgrade) {
			itemButns[0].setNum(upgradePrice);//升级信息
		} else 
			itemButns[0].setNum(-1);//升级信息
		
		itemButns[1].setNum(sellPrice);//出售信息

	}

	public void updateAbs_xy(int cen_x, int cen_y) {

		this.cen_x = cen_x;
		this.cen_y = cen_y;
		
		// 改变IconButton的Position，传入已校正的cen_x, cen_y 的值
		if (cen_x < 150) {
			if (cen_y < 150) {
				itemButns[0].setPosition(cen_x + 78 - 28, cen_y - 30);
				itemButns[1].setPosition(cen_x - 28, cen_y + 78 - 30);
			} else if (cen_y > 420) {

				itemButns[0].setPosition(cen_x + 78 - 28, cen_y - 30);
				itemButns[1].setPosition(cen_x - 28, cen_y - 78 - 30);
			} else {

				itemButns[0].setPosition(cen_x - 28, cen_y - 78 - 30);
				itemButns[1].setPosition(cen_x - 28, cen_y + 78 - 30);
			}
		} else if (cen_x > 650) {
			if (cen_y < 150) {

				itemButns[0].setPosition(cen_x - 78 - 28, cen_y - 30);
				itemButns[1].setPosition(cen_x - 28, cen_y + 78 - 30);
			} else if (cen_y > 420) {

				itemButns[0].setPosition(cen_x - 78 - 28, cen_y - 30);
				itemButns[1].setPosition(cen_x - 28, cen_y - 78 - 30);
			} else {

				itemButns[0].setPosition(cen_x - 28, cen_y - 78 - 30);
				itemButns[1].setPosition(cen_x - 28, cen_y + 78 - 30);
			}
		} else {

			itemButns[0].setPosition(cen_x + 78 - 28, cen_y - 30);
			itemButns[1].setPosition(cen_x - 78 - 28, cen_y - 30);
		}
		if (!canUpgrade) {
			// Reads the position just set for button 0, so button 2 lands exactly where the
			// upgrade button would be.
			itemButns[2].setPosition(itemButns[0].getPosition().x , itemButns[0].getPosition().y);
		}

	}

}
