/*
 * Shows a static panel with one close button, driven by a status field: show() moves it from
 * hidden (4) to 0. Each paint() call draws it and steps 0 to 1 to 2. unShow() from 2 sets 3, which
 * the next paint() turns back to 4 without drawing.
 */
package com.zalvetro.object.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.JJButton;
import com.gameFrame.pic.Pic;

public class AboutLayer {
	public int status = 4; //0弹出用 1显示中 2全部显示 3弹回去用 4不显示
	private Bitmap bitmap;
	private JJButton[] itemButtons = new JJButton[1];
	
	public AboutLayer(){
		itemButtons[0] = new JJButton(Pic.imageSrcs(800), Pic.imageSrcs(800));
		itemButtons[0].setPosition(600, 75);
		bitmap = Pic.imageSrcs(227);
	}
	
	private void paintShop(Canvas canvas,Paint paint){
		canvas.drawBitmap(bitmap, 165, 90, paint);
		for (int i = 0; i < itemButtons.length; i++) {
			itemButtons[i].paint(canvas, paint);
		}
	}
	
	public void keyAction(TouchEvent e){
		// Touches are handled only in states 1 and 2, since case 1 falls through into case 2. Only
		// a button result of 3 closes the panel.
		switch(status){
		case 1:
			;
		case 2:
			switch(itemButtons[0].keyAction(e)){
			case 3:
				unShow();
				break;
			}
			break;
			
		}
	}
	
	public void paint(Canvas canvas,Paint p){
		switch(status){
		case 0:
			canvas.save();
			paintShop(canvas, p);
			canvas.restore();
			status = 1;
			break;
		case 1:
			canvas.save();
			paintShop(canvas, p);
			canvas.restore();
			status = 2;
			break;
		case 2:
			paintShop(canvas, p);
			break;
		case 3:
			status = 4;
			break;
		}
	}
	
	public void show(){
		switch(status){
		case 4:
			status = 0;
			break;
		}
	}
	
	public void unShow(){
		switch(status){
		case 2:
			status = 3;
			break;
		}
	}
	
}
