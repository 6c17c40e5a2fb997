/*
 * Shows an offer for gift pack 1, 2 or 3 with a close button and a buy button, using the same
 * status cycle as the other layers (4 hidden, show() to 0, paint() to 1 then 2, unShow() to 3,
 * next paint() to 4). The constructor picks the pack and reads its purchase flag from DB into
 * ifBuy. While ifBuy is 1, paint(), keyAction() and show() return at once. buyGiftPackage() grants
 * the pack's items, stores its flag and closes the panel.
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

public class GiftPackageLayer {
	public int status = 4; //0弹出用 1显示中 2全部显示 3弹回去用 4不显示
	public int ifBuy = 0;
	private Bitmap bitmap;
	private boolean isFirstLevel = false;
	private int AKNUM=0;//1 2 3
	private JJButton[] itemButtons = new JJButton[2];
	
	public GiftPackageLayer(boolean firstLevel,int aknum){
		// firstLevel forces pack 1 and skips the DB read, so ifBuy stays 0; otherwise aknum is the
		// pack. Any aknum above 3 sets the pack to 3, even for a first-level offer, and aknum 2
		// reads getGmode1().
		isFirstLevel = firstLevel;
		if(firstLevel){
			AKNUM = 1;
		}else{
			AKNUM = aknum;
		}
		if(aknum > 3) AKNUM = 3;
		if(isFirstLevel) {}else{
			if(AKNUM == 1){
				ifBuy = DB.db.getGmode();
			}else if(AKNUM == 2){
				ifBuy = DB.db.getGmode1();
			}else if(AKNUM ==3){
				ifBuy = DB.db.getGmode2();
			}
		}
		// Buttons and the background are created only while the pack is unbought. The buy button's
		// image and position depend on whether GameMainActivity.akNum is nonzero.
		if(ifBuy == 0){
		itemButtons[0] = new JJButton(Pic.imageSrcs(800),Pic.imageSrcs(800));
		itemButtons[0].setPosition(600, 75);
		if(GameMainActivity.akNum!=0)
		{
			itemButtons[1] = new JJButton(Pic.imageSrcs(802),Pic.imageSrcs(802));
			itemButtons[1].setPosition(325, 310);
		}else{
			itemButtons[1] = new JJButton(Pic.imageSrcs(807),Pic.imageSrcs(807));
			itemButtons[1].setPosition(350, 310);
		}
		
		switch(AKNUM){
		case 1:
			bitmap = Pic.imageSrcs(801);
			break;
		case 2:
			bitmap = Pic.imageSrcs(819);
			break;
		case 3:
			bitmap = Pic.imageSrcs(820);
			break;
		}
		}
	}
	
	private void paintShop(Canvas canvas,Paint paint){
		canvas.drawBitmap(bitmap, 165, 90, paint);
		
		// With akNum nonzero, an overlay and a second image at (630, 440) are drawn over the
		// background, using the first-level variants or per-pack ones. With akNum zero only a
		// per-pack overlay is drawn, 5 pixels further left.
		if(GameMainActivity.akNum != 0){
			if(isFirstLevel){
			canvas.drawBitmap(Pic.imageSrcs(814), 165, 90, paint);
			canvas.drawBitmap(Pic.imageSrcs(813), 630, 440, paint);}
			else{
				canvas.drawBitmap(Pic.imageSrcs(806), 165, 90, paint);
				if(AKNUM == 1){
				canvas.drawBitmap(Pic.imageSrcs(805), 630, 440, paint);
				}else if(AKNUM == 2){
					canvas.drawBitmap(Pic.imageSrcs(817), 630, 440, paint);	
				}else if(AKNUM ==3){
					canvas.drawBitmap(Pic.imageSrcs(818), 630, 440, paint);
				}
				
			}
		}else{
		if(AKNUM == 1){
			canvas.drawBitmap(Pic.imageSrcs(804), 160, 90, paint);
		}else if(AKNUM == 2){
			canvas.drawBitmap(Pic.imageSrcs(821), 160, 90, paint);	
		}else if(AKNUM ==3){
			canvas.drawBitmap(Pic.imageSrcs(822), 160, 90, paint);
		}}
		
		for (int i = 0; i < itemButtons.length; i++) {
			itemButtons[i].paint(canvas, paint);
		}

	}
	
	/**
	 * Pack 1 adds 1 to each of the first three getPropCounts() counters, pack 2 adds 3 and pack 3 adds
	 * 6. That pack's purchase flag is set and everything is saved before closing.
	 */
	public void buyGiftPackage(){//购买礼包
		if(AKNUM == 1){
			DB.db.setGmode(1);
	    	DB.db.getPropCounts()[0]++;
	    	DB.db.getPropCounts()[1]++;
	    	DB.db.getPropCounts()[2]++;
		}else if(AKNUM == 2){
			DB.db.setGmode1(1);
			DB.db.getPropCounts()[0] = DB.db.getPropCounts()[0]+3;
	    	DB.db.getPropCounts()[1] = DB.db.getPropCounts()[1]+3;
	    	DB.db.getPropCounts()[2] = DB.db.getPropCounts()[2]+3;
		}else if(AKNUM ==3){
			DB.db.setGmode2(1);
			DB.db.getPropCounts()[0] = DB.db.getPropCounts()[0]+6;
	    	DB.db.getPropCounts()[1] = DB.db.getPropCounts()[1]+6;
	    	DB.db.getPropCounts()[2] = DB.db.getPropCounts()[2]+6;

		}
		DB.db.saveDB();
		unShow();
	}
	
	public void keyAction(TouchEvent e){
		// Touches are ignored once bought. Otherwise only states 1 and 2 react, with case 1
		// falling into case 2.
		if(ifBuy ==1) return;
		switch(status){
		case 1:
			;
		case 2:
			for (int i = 0; i < itemButtons.length; i++) {
				switch(itemButtons[i].keyAction(e)){
				case 3:
					switch(i){
					case 0:
						unShow();
						break;
					case 1://购买礼包
						// The message code follows the pack, 23, 24 or 25 for packs 1 to 3, and
						// each message carries this layer as its object.
						if(AKNUM == 1){
						GameMainActivity.mHandler.obtainMessage(23, this).sendToTarget();}
						else if(AKNUM == 2){
							GameMainActivity.mHandler.obtainMessage(24, this).sendToTarget();
						}else if(AKNUM == 3){
							GameMainActivity.mHandler.obtainMessage(25, this).sendToTarget();
						}
						break;
					}
					break;
				}
			}
			break;
		}
	}
	
	public void paint(Canvas canvas,Paint p){
		if(ifBuy ==1) return;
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
		if(ifBuy ==1) return;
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
