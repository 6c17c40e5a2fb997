/*
 * Shows a revive prompt revealed in three paint stages and then held with two buttons. The
 * constructor picks images according to whether GameMainActivity.akNum is non-zero, and it plays a
 * sound. The stages share x and speed: each frame x falls by speed and speed rises by 5, until x
 * is at or below 0. keyAction responds only in statuses 2 and 3: it returns 3 for revive after
 * posting message 11, 2 for cancel, and 0 otherwise.
 */
package com.zalvetro.object.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.JJButton;
import com.gameFrame.pic.Pic;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;
import com.zalvetro.zwdzxgs.GameMainActivity;

/**
 * <p>Description: 复活动画</p>
 * <p>Note:
 * 	无
 * </p>
 */
public class ReliveEff {
	private int x; // X坐标
	private int status; // 状态
	private int speed; // 移动速度
	public int buyResult; // 购买结果
	private Bitmap bitmap; // 不能找回你的幸运
	private JJButton reliveButton; // 原地复活
	private Bitmap luckBitmap; // 将带着你的幸运
	private JJButton cancelButton; // 取消按钮
	private Bitmap reliveBitmap; // 原地复活背景
	/**
	 * 构造器.初始化必要变量
	 */
	public ReliveEff() {
		bitmap = Pic.imageSrcs(194);
		luckBitmap = Pic.imageSrcs(196);
		// The same akNum test decides both the background image and the revive button's images.
		if (GameMainActivity.akNum != 0) {
			reliveBitmap = Pic.imageSrcs(197);
		} else {
			reliveBitmap = Pic.imageSrcs(195);	
		}
		// Starting at 751 with speed 5, x drops by 5, 10, 15 and so on and crosses 0 on frame 17
		// (5+10+...+85 = 765).
		x = 751;
		speed = 5;
		if (GameMainActivity.akNum != 0) {
			reliveButton = new JJButton(Pic.imageSrcs(802), Pic.imageSrcs(802));
			reliveButton.setPosition(540, 287);
		} else {
			reliveButton = new JJButton(Pic.imageSrcs(124), Pic.imageSrcs(123));
			reliveButton.setPosition(540, 287);
		}
		cancelButton = new JJButton(Pic.imageSrcs(120), Pic.imageSrcs(119));
		cancelButton.setPosition(399, 287);
		MuAuPlayer.muaup.aupStart(MUAU.upgrade);
	}
	/**
	 * 购买钻石
	 */
	public void buyMoney() {
		buyResult = 1;
	}
	/**
	 * 按键服务
	 * @param event
	 * @return
	 */
	public int keyAction(TouchEvent event) {
		int result = 0;
		switch (status) {
		case 2:
		case 3:
			/*
			 * 原地复活
			 */
			switch (reliveButton.keyAction(event)) {
			case 3:
				MuAuPlayer.muaup.aupStart(MUAU.button);
				// buyResult is cleared before message 11 is posted; buyMoney sets it to 1.
				buyResult = 0;
				GameMainActivity.mHandler.obtainMessage(11, this).sendToTarget();
				return 3;
			default:
				break;
			}
			/*
			 * 取消
			 */
			switch (cancelButton.keyAction(event)) {
			case 3:
				MuAuPlayer.muaup.aupStart(MUAU.button);
				return 2;
			}
			break;
		}
		return result;
	}
	/**
	 * 绘制
	 * 
	 * @param canvas
	 * @param paint
	 */
	public void paint(Canvas canvas, Paint paint) {
		switch (status) {
		case 0:
			// Drawing at x+49 means the bitmap lands exactly on the fixed position 49 used by the
			// later stages.
			canvas.drawBitmap(bitmap, x + 49, 92, paint);
			x -= speed;
			if (x <= 0) {
				status = 1;
				speed = 5;
				x = 250;
			} else {
				speed += 5;
			}
			break;
		case 1:
			canvas.drawBitmap(bitmap, 49, 92, paint);
			canvas.save();
			// The right clip edge is 649 - x: at x = 250 it equals the left edge (width 0), and it
			// widens as x falls, revealing from left to right.
			canvas.clipRect(399, 119, 649 - x, 203);
			canvas.drawBitmap(luckBitmap, 399, 119, paint);
			canvas.restore();
			x -= speed;
			if (x <= 0) {
				status = 2;
				// 268 matches the next clip's full width of 658 - 390.
				x = 268;
				speed = 5;
			} else {
				speed += 5;
			}
			break;
		case 2:
			canvas.drawBitmap(bitmap, 49, 92, paint);
			canvas.drawBitmap(luckBitmap, 399, 119, paint);
			canvas.save();
			canvas.clipRect(390, 214, 658 - x, 270);
			canvas.drawBitmap(reliveBitmap, 390, 214, paint);
			canvas.restore();

			x -= speed;
			// Speed is not reset here, and status 3 no longer uses it.
			if (x <= 0) {
				status = 3;
			} else {
				speed += 5;
			}
			// The buttons are drawn, and keyAction accepts them, while the last strip is still
			// being revealed.
			reliveButton.paint(canvas, paint);
			cancelButton.paint(canvas, paint);
			break;
		case 3:
			canvas.drawBitmap(bitmap, 49, 92, paint);
			canvas.drawBitmap(luckBitmap, 399, 119, paint);
			canvas.drawBitmap(reliveBitmap, 390, 214, paint);
			// The extra footer image appears only when akNum is non-zero.
			if (GameMainActivity.akNum != 0) {
				canvas.drawBitmap(Pic.imageSrcs(198), 630, 440, paint);
			}
			reliveButton.paint(canvas, paint);
			cancelButton.paint(canvas, paint);
			break;
		}
	}
}
