/*
 * Shows a ring of purchase buttons around a chosen map cell and reports which item the player
 * picked. The constructor builds one IconButton per item id. setMap_xy stores the cell, resets the
 * state and converts map coordinates to screen coordinates by subtracting the camera offset.
 * updateAbs_xy then centres the middle bitmap on that point and lays out the buttons around it.
 * paint draws the centre and the buttons each frame, and keyAction maps a touch to an item id by
 * checking the money held by GameMapLayer.mLayer.
 */
package com.zalvetro.object.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.JJButton;
import com.gameFrame.pic.Pic;
import com.zalvetro.object.data.MapData;
import com.zalvetro.object.ui.GameMapLayer;

public class SelectToAdd {
	
	private final float[] scale = new float[] { 0.32f, 0.36f, 0.42f, 0.5f,
			0.6f, 0.72f, 0.86f, 1.02f, 1.2f, 1.1f };

	private final float[] scale1 = new float[] { 0.95f, 0.92f, 0.9f, 0.92f,
			0.95f, 1f };

	/**
	 * Item ids in button order, kept so that keyAction can return the id rather than the button
	 * index.
	 */
	private int[] items;
	
	/**
	 * Normal-state image ids, indexed by item id.
	 */
	private final int[] itemImage = new int[]{ 65, 66, 67, 68, 69, 70, 71 };

	/**
	 * Pressed-state image ids, indexed by item id in step with itemImage.
	 */
	private final int[] itemPressedImage = new int[]{ 167, 168, 169, 170, 171, 172, 173 };
	
	/**
	 * Map coordinates of the selected cell, set by setMap_xy.
	 */
	public int map_x, map_y;

	/**
	 * cen_x and cen_y are the screen centre; abs_x and abs_y are the top-left corner of cenBitmap,
	 * placed half its width left of and half its height above the centre.
	 */
	private int abs_x, abs_y, cen_x, cen_y;

	/**
	 * Only 0 or 1 makes paint draw anything, and initSelect resets it to 0.
	 */
	private int selectStatus;

	private int scaleIndex;

	private Bitmap cenBitmap;

	private IconButton[] itemButns;

	/**
	 * Each items[i] indexes itemImage, itemPressedImage and price, so it must be 0 to 6. Button i
	 * always stands for items[i].
	 */
	public SelectToAdd(int[] items) {
		
		this.items = items;

		int l = items.length;

		itemButns = new IconButton[l];

		for (int i = 0; i < l; i++) {

			// The image pair comes from the item id, and the item's price goes into the
			// IconButton, whose getNum value keyAction and paint compare with money.
			itemButns[i] = new IconButton(new JJButton(Pic
					.imageSrcs(itemImage[items[i]]), Pic
					.imageSrcs(itemPressedImage[items[i]])),
					MapData.getInit().price[this.items[i]]);
		}

		// The centre bitmap is drawn before the buttons, so they paint over it.
		cenBitmap = Pic.imageSrcs(64);

	}

	/** 极坐标转绝对坐标 **/
	private void updateAbs(float cen_x, float cen_y) {

		// Only two or three buttons get positions; any other count leaves them where they were.
		// Each button sits 78 pixels from the centre and is then shifted 28 left and 30 up. Near a
		// screen edge (x below 150 or above 650, y below 150 or above 420) the layout changes so
		// the buttons avoid that edge. For example, two buttons with the centre at (400, 300) land
		// at (294, 270) and (450, 270).
		switch (itemButns.length) {
		case 2:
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
				itemButns[0].setPosition(cen_x - 78 - 28, cen_y - 30);
				itemButns[1].setPosition(cen_x + 78 - 28, cen_y - 30);
			}

			break;
		// In the middle x band, all three buttons sit in a row, below the centre when y is under
		// 150 and above it otherwise, with button 2 between buttons 0 and 1.
		case 3:
			if (cen_x < 150) {
				// In a corner, buttons 0 and 1 take the two sides that face away from the edges,
				// and button 2 takes the diagonal between them.
				if (cen_y < 150) {
					itemButns[0].setPosition(cen_x + 78 - 28, cen_y - 30);
					itemButns[1].setPosition(cen_x - 28, cen_y + 78 - 30);
					itemButns[2].setPosition(cen_x + 78 - 28, cen_y + 78 - 30);
				} else if (cen_y > 420) {
					itemButns[0].setPosition(cen_x + 78 - 28, cen_y - 30);
					itemButns[1].setPosition(cen_x - 28, cen_y - 78 - 30);
					itemButns[2].setPosition(cen_x + 78 - 28, cen_y - 78 - 30);
				} else {
					itemButns[0].setPosition(cen_x - 28, cen_y - 78 - 30);
					itemButns[1].setPosition(cen_x - 28, cen_y + 78 - 30);
					itemButns[2].setPosition(cen_x + 78 - 28, cen_y - 30);
				}
			} else if (cen_x > 650) {
				if (cen_y < 150) {
					itemButns[0].setPosition(cen_x - 78 - 28, cen_y - 30);
					itemButns[1].setPosition(cen_x - 28, cen_y + 78 - 30);
					itemButns[2].setPosition(cen_x - 78 - 28, cen_y + 78 - 30);
				} else if (cen_y > 420) {
					itemButns[0].setPosition(cen_x - 78 - 28, cen_y - 30);
					itemButns[1].setPosition(cen_x - 28, cen_y - 78 - 30);
					itemButns[2].setPosition(cen_x - 78 - 28, cen_y - 78 - 30);
				} else {
					itemButns[0].setPosition(cen_x - 28, cen_y - 78 - 30);
					itemButns[1].setPosition(cen_x - 28, cen_y + 78 - 30);
					itemButns[2].setPosition(cen_x - 78 - 28, cen_y - 30);
				}
			} else {
				if (cen_y < 150) {
					itemButns[0].setPosition(cen_x - 78 - 28, cen_y + 78 - 30);
					itemButns[1].setPosition(cen_x + 78 - 28, cen_y + 78 - 30);
					itemButns[2].setPosition(cen_x - 28, cen_y + 78 - 30);
				} else {
					itemButns[0].setPosition(cen_x - 78 - 28, cen_y - 78 - 30);
					itemButns[1].setPosition(cen_x + 78 - 28, cen_y - 78 - 30);
					itemButns[2].setPosition(cen_x - 28, cen_y - 78 - 30);
				}
			}
			break;
		default:
			break;
		}

	}

	/** 初始化显示 **/
	public void initSelect() {

		scaleIndex = 0;

		selectStatus = 0;

	}

	/**
	 * 处理按键
	 * */
	public int keyAction(TouchEvent te) {

		// The first clicked button wins. The result is the item id, not the button index: -2 means
		// the price exceeds money, and -1 means nothing was hit.
		for (int i = 0; i < itemButns.length; i++) {

			if (itemButns[i].isClick(te)) {

				return itemButns[i].getNum() <= GameMapLayer.mLayer.money ? items[i]
						: -2;

			}

		}

		return -1;
	}

	public void paint(Canvas canvas, Paint paint) {
		// Enable state is recomputed from money on every frame, so buttons follow money changes.
		// Any selectStatus other than 0 or 1 draws nothing.
		switch (selectStatus) {
		case 0:
			
			canvas.save();

			canvas.drawBitmap(cenBitmap, abs_x, abs_y, paint);
			canvas.restore();

			for (int i = 0; i < itemButns.length; i++) {

				canvas.save();
				if (itemButns[i].getNum() <= GameMapLayer.mLayer.money) {
					itemButns[i].itemButn.setEnable(true);
				} else {
					itemButns[i].itemButn.setEnable(false);
				}
				itemButns[i].paint(canvas, paint);
				canvas.restore();

			}


			break;
		// This case draws the same things as case 0 but does not save and restore the canvas
		// around each button.
		case 1:
			
			canvas.save();

			canvas.drawBitmap(cenBitmap, abs_x, abs_y, paint);
			canvas.restore();

			for (int i = 0; i < itemButns.length; i++) {

				if (itemButns[i].getNum() <= GameMapLayer.mLayer.money) {
					itemButns[i].itemButn.setEnable(true);
				} else {
					itemButns[i].itemButn.setEnable(false);
				}

				itemButns[i].paint(canvas, paint);

			}
			
			break;

		}

	}


	/**
	 * 进入元件
	 * @param map_x
	 * @param map_y
	 */
	public void setMap_xy(int map_x, int map_y) {

		this.map_x = map_x;
		this.map_y = map_y;

		// Resets selectStatus to 0 so that paint draws the menu.
		initSelect();

		// Screen position is the map position minus the camera. For example, a cell at (500, 300)
		// with the camera at (200, 0) is centred at (300, 300).
		updateAbs_xy(map_x - GameMapLayer.mLayer.getCamera_x(), map_y
				- GameMapLayer.mLayer.getCamera_y());

	}

	public void updateAbs_xy(int cen_x, int cen_y) {

		this.cen_x = cen_x;
		this.cen_y = cen_y;
		// This uses integer halving, so a 61-pixel-wide bitmap is offset by 30.
		abs_x = cen_x - cenBitmap.getWidth() / 2;
		abs_y = cen_y - cenBitmap.getHeight() / 2;

		// The buttons are laid out from the same centre that was used for the bitmap.
		updateAbs(this.cen_x, this.cen_y);

	}

}
