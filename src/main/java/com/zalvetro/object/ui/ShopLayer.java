/*
 * Shows an in-game shop panel of three props, with their stock counts read from DB.db, and a row
 * of three action buttons. The status field drives a show/hide cycle: showShop moves a hidden
 * layer (4) to 0 and reloads the counts, each paint call advances 0 to 1 to 2, unShowShop moves 2
 * to 3, and the next paint returns it to 4. Touches are handled only while status is 1 or 2,
 * through keyAction or keyAction1, which differ in what the close and use buttons do. selectIndex
 * tracks the chosen prop and also picks the description image drawn under the items.
 */
package com.zalvetro.object.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.JJButton;
import com.gameFrame.controls.JJCheckButton;
import com.gameFrame.pic.Pic;
import com.zalvetro.control.GameControl;
import com.zalvetro.db.DB;
import com.zalvetro.object.controller.ItemButton;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;
import com.zalvetro.zwdzxgs.GameMainActivity;

public class ShopLayer {

	/**
	 * Static, so every ShopLayer shares these three item buttons and each construction replaces
	 * them for all instances.
	 */
	private static ItemButton[] items = new ItemButton[3];
	private static final String[] propName = { "\ufffd\ufffd\ufffd\u067c\ufffd", "\ufffd\ufffd\u2ef7",
			"\u02ee\ufffd\ufffd1000" };
	/** 选中商品的序号 **/
	private int selectIndex;
	/** 是否已经进入了关卡，用来屏蔽使用按钮 **/
	private boolean isCanUse;

	/** 显示信息 **/
	private Bitmap bitmap;
	private int info_x;
	private int info_y;

	/**
	 * Starts at 4, the hidden state, so nothing is drawn or handled until showShop runs.
	 */
	public int status = 4;
	private float scaley, scalex;
	private float scaleSpeed = 0.02f;

	private int scaleIndex;

	private JJButton[] itemButtons = new JJButton[3];

	public ShopLayer(boolean isCanUse) {
		this.isCanUse = isCanUse;
		int[] propCounts = DB.db.getPropCounts();
		// Item i shows the count of prop i; items sit in a row at y 114 and the buttons in a row
		// at y 402, three columns each.
		for (int i = 0; i < items.length; i++) {
			switch (i) {
			case 0:
				items[i] = new ItemButton(new JJCheckButton(Pic
								.imageSrcs(111), Pic
								.imageSrcs(110)),propCounts[i]);
				items[i].setPosition(121, 114);
				break;
			case 1:
				items[i] = new ItemButton(new JJCheckButton(Pic
								.imageSrcs(113), Pic
								.imageSrcs(112)),propCounts[i]);
				items[i].setPosition(331, 114);
				break;
			case 2:
				items[i] = new ItemButton(new JJCheckButton(Pic
								.imageSrcs(115), Pic
								.imageSrcs(114)),propCounts[i]);
				items[i].setPosition(540, 114);
				break;
			}
		}

		for (int i = 0; i < itemButtons.length; i++) {
			switch (i) {
			case 0:
				itemButtons[i] = new JJButton(Pic
						.imageSrcs(119), Pic
						.imageSrcs(120));
				itemButtons[i].setPosition(166, 402);
				break;
			case 1:
				itemButtons[i] = new JJButton(Pic
						.imageSrcs(121), Pic
						.imageSrcs(122));
				itemButtons[i].setPosition(353, 402);
				break;
			case 2:
				itemButtons[i] = new JJButton(Pic
						.imageSrcs(123), Pic
						.imageSrcs(124));
				itemButtons[i].setPosition(540, 402);
				break;
			}
		}
		
		this.scaley = 0.01f;
		// Selects the first prop so that bitmap is loaded before the first paint, since paintShop
		// draws it.
		setSelectIndex(0);
	}

	/**
	 * 玩家购买了一件游戏道具。
	 * 
	 * @param propIndex 道具的序号。
	 */
	public void buyProp(int propIndex) {
		// Raises the stored count, refreshes the label of item propIndex and saves; propIndex must
		// be 0 to 2.
		DB.db.getPropCounts()[propIndex]++;
		items[propIndex].setNum(DB.db.getPropCounts()[propIndex]);
		DB.db.saveDB();
	}

	/**
	 * 点击商店对话框。选中道具时返回1，点击使用按钮时返回2，否则返回0。
	 * 
	 * @param event
	 * @return 1 when an item was selected, 2 when the use button was clicked, otherwise 0.
	 */
	public int keyAction(TouchEvent event) {
		int i;
		switch (status) {
		case 1:
		case 2:
			for (i = 0; i < items.length; i++) {
				// Only result 3 from a control is acted on; the first item that reports it
				// deselects the old item, selects itself and ends the call with 1.
				switch (items[i].keyAction(event)) {
				case 3:
					MuAuPlayer.muaup.aupStart(MUAU.button);
					if (selectIndex != i) {
						items[selectIndex].setSelected(false);
						setSelectIndex(i);
					}
					return 1;
				}
			}
			for (i = 0; i < itemButtons.length; i++) {
				switch (itemButtons[i].keyAction(event)) {
				case 3:
					MuAuPlayer.muaup.aupStart(MUAU.button);
					switch (i) {
					case 0:
						// Close starts the hide transition; the loop then goes on and the call
						// returns 0.
						unShowShop();
						break;
					case 1:
							// A prop is spent only when its count is above 0. Prop 0 goes to
							// useProp without lowering its count; the others are decremented and
							// saved first. The call returns 2 even when the count is 0, and then
							// the shop stays open.
							if(DB.db.getPropCounts()[selectIndex]>0){
								switch(selectIndex){
								case 0:
									GameMapLayer.mLayer.useProp(selectIndex);
									break;
								default:
									DB.db.getPropCounts()[selectIndex]--;
									DB.db.saveDB();
									GameMapLayer.mLayer.useProp(selectIndex);
									items[selectIndex].setNum(DB.db.getPropCounts()[selectIndex]);
									break;
								}
								unShowShop();
							}
						return 2;
					case 2:
						// The handler gets the selected index as the message code and this layer
						// as the message object.
						GameMainActivity.mHandler.obtainMessage(selectIndex, this).sendToTarget();
						break;
					}
					break;
				}
			}
			break;
		}
		return 0;
	}

	/**
	 * Same selection handling as keyAction but with no result; the close button switches to
	 * GameControl.lastShowView instead of hiding, and the use button is ignored.
	 */
	public void keyAction1(TouchEvent event) {
		int i;
		switch (status) {
		case 1:
		case 2:
			for (i = 0; i < items.length; i++) {
				switch (items[i].keyAction(event)) {
				case 3:
					MuAuPlayer.muaup.aupStart(MUAU.button);
					if (selectIndex != i) {
						items[selectIndex].setSelected(false);
						setSelectIndex(i);
					}
					break;
				}
			}
			for (i = 0; i < itemButtons.length; i++) {
				switch (itemButtons[i].keyAction(event)) {
				case 3:
					MuAuPlayer.muaup.aupStart(MUAU.button);
					switch (i) {
					case 0:
						GameMainActivity.activity.changeView(GameControl.lastShowView);
						break;
					case 2:
						GameMainActivity.mHandler.obtainMessage(selectIndex, this).sendToTarget();
						break;
					}
					break;
				}
			}
			break;
		}
	}

	public void paint(Canvas canvas, Paint paint) {
		switch (status) {
		case 0:
			canvas.save();
			paintShop(canvas, paint);
			canvas.restore();
			// Each transitional state is drawn once and then moves on, so the panel reaches the
			// steady state 2 after two frames.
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
			canvas.save();
			paintShop(canvas, paint);
			canvas.restore();
			// Last frame of hiding; state 4 draws nothing.
			status = 4;
			break;
		}
	}

	private void paintShop(Canvas canvas, Paint paint) {
		canvas.drawBitmap(Pic.imageSrcs(109),79, 0, paint);
		for (int i = 0; i < items.length; i++) {
			items[i].paint(canvas, paint);
		}
		for (int i = 0; i < itemButtons.length; i++) {
			switch (i) {
			case 1:
				// The use button is drawn only when isCanUse is true.
				if (isCanUse) {
					itemButtons[i].paint(canvas, paint);
				}
				break;
			default:
				itemButtons[i].paint(canvas, paint);
			}
		}
		canvas.drawBitmap(bitmap, info_x, info_y, paint);
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
		// Description images follow item order from image 116 and are centred on (406, 346).
		// Example: a 120 by 40 image gives info_x 346 and info_y 326.
		bitmap = Pic.imageSrcs(selectIndex + 116);
		info_x = 406 - bitmap.getWidth() / 2;
		info_y = 346 - bitmap.getHeight() / 2;
	}

	public void showShop() {
		switch (status) {
		// Only a hidden layer can be shown; calls in other states are ignored. Counts are reloaded
		// so that changes made elsewhere show up.
		case 4:
			status = 0;
			this.scaley = 0.02f;
			this.scaleSpeed = 0.03f;
			
			int[] propCounts = DB.db.getPropCounts();
			for (int i = 0; i < items.length; i++) {
				items[i].setNum(propCounts[i]);
			}
			break;
		}
	}

	public void unShowShop() {
		switch (status) {
		// Only the steady state can start hiding.
		case 2:
			status = 3;
			this.scaley = 1f;
			this.scaleSpeed = 0.03f;
			break;
		}
	}
}
