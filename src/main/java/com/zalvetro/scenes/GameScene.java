/*
 * Runs one level of the game as a scene whose behaviour is chosen by the shared value
 * GameControl.gameStatus, which keyAction, paint and logicRun each switch on. loadingData loads
 * the level's images, enemy effects and buttons, then starts the weapon showcase (status 2), which
 * steps through the map's weapons before play begins. During play, paint watches
 * GameControl.gameLayer and moves the scene into the result, relive or status-7 screens, while
 * touches on the menu, pause and speed buttons lead to status 9 or change pause and speed.
 * setGameStatus does the setup each status needs before storing it.
 */
package com.zalvetro.scenes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.IScene;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.JJButton;
import com.gameFrame.eff.EffCtrl;
import com.gameFrame.pic.Pic;
import com.gameFrame.spx.SpxCtrl;
import com.gameFrame.ui.UICtrl;
import com.gameFrame.util.A;
import com.zalvetro.control.GameControl;
import com.zalvetro.db.DB;
import com.zalvetro.object.data.GameData;
import com.zalvetro.object.data.MapData;
import com.zalvetro.object.sprite.ErrorPlayer;
import com.zalvetro.object.ui.BossEff;
import com.zalvetro.object.ui.BuyGameLayer;
import com.zalvetro.object.ui.GameMapLayer;
import com.zalvetro.object.ui.GiftPackageLayer;
import com.zalvetro.object.ui.LayerEffect;
import com.zalvetro.object.ui.PropPackageLayer;
import com.zalvetro.object.ui.ReliveEff;
import com.zalvetro.object.ui.SuccessLayer;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;
import com.zalvetro.tool.ShareCtrl;
import com.zalvetro.zwdzxgs.GameMainActivity;

import java.util.ArrayList;

/**
 * Screen coordinates throughout are fixed pixel values, so button and image positions assume one
 * fixed layout size.
 */
public class GameScene extends IScene 
{	
	private JJButton restartButton;		
	private JJButton pauseButton;		
	private JJButton continueButton;	
	private JJButton menuButton;		
	private JJButton pcontinueButton;	
	private JJButton speedButton;		
	private JJButton nextButton;		
	
	/**
	 * Static, so the layer is reachable without a scene reference; keyAction and paint treat it as
	 * active until its status reaches 4.
	 */
	public static GiftPackageLayer gpl;//礼包
	public static PropPackageLayer ppl;//道具包
	
	/**
	 * Created lazily on the first paint in status 5, so keyAction's status-5 branch relies on that
	 * paint having run first.
	 */
	private BuyGameLayer buyGame;			
	public int gameMoney_;
	public int gameMoney;
	private SuccessLayer success;			
	private ReliveEff relive;				
	/**
	 * Built in setGameStatus(7); logicRun and paint only touch it while the status is 7.
	 */
	private ErrorPlayer player;				
	private LayerEffect eff;				
	
	private boolean isSpeed;
	
	/**
	 * Keeps the exact list passed to Pic.loadImage so disingData can release the same images.
	 */
	private ArrayList<Integer> imageAsPNG;
	
	private Bitmap effBitmap;//特效
	private Bitmap nameBitmap;//武器名称
	private Bitmap typeBitmap;
	/**
	 * Position in the map's armImage row of the weapon being shown; setGameStatus(2) sets it to -1
	 * so the first nextWeapon lands on 0.
	 */
	private int showIndex;
	private int namex, namey, effx, effy;
	private int weaponIndex=0;
	private int[] weaponName;
	private int[] weaponEffect;
	/**
	 * Showcase phase: 0 and 1 count frames, and 2 holds the finished card; the rating rows and
	 * next button are drawn only in phases 1 and 2.
	 */
	private int showWeaponStatus;
	
	//技能界面
	private int[][] layer;
	private BossEff bossEff;
	/**
	 * Frame counter for the showcase phases; only the length of scale is read, giving 4 frames in
	 * phase 0.
	 */
	private int scaleIndex;
	private final float[] scale={0.1f, 0.3f, 0.6f, 1};
	
	public GameScene()
	{
		// Both arrays are indexed by weaponIndex, so weapon ids must fall in 0..6; -1 in
		// weaponEffect means the weapon has no effect image.
		weaponName=new int[]{99, 100, 103, 97, 101, 98, 102};
		weaponEffect=new int[]{-1, 96, 104, -1, 105, -1, 104};
		imageAsPNG=new ArrayList<Integer>();
	}
	
	@Override
	public void loadingData() 
	{
		GameMapLayer.getInit();
		loadingImage();											// 调用加载图片方法
		init();													// 读取地图
		initGiftPackage();										//初始化礼包  
		setGameStatus(2);										//显示技能信息
	}
	
	//初始化礼包
	private void initGiftPackage()
	{
		// A zero akNum skips the gift layer entirely; otherwise it appears only on map 0.
		if(GameMainActivity.akNum == 0)
        {
        	return;
        }
		
		if(GameData.mapIndex==0)
		{
			gpl = new GiftPackageLayer(true,1);
			gpl.show();
		}
	}
	
	//初始化道具礼包
	private void initPropPackage()
	{
		if(GameMainActivity.akNum == 0)
        {
        	return;
        }
		// Same gate as initGiftPackage, but the prop layer appears only on map 1; it is called
		// after a result is saved.
		if(GameData.mapIndex==1)
		{
			ppl = new PropPackageLayer(2);
			ppl.show();
		}
	}
	
	//加载图片
	private void loadingImage()
	{
		// Cleared first so reloading the scene does not add duplicate ids.
		imageAsPNG.clear();
		int[] temp_imageids=new int[]
			{
				44,45,46,47,48,49, 50, 51,52,53,54,55,
				56,57,58,59,60,61, 63,64,65,66,67,68,
				69,70,71,72,73,74, 75, 76,77,80,81, 92,
				93,94,95,96,97,98, 99,100,101,102,103,104,
				105,106,107,109,110,111, 112,113,114,115,116,117,
				118,119,120,121,122,123,124,125,126,127,
				128,129,130,131,132,133,134,135,136,137,138,139,140,
				144,145,150,161,162,
				163,
				167,168,169,170,171,172,173,174,175,
				188,190,191,194,195,196,197,198,
				225,226,227,
				800,801,802,803,804,805,806,807,808,809,
				810,811,812,813,814,815,816,817,818,819,820,821,822
			};
			for(int i=0;i<temp_imageids.length;i++)
			{
				imageAsPNG.add(temp_imageids[i]);
			}
			int baseImageId = 0;
		    // One base image per block of 8 maps: map 0 to 7 uses 911 and 24 to 31 uses 914; a
		    // map past 31 adds 0.
		    if (GameData.mapIndex <= 7)
		    {
		      baseImageId = 911;
		    }
		    else if (GameData.mapIndex > 7 && GameData.mapIndex <= 15)
		    {
		      baseImageId = 912;
		    }
		    else if (GameData.mapIndex > 15 && GameData.mapIndex <= 23)
		    {
		      baseImageId = 913;
		    }
		    else if (GameData.mapIndex > 23 && GameData.mapIndex <= 31)
		    {
		      baseImageId = 914;
		    }
		    imageAsPNG.add(baseImageId);
			int[] temp_=new int[]{82, 83, 84, 85,
					86, 87, 88, 89,
					90, 91,176,177,
					178, 179, 180,
					181,189,192,193,209,210};
			// Only map 0 loads the extra images in temp_; every other map skips them.
			switch(GameData.mapIndex)
			{
			case 0:
				for(int i=0;i<temp_.length;i++)
				{
					imageAsPNG.add(temp_[i]);
				}
				break;
			default:
				break;
			}
			// Must run before any Pic.imageSrcs call below, because the buttons take their bitmaps
			// from the loaded set.
			Pic.loadImage(imageAsPNG);//加载图片
			
			ArrayList<Integer> enemy_id = new ArrayList<Integer>();
		    // Gathers each distinct enemy id (element 0 of every entry) across all waves of the
		    // map in first-seen order; for example, entries with ids 3, 5, 3 give {3, 5}.
		    for (int m = 0; m < MapData.getInit().enemyData[GameData.mapIndex].length; m++){
		      for (int i = 0; i < 
		    		  MapData.getInit().enemyData[GameData.mapIndex][m].length; i++) 
		      {
		        Integer enemyId = MapData.getInit().enemyData[GameData.mapIndex][m][i][0];
		        if (!enemy_id.contains(enemyId)) {
		        	enemy_id.add(enemyId);
		        }
		      }
		    }
		    int[] enemyId = new int[enemy_id.size()];
		    for (int j = 0; j < enemyId.length; j++) {
		    	enemyId[j] = enemy_id.get(j);
		    }
			EffCtrl.effc.loadingData(enemyId,21);

			//控件的初始化
			restartButton = new JJButton(Pic.imageSrcs(138), Pic.imageSrcs(139));
			restartButton.setPosition(457, 293);
			menuButton = new JJButton(Pic.imageSrcs(46), Pic.imageSrcs(47));
			menuButton.setPosition(720, 8);
			pauseButton = new JJButton(Pic.imageSrcs(44), Pic.imageSrcs(45));
			pauseButton.setPosition(628, 8);
		    continueButton = new JJButton(Pic.imageSrcs(48), Pic.imageSrcs(49));
		    continueButton.setPosition(628, 8);
		    pcontinueButton = new JJButton(Pic.imageSrcs(161), Pic.imageSrcs(162));
		    pcontinueButton.setPosition(345, 128);
		    speedButton = new JJButton(Pic.imageSrcs(50), Pic.imageSrcs(51));
		    speedButton.setPosition(536, 8);
		    nextButton = new JJButton(Pic.imageSrcs(106), Pic.imageSrcs(107));
		    nextButton.setPosition(514, 388);
		    SpxCtrl.sc.loadingData(MapData.getInit().armImage[GameData.mapIndex], 7);
			UICtrl.uic.loadingData(new int[] { 0, 1, 2, 3, 4, 5 }, 6);
	}
	
	//显示下一个武器
	private void nextWeapon()
	{
		// All per-weapon state is reset before the bounds check, so stepping past the last weapon
		// leaves no card data behind.
		layer = null;
		showWeaponStatus=0;
		scaleIndex=0;
		showIndex++;
		nameBitmap = null;
	    typeBitmap = null;
	    effBitmap = null;
	    if (showIndex < MapData.getInit().armImage[GameData.mapIndex].length)
	    {
	      MuAuPlayer.muaup.aupStart(MUAU.showScreen);//音效
	      weaponIndex = MapData.getInit().armImage[GameData.mapIndex][showIndex];
	      layer = new int[3][];
	      // Row lengths equal the weapon's ratings, and each mark sits 36 px to the right of the
	      // previous one; a rating of 3 gives x = 373, 409, 445.
	      layer[0] = new int[MapData.getInit().attackRating[weaponIndex]];
	      layer[1] = new int[MapData.getInit().speedRating[weaponIndex]];
	      layer[2] = new int[MapData.getInit().rangeRating[weaponIndex]];
	      for (int i = 0; i < layer.length; i++) 
	      {
	    	  for (int j = 0; j < layer[i].length; j++) 
	    	  {
	    		  layer[i][j] = (373 + j * 36);
	    	  }
	      }
	      nameBitmap = Pic.imageSrcs(weaponName[weaponIndex]);
	      // Centres the name on (402, 79); a 100 px wide name starts at x = 352.
	      namex = (402 - nameBitmap.getWidth() / 2);
	      namey = (79 - nameBitmap.getHeight() / 2);
	      typeBitmap = Pic.imageSrcs(65 + weaponIndex);
	      effBitmap = null;
	      if (weaponEffect[weaponIndex] != -1) 
	      {
	        effBitmap = Pic.imageSrcs(weaponEffect[weaponIndex]);
	        effx = (411 - effBitmap.getWidth() / 2);
	        effy = (384 - effBitmap.getHeight() / 2);
	      }
	    }
	    else
	    {
	      // Past the last weapon, the showcase ends and status 0 starts the map's effect layer.
	      setGameStatus(0);
	    }
	}
	
	//武器动画
	private void paintWeapon(Canvas canvas,Paint paint)
	{
		canvas.drawBitmap(Pic.imageSrcs(94),236,38, paint);//显示背景
	    canvas.drawBitmap(nameBitmap,namex,namey, paint);//名字
	    canvas.drawBitmap(typeBitmap,371,147, paint);//显示类型
	    canvas.drawBitmap(Pic.imageSrcs(95),312,127, paint);//伤害
	    A.a.paintNum(canvas, paint, Pic.imageSrcs(60), MapData.getInit().price[weaponIndex],393,196);
	    if (this.effBitmap != null)
	    {
	      canvas.drawBitmap(this.effBitmap,effx,effy, paint);//特效武器
	    }
	    switch (this.showWeaponStatus)
	    {
	    case 1: 
	    case 2: 
	      // Four slots per row: slots at or beyond the weapon's rating get the empty mark 93, and
	      // the filled marks 92 are then drawn from layer.
	      for (int i = 0; i < 4; i++)
	      {
	        int w = 373 + i * 36;
	        if (i >= MapData.getInit().attackRating[weaponIndex]) {
	          canvas.drawBitmap(Pic.imageSrcs(93),w,252, paint);
	        }
	        if (i >= MapData.getInit().speedRating[weaponIndex]) {
	          canvas.drawBitmap(Pic.imageSrcs(93),w,292, paint);
	        }
	        if (i >= MapData.getInit().rangeRating[weaponIndex]) {
	          canvas.drawBitmap(Pic.imageSrcs(93),w,330, paint);
	        }
	      }
	      for (int i = 0; i < layer[0].length; i++) {
	        canvas.drawBitmap(Pic.imageSrcs(92),layer[0][i],252, paint);
	      }
	      for (int i = 0; i < layer[1].length; i++) {
	        canvas.drawBitmap(Pic.imageSrcs(92),layer[1][i],292, paint);
	      }
	      for (int i = 0; i < layer[2].length; i++) {
	        canvas.drawBitmap(Pic.imageSrcs(92),layer[2][i],330, paint);
	      }
	      nextButton.paint(canvas, paint);//下一步
	    }
	}
	
	private void init()
	{
		GameMapLayer.mLayer.loadingData();
	}
	
	@Override
	public void disingData() 
	{
		UICtrl.uic.disingData();
		SpxCtrl.sc.disingData();
		EffCtrl.effc.disingData();
		GameMapLayer.mLayer.distingData();
		GameMapLayer.purchData();
		MapData.purchData();
		Pic.disImage(imageAsPNG);							// 释放游戏中使用到的图片
		
	}
	
	//游戏的主要按键方法
	@Override
	public void keyAction(TouchEvent event)
	{
		
		switch(GameControl.gameStatus)
		{
		case 1:
			GameMapLayer.mLayer.keyAction(event);
			break;
		case 2:
			// While the gift layer is open (status not 4) it takes every touch, so the next button
			// cannot advance the showcase underneath it.
			if (gpl != null) {
		        if (gpl.status != 4)
		        {
		          gpl.keyAction(event);
		          return;
		        }
		      }
		          switch (nextButton.keyAction(event)) {
		          case -1: 
		          case 0: 
		            break;
		          case 3: 
		            MuAuPlayer.muaup.aupStart(MUAU.button);
		            nextWeapon();// 下一个技能
		            break;
		          }
		          break;
		case 4:
			gameKeyAction(event);
			break;
		case 5:
			buyGame.keyAction(event);
			break;
		case 6:
		case 8:
			// An open prop layer takes touches before the result layer does.
			if ((ppl != null) && (ppl.status != 4))
			{
			  ppl.keyAction(event);
			  return;
			}
			if (success != null) {
			  success.keyAction(event);
			}
			break;
		case 7:
			// Both buttons are tested for every event; a press on one doesn't stop the other from
			// receiving it.
			switch (restartButton.keyAction(event))
			{
			case -1: 
			case 0: 
			  break;
			case 3: 
			  MuAuPlayer.muaup.aupStart(MUAU.button);
			  GameMainActivity.activity.changeView(1);
			}
			switch (menuButton.keyAction(event))
			{
			case -1: 
			case 0: 
			  break;
			case 3: 
			  MuAuPlayer.muaup.aupStart(MUAU.button);
			  GameMainActivity.activity.changeView(0);
			}
			break;
		case 9:
		      switch (GameControl.gameLayer)
		      {
		      case 4: 
		        // Result 2 resumes play as status 4 without reviving and leaves gameLayer at 4, so
		        // the next paint in the default branch moves to status 7; result 1 revives and
		        // clears gameLayer to 0.
		        switch (this.relive.keyAction(event))
		        {
		        case -1: 
		        case 0: 
		          break;
		        case 2: 
		          GameMapLayer.mLayer.refreshMapBuff();
		          menuButton.setPosition(720.0F, 8.0F);
		          setGameStatus(4);
		          this.relive = null;
		          break;
		        case 1: 
		          GameMapLayer.mLayer.relive();
		          GameControl.gameLayer = 0;
		          this.relive = null;
		        }
		        break;
		      default: 
		        // Pause menu: continue restores the menu button to its corner spot and resumes
		        // status 4, menu opens view 0 and restart opens view 1.
		        switch (this.pcontinueButton.keyAction(event))
		        {
		        case -1: 
		        case 0: 
		        case 1: 
		        case 2: 
		          break;
		        case 3: 
		          MuAuPlayer.muaup.aupStart(MUAU.button);
		          GameMapLayer.mLayer.refreshMapBuff();
		          this.menuButton.setPosition(720.0F, 8.0F);
		          setGameStatus(4);
		        }
		        switch (this.menuButton.keyAction(event))
		        {
		        case -1: 
		        case 0: 
		        case 1: 
		        case 2: 
		          break;
		        case 3: 
		          MuAuPlayer.muaup.aupStart(MUAU.button);
		          GameMainActivity.activity.changeView(0);
		        }
		        switch (this.restartButton.keyAction(event))
		        {
		        case -1: 
		        case 0:
		          break;
		        case 3: 
		          MuAuPlayer.muaup.aupStart(MUAU.button);
		          GameMainActivity.activity.changeView(1);
		        }
		        break;
		      }
		      break;
		}
	}
	
	@Override
	public void paint(Canvas canvas, Paint paint) 
	{
		switch (GameControl.gameStatus) {
		case 0:
			GameMapLayer.mLayer.paint(canvas, paint, 0, 0);
			// The map paints on every frame of status 0, and the LayerEffect made in
			// setGameStatus(0) is dropped on the first such paint.
			GameMapLayer.mLayer.startTech();
			eff = null;
			break;
			
		case 3:
			if(GameData.mapIndex == 0)
			{
				GameMapLayer.mLayer.showTech();
			}
			break;
			
		case 2:
			GameMapLayer.mLayer.paint(canvas, paint, 0, 0);
			paintButton(canvas, paint);
			paintGameLayer(canvas,paint);
			if (this.gpl != null) {
	 
	        this.gpl.paint(canvas, paint);    
			}
			break;
			
	  case 5:
		  // The buy layer is built and the map paused only once; later frames in status 5 reuse
		  // it.
		  if (buyGame == null) {
		    	  buyGame = new BuyGameLayer();
		    	  buyGame.show();
		    	  GameMapLayer.mLayer.pauseMap();
		    	  menuButton.setPosition(310, 293);
		      }
		  GameMapLayer.mLayer.paint(canvas, paint, 0, 0);
		  buyGame.paint(canvas, paint);
		  break;
		  
	  case 6:
	  case 8:
		  GameMapLayer.mLayer.paint(canvas, paint, 0, 0);
	      success.paint(canvas, paint);
	      if (ppl != null) {
	        ppl.paint(canvas, paint);
	      }
	      break;
	  case 7:
	      GameMapLayer.mLayer.paint(canvas, paint, 0, 0);
	      restartButton.paint(canvas, paint);
	      this.menuButton.paint(canvas, paint);
	      this.player.paintX(canvas, paint);
	      canvas.drawBitmap(Pic.imageSrcs(135),284.0F,63.0F, paint);
	      break;
	  case 9:
	      GameMapLayer.mLayer.paint(canvas, paint, 0, 0);
	      this.restartButton.paint(canvas, paint);
	      this.pcontinueButton.paint(canvas, paint);
	      this.menuButton.paint(canvas, paint);
	      switch (GameControl.gameLayer)
	      {
	      case 4: 
	        this.relive.paint(canvas, paint);
	        // Mirrors the relive touch results: buyResult 3 resumes without reviving, and 1
	        // revives and resets gameLayer.
	        switch (this.relive.buyResult)
	        {
	        case 0: 
	        case 2: 
	        default: 
	          break;
	        case 3: 
	          setGameStatus(4);
	          GameMapLayer.mLayer.refreshMapBuff();
	          this.menuButton.setPosition(720.0F, 8.0F);
	          this.relive = null;
	          break;
	        case 1: 
	          GameControl.gameLayer = 0;
	          GameMapLayer.mLayer.relive();
	          this.relive = null;
	        }
	        break;
	      }
	      break; 
	//默认界面，包括游戏进行中
	  default:
		  GameMapLayer.mLayer.paint(canvas, paint, 0, 0);
		  //如果不是商店界面，就在默认界面上加载按钮，包括暂停，等，而商店界面的按钮自己有画图的方法
		  if (GameMapLayer.mLayer.isShopOpen == false)
		  {
			  paintButton(canvas, paint);
		  }
		  // gameLayer drives the transitions from play: 2 shows the result (status 6), 3 becomes 4
		  // with a new ReliveEff and opens status 9, and 4 goes to status 7. Setting 4 before
		  // status 9 is what routes status 9 to the relive branch.
		  switch (GameControl.gameLayer)
	      {
	      case 2: 
	        setGameStatus(6);
	        break;
	      case 3: 
	    	GameControl.gameLayer = 4;
	        relive = new ReliveEff();
	        setGameStatus(9);
	        break;
	      case 4: 
	        setGameStatus(7);
	        break;
	      }
		break;
		}
		 // Drawn last on every frame, over any status, so transitions started in setGameStatus(4)
		 // or setGameStatus(7) cover the scene.
		 ShareCtrl.sc.paintTransitionUI(canvas, paint);
	}
	
	//绘制菜单、暂停/继续和加速按键
	private void paintButton(Canvas canvas,Paint paint)
	{
		menuButton.paint(canvas, paint);
		if (GameData.isPause)
		{
			continueButton.paint(canvas, paint);
		}
		else
		{
			pauseButton.paint(canvas, paint);
		}
		speedButton.paint(canvas, paint);					// 加速按键绘
		// Image 52 is clipped to show a different part in each state: with speed on it is drawn at
		// x 536 but clipped to 562–599, showing its columns 26–63; with speed off it is drawn at
		// 558 and clipped to 558–590, showing columns 0–32.
		if(isSpeed)
		{
			canvas.save();
			canvas.clipRect(562,20,599,61);
			canvas.drawBitmap(Pic.imageSrcs(52),536,20, paint);
			canvas.restore();
			
		}
		else
		{
			canvas.save();
			canvas.clipRect(558,20,590,61);
			canvas.drawBitmap(Pic.imageSrcs(52),558,20, paint);
			canvas.restore();
		}
	}
	private void paintGameLayer(Canvas canvas,Paint paint)
	{
		  switch (this.showWeaponStatus)
	      {
	      case 0: 
	        canvas.save();
	        paintWeapon(canvas, paint);
	        canvas.restore();
	        
	        scaleIndex++;
	        if (scaleIndex >= scale.length)
	        {
	          scaleIndex = 0;
	          showWeaponStatus = 1;
	        }
	        break;
	      case 1: 
	        canvas.save();
	        paintWeapon(canvas, paint);
	        canvas.restore();
	        
	        scaleIndex++;
	        // Phase 1 lasts as many frames as GameData.scaleAnim has entries, then the card stays
	        // in phase 2 until next is pressed.
	        if (scaleIndex >= GameData.scaleAnim.length)
	        {
	          scaleIndex = 0;
	          showWeaponStatus = 2;
	        }
	        break;
	        
	      case 2: 
	        paintWeapon(canvas, paint);
	      }
	}
	
	//逻辑更新，加速时时间加倍
	@Override
	public void logicRun(float elapsed)
	{
		// Doubling the step makes the map advance twice as far per frame; 16 ms becomes 32 ms.
		if(isSpeed)
		{
			elapsed=elapsed*2;
		}
		// The map is stepped in every status; only status 7 also animates player.
		GameMapLayer.mLayer.run(elapsed);
		switch (GameControl.gameStatus)
	    {
	      case 7: 
	        this.player.runX(elapsed);
	    }
	}
	
	private void gameKeyAction(TouchEvent event)//游戏的按键方法，点击菜单则进入暂停菜单
	{
		// The menu button is checked first and works even while paused. Pause, continue and speed
		// presses return, so the same touch never reaches the map.
		switch (menuButton.keyAction(event))
		{
	    case 3: 
	    	MuAuPlayer.muaup.aupStart(MUAU.button);
	        setGameStatus(9);
	        break;
	    default: 
	        if (GameData.isPause) 
	        {
	          switch (continueButton.keyAction(event))
	          {
	          case -1: 
	          case 0: 
	            break;
	          case 3: 
	        	MuAuPlayer.muaup.aupStart(MUAU.button);
	            GameData.isPause = false;
	            return;//点击继续，取消暂停
	          }
	      } else {
	        switch (pauseButton.keyAction(event))
	        {
	        case -1: 
	        case 0: 
	          break;
	        case 3:
	        	MuAuPlayer.muaup.aupStart(MUAU.button);
	            GameData.isPause = true;
	            return;
	        }
	      }
	        switch (speedButton.keyAction(event))
	        {
	        case -1: 
	        case 0: 
	          break;
	        case 3: 
	        	MuAuPlayer.muaup.aupStart(MUAU.button);
	          	isSpeed = !isSpeed;
	          	return;
	        }
	        GameMapLayer.mLayer.keyAction(event);
	        break;
	      }
	}
	
	//设置游戏模式
	public void setGame_mode(int game_mode)
	{
		// Every value is stored unchanged; the switch has only a default branch.
		switch (game_mode)
	    {
	      default: 
	        GameControl.game_mode = game_mode;
	    }
	}
	
	//游戏状态
	public void setGameStatus(int status)
	{
		// The status-specific setup runs before GameControl.gameStatus is updated at the end, so
		// code inside a case still sees the old status.
		switch (status)
	    {
	    case 0: 
	        eff = new LayerEffect();
	        eff.initShow();
	      break;
	    case 9:
	        GameMapLayer.mLayer.pauseMap();//游戏暂停
	        // Moves the menu button to the centre for the pause menu; each way out of status 9
	        // puts it back at (720, 8).
	        menuButton.setPosition(310, 293);//屏幕中画中央显示菜单
	        break;
	    case 2: 
	        showIndex = -1;
	        nextWeapon();
	        break;
	    case 6: 
	        success = GameMapLayer.mLayer.initResult();
	        int star = success.getStar();
	        int[][] levelStars = DB.db.getLevelStars();
	        // Keeps the best star count: a stored 2 stays 2 after a 1-star result, and becomes 3
	        // after a 3-star result.
	        if (levelStars[GameData.mapTypeIndex][GameData.mapSelectIndex] < star) {
	          levelStars[GameData.mapTypeIndex][GameData.mapSelectIndex] = star;
	        }
	        // Finds the next level, wrapping to index 0 of the next type when the row runs out;
	        // past the last type it clamps to the last row, so finishing its last level points at
	        // that row's index 0.
	        int mapSelectIndex = GameData.mapSelectIndex + 1;
	        int mapTypeIndex = GameData.mapTypeIndex;
	        if (mapSelectIndex >= levelStars[GameData.mapTypeIndex].length)
	        {
	          mapSelectIndex = 0;
	          mapTypeIndex++;
	          if ( mapTypeIndex >= levelStars.length) {
	        	  mapTypeIndex = levelStars.length - 1;
	          }
	        }
	        // A negative entry for the next level is raised to 0 before the table is saved.
	        if (levelStars[mapTypeIndex][mapSelectIndex] < 0) {
	          levelStars[mapTypeIndex][mapSelectIndex] = 0;
	        }
	        DB.db.setLevelStars(levelStars);
	        DB.db.saveDB();
	        initPropPackage();
	        break;
	    case 7:
	        GameMapLayer.mLayer.pauseMap();
	        GameMapLayer.mLayer.loadingC();
	        // Moves restart and menu to a shared bottom row for the status-7 screen, away from
	        // where restart sits in status 9.
	        restartButton.setPosition(303, 386);
	        menuButton.setPosition(424, 386);
	        player = new ErrorPlayer();
	        player.setAbsXY(400, 339);
	        player.setActionStatus(2, 1);
	        player.actionDelay = 0.1F;
	        player.actionWait = 2;
	        ShareCtrl.sc.playTransitionUI();
	        break;
	    case 4: 
	        ShareCtrl.sc.playTransitionUI();
	    }
	    GameControl.gameStatus = status;
	}
	
	@Override
	//显示场景并播放背景音乐
	public void show()
	{
		super.show();
		MuAuPlayer.muaup.mupStart(1);
	}
	
	//切到后台时暂停游戏
	@Override
	public void onPause()
	{
		super.onPause();
		pauseGame();
	}
	
	//暂停游戏
	public void pauseGame()
	{
		// Only active play (status 4) switches to the pause menu; every other status is left as it
		// is.
		switch (GameControl.gameStatus){
		case 4: 
			setGameStatus(9);
			break;
		}
			
	}
}
