/*
 * Shows a purchase panel with two buttons over a bobbing image, using the same status cycle as the
 * other layers: show() starts it at 0, paint() advances it, and unShow() from 2 closes it. The
 * opening and closing frames are counted by an accelerating scaley value. The left button returns
 * to the top menu and switches the activity to view 0. The right button posts message 12 to
 * GameMainActivity.mHandler. buyGame() records mode 1 in DB and closes the panel.
 */
package com.zalvetro.object.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.JJButton;
import com.gameFrame.pic.Pic;
import com.zalvetro.control.GameControl;
import com.zalvetro.db.DB;
import com.zalvetro.object.data.GameData;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;
import com.zalvetro.tool.ShareCtrl;
import com.zalvetro.zwdzxgs.GameMainActivity;

public class BuyGameLayer {
	public int status = 4; //0弹出用 1显示中 2全部显示 3弹回去用 4不显示
	private Bitmap bitmap;
	private boolean isTip;
	private float scalex,scaley = 0.01f;
	private float scaleSpeed = 0.02f;
	private int scaleIndex;
	private JJButton[] itemButtons = new JJButton[2];
	private int yOffIndex;
	private long yTimeo;
	
	public BuyGameLayer(){
		itemButtons[0] = new JJButton(Pic.imageSrcs(178),Pic.imageSrcs(179));
		itemButtons[0].setPosition(185, 405);
		itemButtons[1] = new JJButton(Pic.imageSrcs(181),Pic.imageSrcs(180));
		itemButtons[1].setPosition(493, 405);
		scaley = 0.01f;
		bitmap = Pic.imageSrcs(177);
	}
	
	private void paintShop(Canvas canvas,Paint paint){
		canvas.drawBitmap(Pic.imageSrcs(176), 83, 0, paint);
		for (int i = 0; i < itemButtons.length; i++) {
			itemButtons[i].paint(canvas, paint);
		}
		// The image is raised by GameData.upDownOff[yOffIndex]. The index advances at most once
		// per 50 ms of wall time, whatever the frame rate, and wraps to 0 at the end of the array,
		// so the bobbing loops.
		canvas.drawBitmap(bitmap, 89, 169-GameData.upDownOff[yOffIndex], paint);
		if(System.currentTimeMillis() - yTimeo > 50){
			yOffIndex++;
			if(yOffIndex >= GameData.upDownOff.length){
				yOffIndex = 0;
			}
			yTimeo = System.currentTimeMillis();
		}
	}
	
	public void buyGame(){//购买游戏
		// Only the buy-menu state is moved to the top menu; any other menu state is left alone.
		// The mode is saved at once before the panel closes.
		if(GameControl.menu_status == GameControl.MenuStatus.MENU_BUY){
			GameControl.menu_status = GameControl.MenuStatus.MENU_TOP;
		}
		DB.db.setGmode(1);
		DB.db.saveDB();
		unShow();
	}
	
	public void keyAction(TouchEvent e){
		switch(status){
		case 1:
			;
		case 2:
			for (int i = 0; i < itemButtons.length; i++) {
				switch(itemButtons[i].keyAction(e)){
				case 3:
					MuAuPlayer.muaup.aupStart(MUAU.button);
					switch(i){
					case 0:
						if(GameControl.menu_status == GameControl.MenuStatus.MENU_BUY){
							GameControl.menu_status = GameControl.MenuStatus.MENU_TOP;
						}
						GameMainActivity.activity.changeView(0);
						break;
					case 1://购买游戏
						GameMainActivity.mHandler.obtainMessage(12, this).sendToTarget();
						break;
					}
					break;
				}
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
			// scaley starts at 0.02 from show(), with a step of 0.03 that grows by 0.05 per frame.
			// So scaley goes 0.05, 0.13, 0.26, 0.44, 0.67, 0.95, 1.28 and reaches 1 on the seventh
			// frame.
			scaley+=scaleSpeed;
			scaleSpeed += 0.05f;
			if(scaley >= 1){
				status = 1;
				scaleIndex =0;
			}
			break;
		case 1:
			canvas.save();
			paintShop(canvas, p);
			canvas.restore();
			scaleIndex++;
			if(scaleIndex >= GameData.scaleAnim.length){
				scaleIndex = 0;
				status = 2;
			}
			break;
		case 2:
			paintShop(canvas, p);
			break;
		case 3:
			canvas.save();
			paintShop(canvas, p);
			canvas.restore();
			// Closing starts from scaley 1, set by unShow(), and shrinks by the same accelerating
			// step. At 0.01 or below the panel hides and a UI transition is played.
			scaley-=scaleSpeed;
			scaleSpeed += 0.05f;
			if(scaley <= 0.01){
				status = 4;
				ShareCtrl.sc.playTransitionUI();
			}
		break;
		}
	}
	
	public void show(){
		switch(status){
		case 4:
			status = 0;
			scaley = 0.02f;
			scaleSpeed = 0.03f;
			break;
		}
	}
	
	public void unShow(){
		switch(status){
		case 2:
			status = 3;
			scaley = 1;
			scaleSpeed = 0.03f;
			break;
		}
	}
}
