/*
 * Shows a purchase popup for one of three packages chosen by the constructor type: types 1 and 2
 * each add one to a prop count, and type 3 buys money through GameMapLayer. The status cycle is 4
 * hidden, then show sets 0, paint moves it 0 to 1 to 2, unShow moves 2 to 3, and the next paint
 * returns it to 4. Buttons respond only in statuses 1 and 2. The buy button posts handler message
 * 20, 21 or 22 with this layer, while buyPropPackage applies the purchase, saves the DB and
 * closes.
 */
package com.zalvetro.object.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.JJButton;
import com.gameFrame.pic.Pic;
import com.zalvetro.db.DB;
import com.zalvetro.zwdzxgs.GameMainActivity;

/**
 * <p>Description:道具界面</p>
 */

public class PropPackageLayer{
	/**
	 * 状态，道具界面显示动画
	 */
	public int status = 4;
	/**
	 * Only 1, 2 and 3 load a title bitmap; any other value leaves it null.
	 */
	public int sType = 0;
	/**
	 * 商店按钮
	 */
	private JJButton[] itemButtons;
	/**
	 * 标题图片
	 */
	private Bitmap bitmap;

	public PropPackageLayer(int type) {
		sType = type;
		switch (type) {
		case 1:
			bitmap = Pic.imageSrcs(808);
			break;
		case 2:
			bitmap = Pic.imageSrcs(809);
			break;
		case 3:
			bitmap = Pic.imageSrcs(810);
			break;
		}
		itemButtons = new JJButton[2];

		itemButtons[0] = new JJButton(Pic.imageSrcs(800), Pic.imageSrcs(800));
		itemButtons[0].setPosition(600, 110);
		itemButtons[1] = new JJButton(Pic.imageSrcs(802), Pic.imageSrcs(802));
		itemButtons[1].setPosition(375, 265);
	}
	/**
	 * 购买道具界面显示
	 * @param canvas
	 * @param paint
	 */
	private void paintShop(Canvas canvas, Paint paint) {
		//标题
		canvas.drawBitmap(bitmap, 165, 120, paint);

		// Type 3 gets a different footer image from types 1 and 2.
		if (sType == 3) {
			canvas.drawBitmap(Pic.imageSrcs(812), 630, 440, paint);
		} else {
			canvas.drawBitmap(Pic.imageSrcs(811), 630, 440, paint);
		}

		for (int i = 0; i < itemButtons.length; i++) {
			itemButtons[i].paint(canvas, paint);
		}
	}
	/**
	 * 购买道具包
	 */
	public void buyPropPackage() {
		if (sType == 1) {
			// Increments the slot in the array from getPropCounts, which saveDB then persists.
			DB.db.getPropCounts()[0] ++;
		} else if (sType == 2) {
			DB.db.getPropCounts()[1] ++;
		} else if (sType == 3) {
			GameMapLayer.mLayer.buyMoney();
		}
		DB.db.saveDB();
		// unShow closes only from status 2, so a purchase finished in status 1 leaves the popup
		// open.
		unShow();
	}

	/**
	 * 按键动作
	 * @param event
	 */
	public void keyAction(TouchEvent event) {
		switch (status) {
		case 1:
		case 2:
			// Both buttons are polled on each event: index 0 closes and index 1 buys.
			for (int i = 0; i < itemButtons.length; i++) {
				switch (itemButtons[i].keyAction(event)) {
				case 3:
					switch (i) {
					case 0:
						//关闭
						unShow();
						break;
					case 1:
						//购买
						if (sType == 1) {
							// The message carries this layer as obj, so the handler side can reach
							// it.
							GameMainActivity.mHandler.obtainMessage(20, this).sendToTarget();
						} else if (sType == 2) {
							GameMainActivity.mHandler.obtainMessage(21, this).sendToTarget();
						} else if (sType == 3) {
							GameMainActivity.mHandler.obtainMessage(22, this).sendToTarget();
						}
						break;
					}
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 绘制
	 */
	public void paint(Canvas canvas, Paint paint) {
		switch (status) {
		case 0:
			canvas.save();
			paintShop(canvas, paint);
			canvas.restore();
			status = 1;
			break;
		case 1:
			canvas.save();
			paintShop(canvas, paint);
			canvas.restore();
			status = 2;
			break;
		case 2:
			paintShop(canvas, paint);
			break;
		case 3:
			// Status 3 draws nothing and goes back to 4, so show can open the popup again.
			status = 4;
			break;
		default:
			break;
		}
	}
	/**
	 * 显示
	 */
	public void show() {
		// Acts only from status 4, so calling it while the popup is open does not restart it.
		switch (status) {
		case 4:
			status = 0;
			break;
		default:
			break;
		}
	}
	/**
	 * 关闭界面
	 */
	public void unShow() {
		switch (status) {
		case 2:
			status = 3;
			break;
		default:
			break;
		}
	}
}
