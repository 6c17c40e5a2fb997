/*
 * Runs the shop screen. loadingData loads a fixed list of PNG images and then builds a ShopLayer
 * that opens its shop. The layer takes every touch and draws over image 0, under the shared
 * transition overlay. disingData releases the same image list.
 */
package com.zalvetro.scenes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.IScene;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.pic.Pic;
import com.zalvetro.object.ui.ShopLayer;
import com.zalvetro.tool.ShareCtrl;

import java.util.ArrayList;

public class ShopScene extends IScene {
	private ShopLayer shopLayer;
	private ArrayList<Integer> imageAsPNG = new ArrayList<Integer>();

	public void disingData() {// 释放场景
		Pic.disImage(imageAsPNG);
	}

	public void keyAction(TouchEvent event) {
		shopLayer.keyAction1(event);
	}

	/**
	 * Images load before initData creates shopLayer, so this must run before keyAction or paint,
	 * which use shopLayer without a null check.
	 */
	public void loadingData() {// 加载场景
		loadingImage();
		initData();
	}

	public void paint(Canvas canvas, Paint paint) {
		canvas.drawBitmap(Pic.imageSrcs(0), 0.0f, 0.0f, paint);
		shopLayer.paint(canvas, paint);
		ShareCtrl.sc.paintTransitionUI(canvas, paint);
	}

	private void loadingImage() {
		// 游戏B图片
		int[] imageNumsPNG = new int[] { 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125 };
		// 图片列表
		imageAsPNG.clear();
		for (int i : imageNumsPNG) {
			imageAsPNG.add(i);
		}
		Pic.loadImage(imageAsPNG);
	}

	private void initData() {
		shopLayer = new ShopLayer(false);
		shopLayer.showShop();
	}
}
