/*
 * Runs one map level: it loads tile and path data, eases a camera over the map, draws the map
 * through a bitmap cache, and updates enemies, mines, bullets, obstacles and money each frame.
 * loadingData resets everything in loadingC, has MapCtrl load the tiles and then builds the level
 * in loadingD. After that, run advances the camera (runMap), the sprites (runSprite) and the enemy
 * spawning (runAddSprite), and paint draws the cached background, then the sorted sprites and then
 * the shop, tutorial and prop panels. Touches come in through keyAction, which hands them to the
 * prop panel, the tutorial gate, the shop or the map. Much of the flow is steered by shared static
 * flags in GameControl and GameData, above all gameStatus, gameLayer and isPause.
 */
package com.zalvetro.object.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.gameFrame.T;
import com.gameFrame.controller.GameDirector;
import com.gameFrame.controller.JPoint;
import com.gameFrame.controller.SystemConfig;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.map.MapCtrl;
import com.gameFrame.pic.Pic;
import com.gameFrame.util.A;
import com.gameFrame.util.M;
import com.zalvetro.control.GameControl;
import com.zalvetro.db.DB;
import com.zalvetro.object.controller.SelectToAdd;
import com.zalvetro.object.controller.SelectToDelUp;
import com.zalvetro.object.data.GameData;
import com.zalvetro.object.data.MapData;
import com.zalvetro.object.parts.Grid;
import com.zalvetro.object.parts.GridComparator;
import com.zalvetro.object.parts.SpriteComparator;
import com.zalvetro.object.sprite.AttackObject;
import com.zalvetro.object.sprite.EnemySpx;
import com.zalvetro.object.sprite.MineSpx;
import com.zalvetro.object.sprite.Player;
import com.zalvetro.object.sprite.SpriteObject;
import com.zalvetro.object.sprite.bullets.BulletSprite0;
import com.zalvetro.object.sprite.bullets.BulletSprite1;
import com.zalvetro.object.sprite.bullets.BulletSprite2;
import com.zalvetro.object.sprite.bullets.BulletSprite3;
import com.zalvetro.object.sprite.bullets.BulletSprite4;
import com.zalvetro.object.sprite.bullets.BulletSprite5;
import com.zalvetro.object.sprite.bullets.BulletSpx;
import com.zalvetro.object.sprite.bullets.MoneyEffect;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;
import com.zalvetro.zwdzxgs.GameMainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class GameMapLayer {
	public final String LOGKEY="MapData";
	/**
	 * Shared instance: getInit creates it on first use, and purchData drops it so the next getInit
	 * builds a fresh layer.
	 */
	public static GameMapLayer mLayer;
	/**
	 * When true, the next runMap jumps camera_x/y straight to the target and marks both cache axes
	 * for refresh, instead of easing toward it.
	 */
	private boolean isCameraFollow = false;//是否相机直接跟随 而不是运动
	/**
	 * Actual camera position in map pixels; it is subtracted from every map coordinate to get a
	 * screen position.
	 */
	private int camera_x;//相机坐标
	private int camera_y;
	/**
	 * Target camera position, clamped by setCameraXY; runMap moves camera_x/y toward it a few
	 * pixels each frame.
	 */
	private int camera_xTemp;//相机预设坐标
	private int camera_yTemp;
	/**
	 * Extra shift added to every tile draw. paint sets it to the shake offset plus 5 when drawing
	 * straight to the screen, and to 5 when drawing into the cache, whose 5-pixel margin takes up
	 * that shift.
	 */
	private int xOffTemp;//贴图绘制偏转
	private int yOffTemp;
	/**
	 * The tile size in pixels. offset is half of it, so the centre of column c is at c*78+39.
	 */
	public int unit=78;//一格大小
	public int offset=unit/2;//地图绘制的偏转
	public int mapWNum;//当前地图 宽高格子数量
	public int mapHNum;
	public int mapW;//地图 的宽高像素
	public int mapH;
	/**
	 * Per-cell animation state, indexed [row][col] like MapCtrl.mc.mapD. It is allocated zeroed in
	 * loadingD.
	 */
	public int mapBFrames[][];//当前地图b贴动画帧索引
	public int mapCAction[][];//当前地图c贴动作索引
	public int mapCFrames[][];//当前地图c贴帧索引
	private int tileId;//地图数据索引
	private int bFrames[][];//贴图数据
	private int frameIndex;//动画帧索引
	private int actionIndex;//动作索引
	private int cActions[][][];//贴图数据
	/**
	 * Entry and exit cells from the first and last path points. Path points are [x, y] pixels, so
	 * y/unit gives the row and x/unit the column, and each is clamped to the map.
	 */
	private int shIndex;//敌人出现位置
	private int svIndex;//敌人出现位置
	private int ehIndex;
	private int evIndex;
	/**
	 * Spawn counters. jointIndex counts spawn ticks within a batch, against
	 * enemyData[map][wave][batch][1]. batchIndex and waveIndex walk the second and first levels of
	 * that table.
	 */
	private int jointIndex;//刷兵批次
	private int waveIndex;//刷兵波次
	private int batchIndex;//刷兵每批敌人种类
	public PropPackageLayer ppl;
	private boolean isNextFrame;
	//相机运动的速度 按摄像机与当前位置的距离判断
	private int cameraSpeeds[] ={20,5,3,1};
	/**
	 * Used in place of cameraSpeeds whenever isKey is true.
	 */
	private int cameraSpeeds1[] ={10,7,4,1};//加速值
	
	private Grid selectGrid;//选择的地方
	
	//地图预渲染的索引
	private int bufWHNum = 3;//预先渲染 宽高  的数量
	/**
	 * Cells needed to cover the 800x480 view, rounded up. 800/78 is 10 with 20 left over, so 11
	 * columns; 480/78 is 6 with 12 left over, so 7 rows.
	 */
	private int bufWNum;//每屏 渲染格子数量
	private int bufHNum;
	/**
	 * bufWS/bufHS are the first column and row drawn. bufWE/bufHE are counts, not end indices, so
	 * paintMapBC draws up to start+count, excluding that end.
	 */
	private int bufWS;//缓存 索引和次数
	private int bufWE;
	private int bufHS;
	private int bufHE;
	/**
	 * Set by runMap on each frame the camera moves on that axis. While either is set, paint draws
	 * the map straight to the screen and does not refill the cache.
	 */
	private boolean isRefBufW=true;//是否刷新地图缓存 宽高
	private boolean isRefBufH=true;
	private Canvas bufg;//地图缓存
	/**
	 * 810x490 cache with a 5-pixel border on every side of the 800x480 view. paint draws it at -5
	 * so the border covers the shake offset.
	 */
	private Bitmap backgroundBuf;
	/**
	 * Marks the cache and the sprites' screen positions as out of date. runMap, obstacle removal
	 * and refreshMapBuff set it; paint clears it after refilling the cache.
	 */
	private boolean isNeedUpdateBuf;
	
	/**
	 * Cells whose tile has a b-tile id, filled by initMapBC. Only these cells get b-layer drawing.
	 */
	private ArrayList<Grid> pathList = new ArrayList<Grid>();

	private GridComparator gridComparator;//地图格子 比较器
	private SpriteComparator spriteComp;//地图精灵 比较器
	/**
	 * Mines waiting for a target, keyed by mine key. runSprite hands each one a target in range
	 * and removes it from this map.
	 */
	private TreeMap<Grid, MineSpx> needToAct;
	/**
	 * Destructible obstacles keyed by Grid(row, col), as built in initMapBC. Mines are keyed the
	 * other way round, Grid(col, row), in addMine and mapKeyAction.
	 */
	private TreeMap<Grid, AttackObject> mapObjectList;//地图上布置的物体
	private TreeMap<Grid, MineSpx> mineSpxMap;//地图上的地雷
	private boolean isSelect;//是否选中
	private int select_x,select_y;//选中的地方
	private int selectCol,selectRow;//选中布置的哪格和列
	/**
	 * Set to 1 by toFireObject for a new target. The next runSprite lets mines in range fire at
	 * actObject and then moves it to 2, so that check runs once. An obstacle's death resets it to
	 * 0.
	 */
	private int selectObjectStatus;//选择状态 1选择那个点造成敌人攻击 2完成这个状态
	public static GameMapLayer getInit(){if(mLayer==null)mLayer=new GameMapLayer();return mLayer;}
	public static void purchData(){mLayer=null;}
	
	private SelectToAdd selectToAdd;//选择种类布置地雷
	private SelectToDelUp selectToDelUp;//选择升级和拆除
	private boolean isSelectMine;//是否选中 地雷控制

	public int money;//金钱
	public int moneyTemp;//金钱数量 逐渐增加的值
	
	private SpriteObject actObject;//当前攻击对象
	
	private Player player;//士兵
	private ShopLayer shop;//商店
	public boolean isShopOpen = false;
	
	private StartLayer startLayer;//地图 开始界面
	private ArrayList<EnemySpx> enemyList =  new ArrayList<EnemySpx>();// 当前敌人
	private ArrayList<MoneyEffect> moneyList =  new ArrayList<MoneyEffect>();//金钱特效
	private ArrayList<BulletSpx> bulletList =  new ArrayList<BulletSpx>();//子弹
	private ArrayList<SpriteObject> allSpx = new ArrayList<SpriteObject>();
	
	//刷兵间隔
	private final float uInterval = 2f;
	private final float wInterval = 5f;
	private final float pInterval = 10f;
	
	public GameMapLayer(){
	}
	
	/**
	 * Builds a level from data already loaded into MapCtrl.mc, so loadingData calls
	 * MapCtrl.loadingData first. The maps must exist before initMapBC fills mapObjectList, and
	 * mapW/mapH must be set before setCameraXY clamps against them.
	 */
	private void loadingD(){
		gridComparator = new GridComparator();
		needToAct = new TreeMap<Grid, MineSpx>(gridComparator);
		mapObjectList = new TreeMap<Grid, AttackObject>(gridComparator);
		mineSpxMap = new TreeMap<Grid, MineSpx>(gridComparator);
		
		//初始地图 宽高格子数量
		mapWNum = MapCtrl.mc.mapD[0].length;
		mapHNum = MapCtrl.mc.mapD.length;
		
		//地图 宽高像素
		mapW = mapWNum*unit;
		mapH = mapHNum*unit;
		//初始化所有地图格子
		mapBFrames = new int[mapHNum][mapWNum];
		mapCAction = new int[mapHNum][mapWNum];
		mapCFrames = new int[mapHNum][mapWNum];
		//设置缓存宽高画布 每屏 格子 数量
		bufWNum = 800/unit;
		if(800%unit!=0) bufWNum++;
		
		bufHNum = 480/unit;
		if(480%unit!=0) bufHNum++;
		//初始化地图数据
		initMapBC();
		//创建画布和画笔
		backgroundBuf = Bitmap.createBitmap(810, 490, Bitmap.Config.RGB_565);
		bufg = new Canvas(backgroundBuf);
		
		//初始怪物位置和终点为当前地图的入口和出口
		shIndex = MapData.getInit().path[GameData.mapIndex][0][1]/unit;
		if(shIndex<0) shIndex=0;
		else if(shIndex>=mapHNum) shIndex = mapHNum-1;
		svIndex = MapData.getInit().path[GameData.mapIndex][0][0]/unit;
		if(svIndex<0) svIndex=0;
		else if(svIndex>=mapWNum) svIndex = mapWNum-1;
		int lastPathIndex = MapData.getInit().path[GameData.mapIndex].length-1;
		ehIndex = MapData.getInit().path[GameData.mapIndex][lastPathIndex][1]/unit;
		if(ehIndex<0) ehIndex=0;
		else if(ehIndex>=mapHNum) ehIndex = mapHNum-1;
		evIndex = MapData.getInit().path[GameData.mapIndex][lastPathIndex][0]/unit;
		if(evIndex<0) evIndex=0;
		else if(evIndex>=mapWNum) evIndex = mapWNum-1;
		//设置相机坐标
		setCameraXY(0,0,true);
		//创建精灵比较器 用来排列播放精灵顺序
		spriteComp = new SpriteComparator();
		//创建选择加物品图标图片 设置地雷种类图片
		selectToAdd = new SelectToAdd(MapData.getInit().armImage[GameData.mapIndex]);
		selectToDelUp = new SelectToDelUp();
		isSelect = false;
		//加载左 右条图和数字图
		MapData.getInit().hpBarBack = Pic.imageSrcs(80);
		MapData.getInit().hpBar = Pic.imageSrcs(81);
		MapData.getInit().numBitmap = Pic.imageSrcs(63);
		//加载所选物品框
		MapData.getInit().selectBitmap = Pic.imageSrcs(53);
		//初始金钱
		money = 300;
		moneyTemp = money;
		GameControl.isAttack = false;
		//初始不选
		actObject = null;
		//士兵
		player = new Player(MapData.getInit().path[GameData.mapIndex][lastPathIndex][0],MapData.getInit().path[GameData.mapIndex][lastPathIndex][1]+10);
		player.setAbsXY((int)player.map_x-getCamera_x(),(int)(player.map_y-getCamera_y()));
		
		GameData.isPause =false;
		//设置下方商店
		shop = new ShopLayer(true);
		
		//游戏刚开始  开始界面出现倒计时和怪物数量
		GameControl.gameLayer = 0;
		startLayer = new StartLayer(MapData.getInit().path[GameData.mapIndex][0][0],MapData.getInit().path[GameData.mapIndex][0][1]);
		startLayer.initNum(MapData.getInit().enemyData[GameData.mapIndex].length);
	}
	
	/**
	 * -1 means no pointer is being tracked. Otherwise it holds the touchIndex from the down event,
	 * and only events with that index continue the gesture.
	 */
	private int touchIndex;
	private JPoint lastPoint;
	/**
	 * Set once a drag has moved the camera, so that releasing the drag is not treated as a tap.
	 */
	private boolean isMoveMap;
	/**
	 * Touches are dropped in gameStatus 6, 7 and 8. An open prop panel (status not 4) takes every
	 * touch. In gameStatus 1 the tutorial can drop touches outside its allowed area. After that,
	 * shop.status 4 sends the touch to the map gesture code, and any other shop status sends it to
	 * shop.keyAction.
	 */
	public void keyAction(TouchEvent event){
		switch (GameControl.gameStatus) {
			case 6:
			case 7:
			case 8:
				break;
			default:
				if(ppl!=null&&ppl.status!=4) {ppl.keyAction(event);break;}//消耗品面板
				switch (GameControl.gameStatus) {
					case 1:
						//引导tech 层
						if(tech!=null){
							switch(tech.status){
								case 1:
									//tech 操作
									switch(tech.keyAction(event)){
										case 3:
											MuAuPlayer.muaup.aupStart(MUAU.button);
											tech.endTech();
											switch(tech.index){
												case 0: tech.index=1;break;
												case 4:case 5:case 6:
													tech.index = 7;
													break;
												case 8:
													tech.index = 9;
													break;
												case 10:
													tech.index = 11;
													break;
											}
											return;
									}
									break;
							}
							
							// Each listed tutorial step accepts touches only inside one fixed
							// screen rectangle. Step 7 uses the tap rectangle that useProp builds
							// around the first mine.
							switch(tech.index){
								case 5:
									if(!(event.point.x>121&&event.point.x<285
											&&event.point.y>114&&event.point.y<279)){
										return;
									}
									break;
								case 6:
								case 9:
								case 11:
									if(!(event.point.x>353&&event.point.x<464
											&&event.point.y>402&&event.point.y<451)){
										return;
									}
									break;
								case 7:
									if(!(event.point.x>tapLeft&&event.point.x<tapRight
											&&event.point.y>tapTop&&event.point.y<tapBottom)){
										return;
									}
									break;
								case 8:
									if(!(event.point.x>330&&event.point.x<495
											&&event.point.y>114&&event.point.y<279)){
										return;
									}
									break;
								case 10:
									if(!(event.point.x>540&&event.point.x<703
											&&event.point.y>114&&event.point.y<279)){
										return;
									}
									break;
							}
						}
						break;
				}
				//消息框等待点击
				switch (shop.status) {
					case 4:
						isShopOpen = false;
						switch(touchIndex){
							// With no tracked pointer, only a type 0 (down) event starts a
							// gesture, through keyDown.
							case -1:
								switch(event.getEventTye()){
									case 0:keyDown(event);break;
								}break;
							default:
								if(touchIndex==event.touchIndex){
									switch(event.getEventTye()){
										// Type 1 ends the tracked gesture. It counts as a tap only
										// if no drag moved the camera.
										case 1:
											touchIndex=-1;
											if(!isMoveMap){//是不是拖动地图
												//其他控制
												switch (GameControl.gameStatus) {
												// During the tutorial, steps 0 and 1 allow only taps
												// on the expected button and move the tutorial
												// pointer with setPointXY. Steps 4, 5 and 6 require
												// the player or a fixed rectangle, and steps 5 and 6
												// end the step on a valid tap.
												case 1:
													switch(tech.index){
														case 0:
															if(isSelect){
																if(event.point.x>330&&event.point.x<390
																		&&event.point.y>399&&event.point.y<460){
																}else return;
															}else{
																if(event.point.x>394&&event.point.x<470
																		&&event.point.y>399&&event.point.y<460){
																	tech.setPointXY(270,347);break;
																}else return;
															}
															break;
														case 1:
															if(isSelectMine){
																if(event.point.x>479&&event.point.x<535
																		&&event.point.y>399&&event.point.y<460){
																}else return;
															}else{
																if(event.point.x>394&&event.point.x<470
																		&&event.point.y>399&&event.point.y<460){
																	tech.setPointXY(428,347);break;
																}else return;
															}
															break;
														case 4://士兵
															if(!player.collision.contains((int)event.point.x, (int)event.point.y)){
																return;
															}
															break;
														case 5:
															if(!(event.point.x>121&&event.point.x<285
																	&&event.point.y>114&&event.point.y<279)){
																return;
															}
															tech.endTech();
															break;
														case 6:
															if(!(event.point.x>353&&event.point.x<464
																	&&event.point.y>402&&event.point.y<451)){
																return;
															}
															tech.endTech();
															break;
													}
													break;
												default:break;
												}
												
												// Order of precedence for a tap: an open
												// upgrade/sell menu first, then an open add menu
												// (closed before its action runs), then the player
												// sprite, which opens the shop, and finally a
												// general map tap.
												if(isSelectMine) {mineKeyAction(event);break;}//选中地雷
												else if(isSelect){//选中布置地雷
													isSelect =false;
													addMineKeyAction(event);break;
												}else if(player.collision.contains((int)event.point.x, (int)event.point.y)){//点中士兵
													switch (GameControl.gameStatus) {
													case 1:
														switch(tech.index){
															case 4:
																switch(tech.status){
																	case 1:
																		// Tutorial step 4 makes sure at least one of prop 0
																		// is owned before it opens the shop.
																		if(DB.db.getPropCounts()[0]<1)
																			DB.db.getPropCounts()[0] = 1;
																		tech.endTech();
																		MuAuPlayer.muaup.aupStart(MUAU.button);
																		shop.showShop();isShopOpen = true;
																		break;
																}break;
														}
														break;
													default:
														MuAuPlayer.muaup.aupStart(MUAU.button);
														shop.showShop();isShopOpen = true;
														break;
													}
													break;
												}else
												{		
													mapKeyAction(event);
												}
											}
											break;
										// Type 2 drags the map, but only in gameStatus 4.
										case 2:
											switch (GameControl.gameStatus) {
											case 4:
												if(lastPoint==null){
													lastPoint = new JPoint(event.point.x, event.point.y);
													break;
												}
												// A jump over 100 pixels on either axis only
												// re-anchors lastPoint. Moves of 10 or less return
												// without updating lastPoint, so small moves add up:
												// two 6-pixel moves give 6 (ignored) and then 12,
												// which scrolls the map by 12.
												int px = (int)(event.point.x-lastPoint.x);//移动的距离
												int py = (int)(event.point.y-lastPoint.y);
												if(px>100||py>100||px<-100||py<-100){
													lastPoint = new JPoint(event.point.x, event.point.y);
													break;
												}
												if(!(px>10||py>10||px<-10||py<-10)) return;
												// The target moves opposite to the finger, starting
												// from the current target, so the drag works
												// together with any easing already under way.
												setCameraXY(camera_xTemp-px, camera_yTemp-py, false);
												lastPoint = new JPoint(event.point.x, event.point.y);
												isMoveMap = true;
												break;
											}
											break;
									}
								}break;
						}
						break;
					default:
						switch (GameControl.gameStatus) {
						case 1:
							if(tech!=null)
							switch(tech.status){
								case 1:
									// While the tutorial waits (status 1), a shop result of 1 or 2
									// ends the listed steps. Outside the tutorial the shop gets
									// the event with no extra handling.
									switch(shop.keyAction(event)){
										case 1:case 2:
											switch(tech.index){
												case 5:
												case 6:case 8:case 9:
												case 10:case 11:
													tech.endTech();break;
											}
											break;
									}
									break;
							}
							break;
						default:
							shop.keyAction(event);
							break;
						}
						break;
				}
				break;
		}
	}
	
	/**
	 * pauseMap runs first so the cache keeps a dimmed last frame, and SuccessLayer is built before
	 * loadingC wipes the counters. resultType is 2 for map indices 7, 15, 23 and 31, the last map
	 * of each group of eight used by paintMapA. The first argument is the number of obstacles
	 * destroyed: the starting count minus those left.
	 */
	public SuccessLayer initResult(){
		pauseMap();
		int resultType = 0;
		if(GameData.mapIndex==7||GameData.mapIndex==15||GameData.mapIndex==23||GameData.mapIndex==31) resultType =2;
		SuccessLayer rl = new SuccessLayer(obstacleCount-mapObjectList.size(),player.hp,money,20,10,300, resultType);
		loadingC();
		return rl;
	}
	
	/**
	 * Clears the old level, loads the tile data for GameData.mapIndex, then builds the new level
	 * from it.
	 */
	public void loadingData(){
		loadingC();
		MapCtrl.mc.loadingData(GameData.mapIndex);
		loadingD();
	}
	
	/**
	 * Resets the per-level state and sets the maps, comparators, selection menus and cache canvas
	 * to null. runSprite and paint cannot work again until loadingD rebuilds them. The bitmap
	 * itself is kept and is only recycled in distingData.
	 */
	public void loadingC(){
		isCameraFollow = false;
		camera_x = 0;
		camera_xTemp = 0;
		camera_y=0;
		camera_yTemp = 0;
		offset = unit/2;
		mapWNum=0;
		mapHNum=0;
		mapW=0;
		mapH=0;
		tileId=0;
		bFrames=null;
		frameIndex=0;
		cActions=null;
		actionIndex=0;
		mapBFrames=null;
		mapCAction=null;
		mapCFrames=null;
		isNextFrame=false;
		bufWHNum = 3;
		bufWNum=0;
		bufHNum=0;
		bufWS=0;
		bufWE=0;
		bufHS=0;
		bufHE=0;
		isRefBufW=true;
		isRefBufH=true;
		jointIndex=0;
		waveIndex = 0;batchIndex = 0;
		touchIndex = -1;
		// These fields are null before the first loadingD and after an earlier loadingC, so they
		// are checked before clear.
		if(mapObjectList!=null) mapObjectList.clear();
		if(moneyList!=null) moneyList.clear();
		if(pathList!=null) pathList.clear();
		enemyList.clear();bulletList.clear();allSpx.clear();
		bufg = null;
		isNeedUpdateBuf = true;
		money = 100;
		selectToAdd = null;
		selectToDelUp = null;
		MapData.getInit().hpBar =null;
		MapData.getInit().hpBarBack =null;
		MapData.getInit().numBitmap =null;
		MapData.getInit().selectBitmap =null;
		gridComparator = null;
		needToAct = null;
		mapObjectList = null;
		mineSpxMap = null;
		MapData.purchData();
	}
	
	/**
	 * Releases the tile data, resets the layer and recycles the cached bitmap. A later loadingD
	 * creates a new one.
	 */
	public void distingData() {
		MapCtrl.mc.disingData();
		loadingC();
		if(backgroundBuf!=null) backgroundBuf.recycle();
		backgroundBuf =null;
	}

	/**
	 * Copies GameDirector.systemBitmap into the cache at the 5-pixel border and then darkens the
	 * 800x480 area with black at alpha 200. Needs bufg, so it has to run before loadingC sets it
	 * to null. The paint alpha is put back to 255 for later users of the shared paint.
	 */
	public void pauseMap(){
		bufg.drawBitmap(GameDirector.systemBitmap, 5, 5, SystemConfig.systemP);
		SystemConfig.systemP.setColor(Color.BLACK);
		SystemConfig.systemP.setStyle(Paint.Style.FILL);
		SystemConfig.systemP.setAlpha(200);
		bufg.drawRect(new Rect(5, 5, 805, 485), SystemConfig.systemP);
		SystemConfig.systemP.setAlpha(255);
	}
	
	/**
	 * Picks the base image by map group: indices 0-7, 8-15, 16-23 and 24-31 each use their own id,
	 * and higher indices keep 0. It is drawn at a fixed map point shifted by the camera and
	 * xOffTemp/yOffTemp.
	 */
	private void paintMapA(Canvas g,Paint p){//绘制地图底层板
		int baseImageId=0;
		if(GameData.mapIndex<=7){
			baseImageId = 911;
		}else if(GameData.mapIndex>7&&GameData.mapIndex<=15){
			baseImageId = 912;
		}else if(GameData.mapIndex>15&&GameData.mapIndex<=23){
			baseImageId = 913;
		}else if(GameData.mapIndex>23&&GameData.mapIndex<=31){
			baseImageId = 914;
		}
		T.TP.paintImageXCED(g, p, Pic.imageSrcs(baseImageId),offset+585-camera_x+xOffTemp, offset+426-camera_y+yOffTemp,0,0);
	}
	/**
	 * Draws only cells inside the window computed by runMap. It first draws the b-layer of path
	 * cells, then the c-layer of each obstacle still in mapObjectList, so destroyed obstacles
	 * disappear from the map.
	 */
	private void paintMapBC(Canvas g,Paint p){
		int hIndex_t=bufHS+bufHE;
		int vIndex_t=bufWS+bufWE;
		
		for(Grid v:pathList){//绘制b
			if(v.hIndex>=bufHS&&v.hIndex<hIndex_t&&v.vIndex>=bufWS&&v.vIndex<vIndex_t){
				tileId = MapCtrl.mc.getMapBID(MapCtrl.mc.mapD[v.hIndex][v.vIndex]);
				bFrames = MapCtrl.mc.mapB[tileId];
				frameIndex = mapBFrames[v.hIndex][v.vIndex];
				// Each frame entry is a list of triples: an index into imageIndex, then an x and a
				// y offset from the cell centre.
				for(int i=0;i<bFrames[frameIndex].length;i=i+3){
					int cx = bFrames[frameIndex][i+1]+offset+v.vIndex*unit-camera_x+xOffTemp;
					int cy = bFrames[frameIndex][i+2]+offset+v.hIndex*unit-camera_y+yOffTemp;
					T.TP.paintImageXCED(g, p, MapCtrl.mc.images[MapCtrl.mc.imageIndex[bFrames[frameIndex][i]][0]],cx, cy,0,MapCtrl.mc.imageIndex[bFrames[frameIndex][i]][1]);
				}
			}
		}
		
		//绘制可破坏物
		for(AttackObject aob:mapObjectList.values()){
			
			Grid v = aob.grid;
			if(v.hIndex>=bufHS&&v.hIndex<hIndex_t&&v.vIndex>=bufWS&&v.vIndex<vIndex_t){
				tileId = MapCtrl.mc.getMapCID(MapCtrl.mc.mapD[v.hIndex][v.vIndex]);
				cActions = MapCtrl.mc.mapC[tileId];
				actionIndex = mapCAction[v.hIndex][v.vIndex];
				frameIndex = mapCFrames[v.hIndex][v.vIndex];
				for(int i=0;i<cActions[actionIndex][frameIndex].length;i=i+3){
					int ccx = cActions[actionIndex][frameIndex][i+1]+offset+v.vIndex*unit-camera_x+xOffTemp;
					int ccy = cActions[actionIndex][frameIndex][i+2]+offset+v.hIndex*unit-camera_y+yOffTemp;
					T.TP.paintImageXCED(g, p, MapCtrl.mc.images[MapCtrl.mc.imageIndex[cActions[actionIndex][frameIndex][i]][0]],ccx, ccy,0,MapCtrl.mc.imageIndex[cActions[actionIndex][frameIndex][i]][1]);
				}	
				// Obstacle animation moves one frame per draw only while isNextFrame is set, and
				// wraps to frame 0 at the end of the current action.
				if(isNextFrame){
					mapCFrames[v.hIndex][v.vIndex]++;
					if(mapCFrames[v.hIndex][v.vIndex]>=cActions[actionIndex].length){
						mapCFrames[v.hIndex][v.vIndex] = 0;
					}
				}
			}
		}
	}
	
	/**
	 * Draws the start overlay and spawns one enemy when it reports status 2. It then draws the
	 * sorted sprites, the bullets (dropping dead ones), the obstacles and the money effects, and
	 * finally checks the end-of-level conditions through gameLayer.
	 */
	private void paintSpx(Canvas g,Paint p){

		//开始情况
		startLayer.paint(g, p);
		switch (startLayer.status) {
			case 2:
				startLayer.status = 0;
				// The new enemy's two constructor arguments are entries 0 and 2 of the current
				// wave/batch record; entry 1 is the batch size used by runAddSprite.
				EnemySpx spx = new EnemySpx(MapData.getInit().enemyData[GameData.mapIndex][waveIndex][batchIndex][0],
						MapData.getInit().enemyData[GameData.mapIndex][waveIndex][batchIndex][2]);
				enemyList.add(spx);
				break;
		}
		
		//绘制精灵
			for(SpriteObject spx:allSpx)
				spx.paintX(g, p);
			
			//绘制子弹
			for (Iterator<BulletSpx> iterator = bulletList.iterator(); iterator.hasNext();) {
				BulletSpx spx = iterator.next();
				if(spx.isDead){
					iterator.remove();
				}else
					spx.paint(g, p);
			}

			//可破坏物
			for(AttackObject aob:mapObjectList.values()){
				aob.paintX(g, p);
			}
			for(MoneyEffect mef:moneyList){
				mef.paintX(g, p);
			}
			
		//士兵没血了
		if(player.hp<=0) {
			switch (GameControl.gameLayer) {
				case 0:GameControl.gameLayer = 3;break;
			}
		}
		
		switch (GameControl.gameLayer) {
		case 1:
			if(enemyList.size()==0){
				GameControl.gameLayer = 2;
			}
	
			break;
		}
		
	}
	
	/**
	 * In gameStatus 3 and 5-9 only the frozen cache is shown (dimmed by pauseMap where that ran).
	 * Otherwise the map is drawn from or into the cache, then the sprites and overlays on top.
	 */
	public void paint(Canvas g,Paint p,int xoff,int yoff){//绘制游戏
		switch (GameControl.gameStatus) {
		case 3:case 5:case 6:case 7:
		case 8:case 9:
			g.drawBitmap(backgroundBuf, -5, -5, p);
			break;
		default:
			//先绘制背景缓存
			if(isNeedUpdateBuf){
				xOffTemp = xoff+5;yOffTemp = yoff+5;
				// While the camera moved this frame the map is painted straight to the screen with
				// the shake offset; the buffer is refilled only on a frame with no movement, and
				// is then reused until isNeedUpdateBuf is set again.
				if(isRefBufH||isRefBufW){//地图位置发生了改变 不能使用缓冲
					paintTMap(g, p);
				}else{
					// Drawing into the cache uses a 5-pixel inset to fill the border, and the
					// cache is then placed at xoff-5, so the tiles land on screen at the shake
					// offset.
					xOffTemp = 5;yOffTemp = 5;
					backgroundBuf.eraseColor(0);
					paintTMap(bufg, p);
					g.drawBitmap(backgroundBuf, xoff-5, yoff-5, p);
					isNeedUpdateBuf = false;
				}

				
				// Open selection menus are moved to match the camera whenever the background
				// changed.
				if(isSelect) selectToAdd.updateAbs_xy(select_x-getCamera_x(), select_y-getCamera_y());
				if(isSelectMine) selectToDelUp.updateAbs_xy(select_x-getCamera_x(), select_y-getCamera_y());
			}else{
				g.drawBitmap(backgroundBuf, xoff-5, yoff-5, p);
			}
			
			// Sprites, money, the error marker, the menus, the shop, the tutorial and the prop
			// panel are drawn in that order, each over the ones before.
			paintSpx(g, p);
			paintMoney(g, p);
			if(isError) paintError(g, p);
			
			if(isSelect){selectToAdd.paint(g, p);}
			if(isSelectMine){selectToDelUp.paint(g, p);}

			shop.paint(g, p);
			paintTech(g, p);
			if(ppl!=null) ppl.paint(g, p);
			break;
		}
	}
	/**
	 * Tutorial controller. It is created only by startTech for map 0 and set to null when step 11
	 * finishes in paintTech.
	 */
	private TechImage tech;
	private float techTime;
	/** 引导显示 */
	public void paintTech(Canvas g,Paint p){
    	switch(GameControl.gameStatus){
	    	case 1:
				if(tech!=null){
					tech.paintTech(g, p);
					switch(tech.index){
	    						case 0:
	    							switch(tech.status){
	    								case 3:
	    									tech.setXY(0, 0,0,0, 349, 351);
	    									break;
	    							}
	    							break;
	    						case 4:
	    							switch(tech.status){
	    								case 3:
	    									tech.setXY(0, 480,402, 90, 126, 119);
	    									break;
	    							}
	    							break;
	    						case 5:case 8:case 10:
	    							switch(tech.status){
	    								case 3:
	    									tech.setXY(0, 480,0,0, 336, 346);
	    									break;
	    							}
	    							break;
	    						case 6:
	    							switch(tech.status){
	    								case 3:
	    									return;
	    							}
	    							break;
	    						case 11:
	    							switch(tech.status){
	    								case 3:
	    									GameControl.gameStatus = 4;
	    									tech = null;
	    									return;
	    							}
	    							break;
	    					}
							
							switch(tech.status){
								case 3:
									GameControl.gameStatus = 4;
									break;
							}
						}
						break;
					}
	}
	/**
	 * Shows tutorial step 0 or 1 again. setGameStatus(1) closes both selection menus, and the
	 * camera is sent to x=250 at the top.
	 */
	public void checkTech(){
		
    	switch(tech.index){
    		case 0:case 1:
    			tech.setXY(-50, 480,402, 90, 100, 270);
    			setGameStatus(1);
    			setCameraXY(250,0, false);
    			break;
    	}
	}
	
	private float tTimo;//提示闪烁计时
	/**
	 * Draws the money icon and the eased value moneyTemp, so purchases and rewards count toward
	 * money over several frames.
	 */
	private void paintMoney(Canvas g,Paint p){//绘制金钱
		// The shown money moves a tenth of the gap per frame, at least 1. Example: a gap of 250
		// steps 25; a gap of -250 gives step=-25, so moneyTemp rises by 25.
		int step = moneyTemp-money;
		if(step>0){
			step = step/10;
			if(step<1) step = 1;
			moneyTemp -= step;
		}else if(step<0){
			step = step/10;
			if(step>-1) step = -1;
			moneyTemp -= step;
		}
		g.drawBitmap(Pic.imageSrcs(54), 10,15,p);
		A.a.paintNum(g, p, Pic.imageSrcs(63), moneyTemp, 78, 34);
	}
	
	/** 提示 */
	private float tipTimeo;
	private int tipIndex;
	private boolean isTipShow;
	private boolean isTip;
	/**
	 * For 1.8 seconds after showTip, tipIndex climbs to the last index of GameData.alpha and back
	 * down to 0 in steps every 0.05 seconds, changing direction at each end.
	 */
	private void runTip(float time){
		tipTimeo+=time;
		if(tipTimeo>=1.8f){
			isTip = false;
		}
		if(isTip){
			tTimo+=time;
			if(tTimo>=0.05f){
				tTimo = 0;
				if(isTipShow){
					tipIndex++;
					if(tipIndex>=GameData.alpha.length){
						tipIndex=GameData.alpha.length-1;
						isTipShow =false;
					}
				}else{
					tipIndex--;
					if(tipIndex<0){
						tipIndex=0;
						isTipShow =true;
					}
				}
			}
		}
	}
	/**
	 * Starts the tip timer and animation from the first alpha index, counting upward.
	 */
	private void showTip(){
		tipTimeo = 0;tipIndex = 0;isTipShow=true;isTip = true;
	}
	
	/** error显示 */
	private int errorIndex,error_x,error_y;
	/**
	 * One entry per paint call, 15 in all. Entries of 0 skip the draw, so the marker blinks three
	 * times and then turns itself off.
	 */
	private final int[] errorAlpha = {255,200,100,0,100,200,255,200,100,0,100,200,255,200,100};
	private boolean isError;
	
	/**
	 * Places the error marker at a map point and closes the upgrade/sell menu.
	 */
	private void errorPoint(int x,int y){
		isError = true;
		errorIndex=0;
		error_x = x;error_y = y;//error点
		isSelectMine = false;
	}
	
	private void paintError(Canvas g,Paint p){
		switch(errorAlpha[errorIndex]){
			case 0:break;
			default:
				p.setAlpha(errorAlpha[errorIndex]);
				// The marker is placed relative to the error point in map coordinates, shifted by
				// the camera each draw, so it stays on its cell while scrolling.
				g.drawBitmap(Pic.imageSrcs(72),error_x-getCamera_x()-41, error_y-getCamera_y()-33,p);
				p.setAlpha(255);
				break;
		}
		errorIndex++;
		if(errorIndex>=errorAlpha.length){
			errorIndex=0;isError=false;
		}
	}
	
	public void paintTMap(Canvas g,Paint p){//图层绘制一起
		paintMapA(g, p);//绘制地图底层板
		paintMapBC(g, p);//绘制b c贴图

	}
	
	/**
	 * Screen rectangle accepted by tutorial step 7, set by useProp around the first mine.
	 */
	private float tapLeft,tapTop,tapRight,tapBottom;//可进行操作的坐标
	/**
	 * Runs only while the map is active (shop.status 4). The refresh flags are cleared each frame
	 * and set again only by a jump or a step on an axis. Afterwards the drawing window is
	 * recomputed for each axis that moved.
	 */
	private void runMap(){//消息框暂停 才会run地图
		isRefBufW=false;isRefBufH=false;
		if(isCameraFollow){
			isCameraFollow=false;
			camera_x=camera_xTemp;camera_y=camera_yTemp;
			isRefBufW=true;isRefBufH=true;
		}
		
		//摄像机 水平移动
		if(camera_xTemp>camera_x){
			// Example with cameraSpeeds and a gap of 30: 30 > 20, so the camera moves 20, leaving
			// a gap of 10. Next frame 10 > 5, so it moves 5, and so on until the gap is closed.
			int kk = camera_xTemp-camera_x;
			int vv[] = cameraSpeeds;
			if(isKey)vv =cameraSpeeds1;
			if(kk>vv[0])camera_x+=vv[0];
			else if(kk>vv[1])camera_x+=vv[1];
			else if(kk>vv[2])camera_x+=vv[2];
			else camera_x+=vv[3];
			isRefBufW=true;
		}else if(camera_xTemp<camera_x){
			int vv[] = cameraSpeeds;
			if(isKey)vv =cameraSpeeds1;
			int kk = camera_x-camera_xTemp;
			if(kk>vv[0])camera_x-=vv[0];
			else if(kk>vv[1])camera_x-=vv[1];
			else if(kk>vv[2])camera_x-=vv[2];
			else camera_x-=vv[3];		
			isRefBufW=true;
		}
		
		//摄像机 垂直移动
		if(camera_yTemp>camera_y){
			int kk = camera_yTemp-camera_y;
			int vv[] = cameraSpeeds;
			if(isKey)vv =cameraSpeeds1;
			if(kk>vv[0])camera_y+=vv[0];
			else if(kk>vv[1])camera_y+=vv[1];
			else if(kk>vv[2])camera_y+=vv[2];
			else camera_y+=vv[3];
			isRefBufH=true;
		}else if(camera_yTemp<camera_y){
			int vv[] = cameraSpeeds;
			if(isKey)vv =cameraSpeeds1;
			int kk = camera_y-camera_yTemp;
			if(kk>vv[0])camera_y-=vv[0];
			else if(kk>vv[1])camera_y-=vv[1];
			else if(kk>vv[2])camera_y-=vv[2];
			else camera_y-=vv[3];	
			isRefBufH=true;
		}
		
		//水平移动 重新预渲染像素
		if(isRefBufW){
			isNeedUpdateBuf = true;
			// Window example with mapWNum 20. At camera_x 0: start 0, count 11, no left margin,
			// then 0+11+3 < 20 adds 3, giving columns 0-13. At camera_x 780: start 10-3=7, count
			// 14, then 7+14+3 = 24 is not below 20, so the count becomes 14+3-4 = 13, giving
			// columns 7-19.
			bufWS = camera_x/unit;
			bufWE = bufWNum;
			if(bufWS-bufWHNum>=0){
				bufWE+=bufWHNum;
				bufWS-=bufWHNum;
			}else{
				bufWE+=bufWS;
				bufWS=0;
			}
			// The right margin is cut so start+count never passes mapWNum.
			if((bufWS+bufWE+bufWHNum)<mapWNum){
				bufWE+=bufWHNum;
			}else{
				bufWE+=bufWHNum-(bufWS+bufWE+bufWHNum-mapWNum);
			}
		}
		
		//垂直移动 重新预渲染
		if(isRefBufH){
			isNeedUpdateBuf = true;
			bufHS = camera_y/unit;
			bufHE = bufHNum;
			if(bufHS-bufWHNum>=0){
				bufHE+=bufWHNum;
				bufHS-=bufWHNum;
			}else{
				bufHE+=bufHS;
				bufHS=0;
			}
			if((bufHS+bufHE+bufWHNum)<mapHNum){
				bufHE+=bufWHNum;
			}else{
				bufHE+=bufWHNum-(bufHS+bufHE+bufWHNum-mapHNum);
			}
		}
		
		
	}//滚动移动

	/**
	 * Updates every sprite for one frame and rebuilds allSpx for drawing. Obstacles and enemies
	 * act only in gameStatus 4. Dead sprites are removed here, mines get their targets here, and
	 * bullet hits are applied here. Screen positions are refreshed only when isNeedUpdateBuf says
	 * the camera or background changed.
	 */
	private void runSprite(float time){//地图更新活动
		player.runX(time);
		for (Iterator<AttackObject> iterator = mapObjectList.values().iterator(); iterator.hasNext();) {
			AttackObject aob = iterator.next();
			switch(GameControl.gameStatus){
			case 4:aob.runX(time);break;
				default:
			}
			// A destroyed obstacle leaves a mine on each cell it covered when M.getRandom(10)
			// gives a value below 3. Otherwise it pays aob.num*50 at its bottom edge. Either way
			// the background has to be redrawn without it.
			if(aob.isDead){
				selectObjectStatus = 0;
				int nn = M.getRandom(10);
				if(nn<3){
					//障碍物覆盖的格子 随机布置地雷
					int col = (int)(aob.collision.left / unit);
					if(col*unit+offset<aob.collision.left) col++;
					int row = (int)(aob.collision.top / unit);
					if(row*unit+offset<aob.collision.top) row++;
					int col1 = (int)(aob.collision.right / unit);
					if(col1*unit+offset>aob.collision.right) col1--;
					int row1 = (int)(aob.collision.bottom / unit);
					if(row1*unit+offset>aob.collision.bottom) row1--;
					for (int i = col; i <=col1 ; i++) {
						for (int j = row; j <=row1 ; j++) {
							int kindIndex = M.getRandom(MapData.getInit().armImage[GameData.mapIndex].length);
							// Mines take (column, row) here, matching addMine's use of keyH for x.
							addMine(MapData.getInit().armImage[GameData.mapIndex][kindIndex],i, j);
						}
					}
				}else	addMoney(aob.num*50, aob.map_x, aob.collision.bottom);
				isNeedUpdateBuf = true;
				iterator.remove();
			}else if(isNeedUpdateBuf)
				aob.setAbsXY((int)(aob.map_x-getCamera_x()),(int)(aob.map_y-getCamera_y()));
		}
		// allSpx is refilled each frame with only the sprites that pass the isInRect bounds check,
		// and sorted once all are added.
		allSpx.clear();
		
        //绘制 地雷和敌人
			if(isNeedUpdateBuf){
				player.setAbsXY((int)(player.map_x-getCamera_x()),(int)(player.map_y-getCamera_y()));
				startLayer.setAbsXY(startLayer.map_x-getCamera_x(),startLayer.map_y-getCamera_y());
				
			}
			if(M.m.isInRect(player.absX, player.absY,-50, 0, 900, 480+125))
				allSpx.add(player);
			for (Iterator<EnemySpx> iterator = enemyList.iterator(); iterator.hasNext();) {
				EnemySpx enemy = iterator.next();
				// Enemies move only in gameStatus 4, not while paused and not while the upgrade
				// item (prop0status 1) is active.
				switch (GameControl.gameStatus) {
				case 4:
					if(!GameData.isPause)
					switch(prop0status){
						case 1:
							break;
						default:enemy.runX(time);
							break;
					}
					break;
				}
				
				if(enemy.isDead){
					// Enemies with moveIndex -1 leave no money. Others pay through dropMoney by
					// their actionDatIndex kind.
					switch(enemy.moveIndex){
						case -1:break;
						default:
							dropMoney(enemy.actionDatIndex, enemy.map_x, enemy.map_y);
							break;
					}
					
					
					iterator.remove();
				}else{
					enemy.setAbsXY((int)(enemy.map_x-getCamera_x()),(int)(enemy.map_y-getCamera_y()));
					if(M.m.isInRect(enemy.absX, enemy.absY,-50, 0, 900, 480+100))
						allSpx.add(enemy);
					else{
						// An off-view enemy in actionStatus 3 is marked dead and removed on the
						// next frame.
						switch (enemy.actionStatus) {
							case 3:enemy.isDead = true;break;
						}
					}
					
					// While prop 1 is active (five seconds, timed in run) every enemy is held in
					// status 4. Afterwards, any enemy still in 4 goes back to 0.
					if(isUseProp1){
						switch(enemy.status){
							case 4: break;
							default: enemy.setStatus(4);
								break;
						}
					}else{
						switch(enemy.status){
							case 4: enemy.setStatus(0);break;
						}
					}
					
					
					switch (enemy.actionStatus) {
						case 3:
							continue;
					}

					// For each live enemy, every waiting mine is checked. The selected target
					// (actObject) in range takes priority over the enemy. A mine that fires leaves
					// needToAct, so enemies earlier in enemyList get the first claim on waiting
					// mines.
					switch (needToAct.size()) {
						case 0:break;
						default:
							for (Iterator<MineSpx> iterator2 = needToAct.values().iterator(); iterator2.hasNext();) {
								MineSpx mineSpx = iterator2.next();
								
								if(mineSpx==null||mineSpx.isDead)
								{	
									iterator2.remove();
									continue;
								}
								
								if(actObject!=null)
									if(actObject.isSelect&&!actObject.isDead&&actObject.isCollision(mineSpx.map_x, mineSpx.map_y, mineSpx.attackRadius)){
									mineSpx.setToFire(actObject);
									iterator2.remove();
									continue;
								}
								if(enemy.isCollision(mineSpx.map_x, mineSpx.map_y, mineSpx.attackRadius)){
									mineSpx.setToFire(enemy);
									iterator2.remove();
								}
							}
					}
				}
			}
			
			for(MineSpx mineSpx:mineSpxMap.values()){
				switch(GameControl.gameStatus){
				case 4:
				// With the upgrade item active, idle mines switch to status 1 and stop running;
				// they return to 0 when it ends.
				if(prop0status==1){
					if(mineSpx.status==0) mineSpx.status = 1;
				}else{
					if(mineSpx.status==1) mineSpx.status = 0;
					mineSpx.runX(time); 
				}break;
				}
				if(isNeedUpdateBuf)
					mineSpx.setAbsXY((int)(mineSpx.map_x-getCamera_x()),(int)(mineSpx.map_y-getCamera_y()));
				if(M.m.isInRect(mineSpx.absX, mineSpx.absY,-50, 0, 900, 480+100))
					allSpx.add(mineSpx);
				
				// On the frame after a new target is chosen, every mine in range of it fires at
				// it, not only mines waiting in needToAct.
				switch (selectObjectStatus) {
					case 1:
						if(actObject.isCollision(mineSpx.map_x, mineSpx.map_y, mineSpx.attackRadius)){
							mineSpx.setToFire(actObject);
						}
						break;
				}
			}

			switch (selectObjectStatus) {
				case 1:
					selectObjectStatus = 2;
					break;
			}
		
		// Bullets run each frame. The types below resolve their hits once, when status reaches 2;
		// moving status to 3 (or removing the bullet) keeps the same hit from landing twice.
		for (Iterator<BulletSpx> iterator = bulletList.iterator(); iterator.hasNext();) {
			BulletSpx spx = iterator.next();
			spx.runX(time);
			if(spx.isDead)
				iterator.remove();
			else{
				switch (spx.bulletType) {
				// Type 2 hits every enemy within attackRadius of the impact point and every
				// obstacle touching that circle.
				case 2:
					switch (spx.status) {
						case 2:
							spx.status = 3;
							for(EnemySpx enemySpx:enemyList){
								if(M.m.touchePoint(spx.map_x, spx.map_y, spx.attackRadius, enemySpx.map_x, enemySpx.map_y))
									enemySpx.beAttacked(spx.attack, spx.bulletType);
							}
							for(AttackObject aob:mapObjectList.values()){
								if(aob.isCollision(spx.map_x, spx.map_y, spx.attackRadius))
									aob.beAttacked(spx.attack, spx.bulletType);
							}
							break;
					}break;
				// Type 3 is a straight shot. Direction 0 follows the line given by k and b and
				// hits 78-pixel boxes crossing it, with map_x against bss1.x deciding which side
				// counts. Directions 1-4 hit a 78-pixel-wide band above, to the right, below and
				// to the left.
				case 3:
					switch (spx.status) {
					case 2:
						BulletSprite2 bss1 = (BulletSprite2) spx;
						spx.status = 3;
						float xMin = bss1.map_x-39;
						float xMax = bss1.map_x+39;
						float yMin = bss1.map_y-39;
						float yMax = bss1.map_y+39;
						for(EnemySpx enemySpx:enemyList){
							switch (bss1.dir) {
								case 0:
									float eLeft = enemySpx.map_x-39;
									float eRight = enemySpx.map_x+39;
									if(M.m.isLineInRect(bss1.k, bss1.b,
											eLeft,enemySpx.map_y-78,
											eRight,enemySpx.map_y)){
										if(bss1.map_x>bss1.x){
											if(eLeft<bss1.map_x)
												enemySpx.beAttacked(spx.attack, spx.bulletType);
										}else if(eLeft>bss1.map_x)
											enemySpx.beAttacked(spx.attack, spx.bulletType);
									}
									break;
								case 1:
									if(enemySpx.map_y<bss1.map_y&&enemySpx.map_x<xMax&&enemySpx.map_x>xMin)
										enemySpx.beAttacked(spx.attack, spx.bulletType);
									break;
								case 2:
									if(enemySpx.map_x>bss1.map_x&&enemySpx.map_y<yMax&&enemySpx.map_y>yMin)
										enemySpx.beAttacked(spx.attack, spx.bulletType);
									break;
								case 3:
									if(enemySpx.map_y>bss1.map_y&&enemySpx.map_x<xMax&&enemySpx.map_x>xMin)
										enemySpx.beAttacked(spx.attack, spx.bulletType);
									break;
								case 4:
									if(enemySpx.map_x<bss1.map_x&&enemySpx.map_y<yMax&&enemySpx.map_y>yMin)
										enemySpx.beAttacked(spx.attack, spx.bulletType);
									break;
							}
						}
						
						for(AttackObject aob:mapObjectList.values()){
							switch (bss1.dir) {
							case 0:
								float oLeft = aob.collision.left;
								float oRight = aob.collision.right;
								if(M.m.isLineInRect(bss1.k, bss1.b,
										oLeft,aob.collision.top,
										oRight,aob.collision.bottom)){
									if(bss1.map_x>bss1.x){
										if(oLeft<bss1.map_x)
											aob.beAttacked(spx.attack, spx.bulletType);
									}else if(oLeft>bss1.map_x)
										aob.beAttacked(spx.attack, spx.bulletType);
								}
								break;
							case 1:
								// For obstacles the axis bands run from the bullet to just past
								// the view edge, using the camera position plus a 50-pixel margin
								// or the 850/530 extents.
								if(aob.map_y<bss1.map_y
										&&aob.isCollision(bss1.map_x-10,getCamera_y()-50 , bss1.map_x+10, bss1.map_y))
									aob.beAttacked(spx.attack, spx.bulletType);
								break;
							case 2:
								if(aob.map_x>bss1.map_x
										&&aob.isCollision(bss1.map_x,bss1.map_y-10, getCamera_x()+850, bss1.map_y+10))
									aob.beAttacked(spx.attack, spx.bulletType);
								break;
							case 3:
								if(aob.collision.bottom>bss1.map_y
										&&aob.isCollision(bss1.map_x-10, bss1.map_y, bss1.map_x+10, getCamera_y()+480+50))
									aob.beAttacked(spx.attack, spx.bulletType);
								break;
							case 4:
								if(aob.map_x<bss1.map_x
										&&aob.isCollision(getCamera_x()-50,bss1.map_y-10, bss1.map_x, bss1.map_y+10))
									aob.beAttacked(spx.attack, spx.bulletType);
								break;
							}
						}
						break;
				}break;
			// Type 4 hits everything in its radius, applies the bullet's layer as the enemies'
			// fire layer, and is removed at once instead of lingering.
			case 4:
				switch (spx.status) {
					case 2:
						int nnn = ((BulletSprite3) spx).layer;
							
							for(EnemySpx enemySpx:enemyList){
								if(enemySpx.isCollision(spx.map_x, spx.map_y, spx.attackRadius)){
									enemySpx.beAttacked(spx.attack, spx.bulletType);
									enemySpx.setFireLayer(nnn);
								}
							}
							
							for(AttackObject aob:mapObjectList.values()){
								if(aob.isCollision(spx.map_x, spx.map_y, spx.attackRadius))
									aob.beAttacked(spx.attack, spx.bulletType);
							}
							spx.isDead = true;
							iterator.remove();
						break;
				}
					break;
			// Type 6 rebuilds its mine's actEnemyList from enemies within 200 of the mine's
			// current target, read through the actEnemy reference. The list is skipped when the
			// reference has been cleared or the mine is firing at a selected object.
			case 6:
				BulletSprite5 bss5 = (BulletSprite5) spx;
				MineSpx mineSpx = bss5.mine;
				mineSpx.actEnemyList.clear();
				if(mineSpx.actEnemy!=null&&!mineSpx.isFireObj){
					
					EnemySpx es = (EnemySpx) mineSpx.actEnemy.get();
					
					if(es!=null){
						//最近的三个敌人
						float []disTemp = {Float.MAX_VALUE,Float.MAX_VALUE,Float.MAX_VALUE};
						for(EnemySpx enemySpx:enemyList){
							
							if(es.isCollision(enemySpx.map_x, enemySpx.map_y, 200)){
								//计算距离
								float op = enemySpx.map_x-es.map_x;
								float np = enemySpx.map_y-es.map_y;
								int go = 1;
								// Squared distances are compared, with no square root. An enemy
								// replaces the first slot whose stored distance is larger, or else
								// is appended while fewer than 3 are held. Example: distances 100
								// then 50 leave one entry holding 50; 50 then 100 leave two
								// entries.
								float nnn = op*op+np*np;
								for (int i = 0; i < mineSpx.actEnemyList.size(); i++) {
									if(nnn<disTemp[i]){
										go = 0;
										disTemp[i] = nnn;
										mineSpx.actEnemyList.set(i, new WeakReference<>(enemySpx));
										
										break;
									}
								}
								
								if(go==1&&mineSpx.actEnemyList.size()<3){
									mineSpx.actEnemyList.add(new WeakReference<>(enemySpx));
									disTemp[mineSpx.actEnemyList.size()-1] =nnn;
								}
								
							}
						}
					}
				}
				break;
			}
			}
		}
		
		//精灵排序绘制
		if(allSpx.size()>0)
			Collections.sort(allSpx, spriteComp);
		// Money effects run and leave the list when dead. Like the other sprites, they get new
		// screen positions only when the view changed.
		for (Iterator<MoneyEffect> iterator = moneyList.iterator(); iterator.hasNext();) {
			MoneyEffect spx = iterator.next();
			spx.runX(time);
			if(spx.isDead)
				iterator.remove();
			else if(isNeedUpdateBuf)
				spx.setAbsXY((int)(spx.map_x-getCamera_x()),(int)(spx.map_y-getCamera_y()));
		}
		
		
	}
	
	/**
	 * keyH is the column and keyV the row, so the key is Grid(col, row). A mine already under that
	 * key is replaced. Placing a mine ends tutorial step 0 while it is waiting.
	 */
	private void addMine(int kind,int keyH,int keyV){
		Grid grid = new Grid(keyH, keyV);
		int xx = unit*keyH+offset;
		int yy = unit*keyV+offset;
		MineSpx mine = new MineSpx(grid, kind, xx, yy);
		mine.setAbsXY((int)(mine.map_x-getCamera_x()),(int)(mine.map_y-getCamera_y()));
		mineSpxMap.put(grid, mine);
		switch (GameControl.gameStatus) {
			case 1:
				if(tech!=null)
					switch(tech.index){
						case 0://布置
							switch(tech.status){
								case 1:
									tech.endTech();
									break;
							}
							break;
					}
				break;
		}
	}
	
	/**
	 * The add menu returns -2 to open the prop panel, which happens only when
	 * GameMainActivity.akNum is non-zero and also pauses the game. It returns -1 for no choice and
	 * any other value as the mine kind to build.
	 */
	private void addMineKeyAction(TouchEvent event){//选择种类布置地雷
		int kind = selectToAdd.keyAction(event);
		switch(kind){
			case -2://打开消耗品面板
				if(GameMainActivity.akNum!=0){
					ppl = new PropPackageLayer(3);
					ppl.show();
					GameData.isPause = true;
				}
				break;
			case -1:
				break;
			default:
				// The price comes from MapData's price for the chosen kind; selectCol and selectRow hold the
				// column and row from mapKeyAction.
				money -= MapData.getInit().price[kind];
				MuAuPlayer.muaup.aupStart(MUAU.crop);
				addMine(kind, selectCol, selectRow);
				break;
		}
	}
	
	/**
	 * Result 0 upgrades the selected mine if money covers upgradePrice, or else opens the prop
	 * panel when akNum is non-zero. Result 1 sells it for sellPrice, shown as a money effect.
	 * Every result, including no action, closes the menu and clears selectGrid.
	 */
	private void mineKeyAction(TouchEvent event){//地雷升级和拆除
		switch(selectToDelUp.keyAction(event)){
			case 0://升级
				MuAuPlayer.muaup.aupStart(MUAU.upgrade);
				MineSpx upSpx = mineSpxMap.get(selectGrid);
				if(money>=selectToDelUp.upgradePrice){
					money-=selectToDelUp.upgradePrice;
					upSpx.upgrade(false);
				}else if(GameMainActivity.akNum!=0){
					ppl = new PropPackageLayer(3);
					ppl.show();
					GameData.isPause = true;
				}
				switch (GameControl.gameStatus) {
					case 1:
						switch(tech.index){
							// Tutorial step 1 ends on any upgrade press, whether or not the
							// upgrade was affordable.
							case 1:
								switch(tech.status){
									case 1:
										tech.endTech();
										break;
								}
								break;
						}
						break;
				}
				break;
			case 1://拆除
				MuAuPlayer.muaup.aupStart(MUAU.sell);
				MineSpx sellSpx = mineSpxMap.get(selectGrid);
				addMoney(selectToDelUp.sellPrice, sellSpx.map_x, sellSpx.map_y);
				sellSpx.isDead = true;
				mineSpxMap.remove(selectGrid);
				break;
		}
		selectGrid = null;
		isSelectMine = false;
	}
	
	/**
	 * Number of obstacles at level start, compared with those left in initResult.
	 */
	private int obstacleCount;
	
	/**
	 * Sorts every cell: a b-tile cell joins pathList, and otherwise a c-tile cell becomes an
	 * obstacle. Its collision box is the union of the images in its starting frame, and the number
	 * of cells that box covers sets the hp.
	 */
	private void initMapBC(){
		
		for(int i=0;i<mapHNum;i++){
			for(int j=0;j<mapWNum;j++){
				tileId = MapCtrl.mc.getMapBID(MapCtrl.mc.mapD[i][j]);
				if(tileId>=0)
				{
					pathList.add(new Grid(i, j));
							
				}else{
					tileId = MapCtrl.mc.getMapCID(MapCtrl.mc.mapD[i][j]);
					if(tileId>=0){//障碍物
						AttackObject aob = new AttackObject();
						aob.grid = new Grid(i, j);
						cActions = MapCtrl.mc.mapC[tileId];
						actionIndex = mapCAction[i][j];
						frameIndex = mapCFrames[i][j];
						// Sentinels that the first image always replaces, so the box becomes the
						// exact union of the frame's images.
						float borderLeft=9999,borderRight=-9999,borderTop=9999,borderBottom=-9999;
						for(int k=0;k<cActions[actionIndex][frameIndex].length;k=k+3){
							Bitmap image = MapCtrl.mc.images[MapCtrl.mc.imageIndex[cActions[actionIndex][frameIndex][k]][0]];
							// Positions include xOffTemp/yOffTemp as they stand when this runs, as
							// in the drawing code.
							int cx = cActions[actionIndex][frameIndex][k+1]+offset+j*unit+xOffTemp;
							int cy = cActions[actionIndex][frameIndex][k+2]+offset+i*unit+yOffTemp;
							float cx0 = cx-(image.getWidth()/2);
							float cx1 = cx+(image.getWidth()/2);
							float cy0 = cy-(image.getHeight()/2);
							float cy1 = cy+(image.getHeight()/2);

							if(borderLeft>cx0){
								borderLeft=cx0;
							}
							if(borderTop>cy0){
								borderTop=cy0;
							}
							if(borderRight<cx1){
								borderRight=cx1;
							}
							if(borderBottom<cy1){
								borderBottom=cy1;
							}
						}
						
						// Same cell-centre rule as in runSprite. Example: a box covering the
						// centres of two columns in one row gives area 2.
						int left = (int)(borderLeft/unit);
						if(left*unit+offset<borderLeft) left++;
						int top = (int)(borderTop/unit);
						if(top*unit+offset<borderTop) top++;
						int right = (int)(borderRight/unit);
						if(right*unit+offset>borderRight) right--;
						int bottom = (int)(borderBottom/unit);
						if(bottom*unit+offset>borderBottom) bottom--;
						
						int hp = 100;
						// Areas 1-4 give hp 100, 150, 250 and 400. Any other area keeps 100.
						switch((right-left+1)*(bottom-top+1)){
							case 1:
								hp = 100;
								break;
							case 2:
								hp = 150;
								break;
							case 3:
								hp = 250;
								break;
							case 4:
								hp = 400;
								break;
						}
						
						aob.initObj(hp,borderLeft,borderTop,borderRight, borderBottom, (right-left+1)*(bottom-top+1));
						aob.setAbsXY((int)(aob.map_x-getCamera_x()),(int)(aob.map_y-getCamera_y()));
						mapObjectList.put(aob.grid, aob);
					}
				}
			}
		}
		
		
		obstacleCount = mapObjectList.size();
	}
  
	/**
	 * Turns a screen tap into a map cell using the camera. A tap on a path cell can target an
	 * enemy. A tap on an obstacle targets it, either by its key cell or by its collision box when
	 * it spans several cells. A tap on an empty cell opens the add menu or the upgrade/sell menu,
	 * or with the upgrade item active upgrades the mine directly.
	 */
	private void mapKeyAction(TouchEvent event){//地图操作
		int x = (int)(event.point.x+getCamera_x());
		int y = (int)(event.point.y+getCamera_y());
		int col = x / unit;
		int row = y / unit;
		// Taps outside the map are ignored. This also covers the negative camera used to centre a
		// small map.
		if(col<=-1||row<=-1||col>=mapWNum||row>=mapHNum) return;
		
		if(MapCtrl.mc.getMapBID(MapCtrl.mc.mapD[row][col])>=0){//点b贴
			//地图点击b贴 取消使用消耗品
			switch(prop0status){
				case 1:
					prop0status=0;
					if(actObject!=null) actObject.isSelect=true;
					break;
			}
			for (SpriteObject obj:enemyList) {
				if(obj.isDead) continue;
				switch(obj.actionStatus){
					case 3:continue;
				}
				// Enemies in actionStatus 3 or dead are skipped. The first enemy whose isInRect
				// check passes against a box built from its screen position becomes the target.
				if(M. m.isInRect(event.point.x, event.point.y, obj.absX-30, obj.absY-60, 60, 60)){
					toFireObject(obj);
					return;
				}
			
			}
			// A path tap that hits no enemy shows the blinking error marker at the centre of that
			// cell.
			errorPoint(col*unit+offset, row*unit+offset);//显示error
			return;
		}
		
		boolean isAddMine = true;
		
		// Obstacles are keyed (row, col), so this lookup finds only the cell an obstacle was
		// defined on. The loop below catches taps on the other cells it covers.
		Grid grid = new Grid(row, col);
		AttackObject aob = mapObjectList.get(grid);
		if(aob!=null){
			isAddMine = false;
			//可破坏物 被选中 
			switch(prop0status){
			case 1:
				prop0status=0;
				if(actObject!=null) actObject.isSelect=true;
				break;
			default:toFireObject(aob);break;
			}
			
		}
		
		if(isAddMine){//特殊坐标寻找
			for (Iterator<AttackObject> iterator = mapObjectList.values().iterator(); iterator.hasNext();) {
				aob = iterator.next();
				if(aob.isCollision(event.point.x+getCamera_x(), event.point.y+getCamera_y())){
					switch(prop0status){
					case 1:
						prop0status=0;
						if(actObject!=null) actObject.isSelect=true;
						break;
					default:toFireObject(aob);break;
					}
					isAddMine = false;
					break;
				}
			}
		}
		
		
		if(isAddMine){//如果不是障碍物
			
			select_x = unit*col+offset;
			select_y = unit*row+offset;
			
			// Mines are keyed (col, row), the reverse of the obstacle key above.
			Grid key = new Grid(col,row);
			MineSpx mineSpx = mineSpxMap.get(key);
			
			MuAuPlayer.muaup.aupStart(MUAU.showScreen);
			if(mineSpx!=null){//位置有地雷
				
				
				switch(prop0status){
					case 1:
						// With the upgrade item active, one item is used up and saved, the mine
						// upgrades through upgrade(true) with no money cost, and the game returns
						// to gameStatus 4.
						DB.db.getPropCounts()[0]--;DB.db.saveDB();
						prop0status=0;
						mineSpx.upgrade(true);//直接升级
						if(tech!=null) tech.endTech();//停止提示
						
						GameControl.gameStatus = 4;
						return;
					default://普通
						isSelectMine = true;
						selectGrid = new Grid(col,row);
						// Upgrade cost comes from upgradeCost for the current layer; past the last
						// layer -1 and false are passed. The sell price is 30% of the mine's
						// money: 200 gives 3*200/10 = 60.
						if(mineSpx.layer<MapData.getInit().upgradeCost[mineSpx.actionDatIndex].length)
							selectToDelUp.setMap_xy(mineSpx.attackRadius, select_x, select_y, MapData.getInit().upgradeCost[mineSpx.actionDatIndex][mineSpx.layer], 3*mineSpx.money/10,true);
						else 
							selectToDelUp.setMap_xy(mineSpx.attackRadius, select_x, select_y, -1, 3*mineSpx.money/10,false);
						selectToDelUp.updateAbs_xy(select_x-getCamera_x(), select_y-getCamera_y());
						break;
				}
			}else{
				// Kept for addMineKeyAction, which places the chosen kind on this cell.
				selectCol = col;selectRow = row;
				isSelect = true;
				selectToAdd.setMap_xy(select_x, select_y);
				

			}
		}
		
		// Whatever the tap did, the upgrade item mode ends here.
		switch (prop0status) {
		case 1:
			prop0status=0;
			break;
		default:break;
	}
		
	}
	
	/**
	 * Unselects the current target and resets every mine set to fire at a selected object. Does
	 * nothing when there is no target.
	 */
	private void cancelFireObj(){
		if(actObject!=null){
			actObject.isSelect = false;
			for(MineSpx mineSpx:mineSpxMap.values()){
				if(mineSpx.isFireObj){
					mineSpx.setToFire(null);
				}
			}
		}else return;
	}
	/**
	 * Picks the bullet class from the mine's actionDatIndex. Kinds 0, 4 and 5 aim at the target
	 * and take a speed from bulletSpeed by the mine's layer (row 0 for kind 0, row 1 for the
	 * others). Kind 2 is an area burst twice the mine's radius across. Kind 3 fires toward a
	 * point, and kind 6 wraps the mine itself. Other kinds add no bullet.
	 */
	public void toFire(MineSpx mineSpx,SpriteObject enemySpx){//地雷发射子弹
		switch (mineSpx.actionDatIndex) {
			case 0:
				float speed = MapData.getInit().bulletSpeed[0][mineSpx.layer];
				BulletSpx spx = new BulletSprite0(mineSpx.attack, enemySpx, mineSpx.map_x, mineSpx.map_y, speed);
				bulletList.add(spx);
				break; 
			case 2:
				bulletList.add(new BulletSprite1(mineSpx.attack, mineSpx.map_x, mineSpx.map_y, mineSpx.attackRadius*2));
				break;
			case 3:
				float ty = 0;
				if(enemySpx!=null){
					ty = enemySpx.map_y;
					// For an obstacle target the aim point drops by half its collision height.
					if(enemySpx instanceof AttackObject)
						ty += ((AttackObject)enemySpx).collision.height()/2;
				}
				bulletList.add(new BulletSprite2(mineSpx.attack, mineSpx.map_x, mineSpx.map_y, enemySpx.map_x, ty, mineSpx.key.vIndex, mineSpx.key.hIndex));
				break;
			case 4:
				float speed1 = MapData.getInit().bulletSpeed[1][mineSpx.layer];
				BulletSpx spx1 = new BulletSprite3(mineSpx.attack, enemySpx, mineSpx.map_x, mineSpx.map_y, speed1,mineSpx.layer);
				bulletList.add(spx1);
				break; 
			case 5:
				float speed2 = MapData.getInit().bulletSpeed[1][mineSpx.layer];
				BulletSpx spx2 = new BulletSprite4(mineSpx.attack, enemySpx, mineSpx.map_x, mineSpx.map_y, speed2);
				bulletList.add(spx2);
				break; 
			case 6:
				BulletSpx spx4 = new BulletSprite5(mineSpx);
				bulletList.add(spx4);
				break;
			}
	}
	
	/**
	 * Queues a mine to be given a target in runSprite. Queuing it again under the same key
	 * overwrites the entry.
	 */
	public void toFireObject(MineSpx mineSpx){//等待攻击的地雷
		needToAct.put(mineSpx.key, mineSpx);
	}
	
	/**
	 * Tapping the current target again clears it (cancelFireObj has already unselected it), so the
	 * call toggles. A new target is selected and selectObjectStatus is set so mines in range fire
	 * at it on the next runSprite. Tutorial steps 2 and 3 end on a normal and a gift obstacle
	 * respectively.
	 */
	private void toFireObject(SpriteObject target){//攻击可攻击 物体 士兵
		cancelFireObj();
		if(target!=actObject){//点击新的地方源
			selectObjectStatus = 1;
			actObject = target;
			target.isSelect = true;
			MuAuPlayer.muaup.aupStart(MUAU.button);
			switch (GameControl.gameStatus) {
				case 1:
					switch(tech.status){
						case 1:
							switch(tech.index){
								case 2:
									if(target instanceof AttackObject&&!((AttackObject) target).isGift)
										tech.endTech();
									break;
								case 3:
									if(target instanceof AttackObject&&((AttackObject) target).isGift)
										tech.endTech();
									break;
							}
							break;
					}
					break;
			}
			
		}else{
			actObject = null;
		}
	}

	/**
	 * Prop 0 enters the upgrade item mode. With no mines it only ends a running tutorial step.
	 * Prop 1 holds enemies for five seconds, and prop 2 adds 1000 money. In the tutorial each prop
	 * returns the game to gameStatus 4.
	 */
	public void useProp(int propIndex){switch (propIndex) {
		case 0:
			switch (mineSpxMap.size()) {
				case 0:
					if(tech!=null){
						tech.endTech();
						setGameStatus(4);
					}
					return;
			}
			isSelectMine = false;
			isSelect =false;
			prop0status = 1;
			if(actObject!=null) actObject.isSelect=false;
			
			// i marks the first mine in gridComparator order. During the tutorial that mine gets
			// the camera, the panel and the tap rectangle, and every mine is set to status 1.
			int i=1;
			if(tech!=null)
			for(MineSpx ms:mineSpxMap.values()){
				if(i==1) {
					i=0;ms.status = 1;
					setCameraXY((int)ms.map_x-200, (int)ms.map_y-240, false);
					
					int panelX = 0;
					// The panel goes on the right when the mine is at screen x 400 or more, and at
					// the bottom when it is in the lower half.
					if(ms.absX>=400) panelX=700;
					
					int panelY=0,ttp=0;
					if(ms.absY<240){
						panelY = 0;
						ttp =90;
					}else{
						panelY=480;
					}
					// The screen position uses the target camera just set, because the camera has
					// not eased there yet. The tap rectangle extends 30 pixels around it.
					int mineX = (int)(ms.map_x-camera_xTemp);
					tapLeft = mineX-30;
					tapRight = mineX+30;
					int mineY = (int)(ms.map_y-camera_yTemp);
					tapTop = mineY-30;
					tapBottom= mineY+30;
					
					tech.setXY(panelX, panelY, 402, ttp, mineX-76, mineY-76);
					
				}else{ms.status = 1;}
			}

			break;
		case 1:isUseProp1=true;prop1dur=0;
			if(tech!=null){
				setGameStatus(4);
			}
			break;
		case 2:money+=1000;
			if(tech!=null){
				setGameStatus(4);
			}
			break;
	}}
	
	/**
	 * 1 while the upgrade item waits for a mine to be tapped, otherwise 0.
	 */
	private int prop0status;//消耗品使用状态
	private float prop1dur;
	private boolean isUseProp1;
	/**
	 * Nothing runs in gameStatus 6-8 or while the shop is not at status 4. runMap comes before
	 * runSprite so screen positions use this frame's camera. While paused the camera and sprites
	 * still update, but spawning and the tutorial timers stop.
	 */
	public void run(float time){//主逻辑
		
		if(isTip) runTip(time);//消息框
		
		
		switch (GameControl.gameStatus) {
			case 6:case 7:case 8:break;
			default:
				switch (shop.status) {//判断消息框存在与否
				case 4:
					
					// Prop 1 lasts five seconds of run time and also stops spawning while it is
					// active.
					if(isUseProp1){
						prop1dur+=time;
						if(prop1dur>=5){
							prop1dur=0;
							isUseProp1 = false;
						}
					}
					
					isShopOpen = false;
					runMap();//滚动地图
					
					runSprite(time);//精灵run
					
					switch (GameControl.gameStatus) {
						case 4:
							if(GameData.isPause) return;//暂停 不run
							if(!isUseProp1){
								runAddSprite(time);//添加士兵
							}
							runTeach(time);
							break;
					}
					break;
				default:
					return;
				}
				break;
		}
	}
	/**
	 * Shows tutorial steps 0/1 again after 20 seconds of waiting in status 3, and step 2 after 30
	 * seconds, moving the camera back for it.
	 */
	private void runTeach(float time){
		if(tech==null) return;
    	switch(tech.index){
				case 0:case 1:
					switch(tech.status){
						case 3:
							techTime+=time;
							if(techTime>20){
								techTime = 0;tech.index = 1;checkTech();
							}
							break;
					}
					break;
				case 2:
					switch(tech.status){
						case 3:
							techTime+=time;
							if(techTime>30){
								techTime = 0;
								setCameraXY(200, 0, false);
								tech.setXY(-50, 480,402, 90, 111, 154);
								setGameStatus(1);
							}
							break;
					}
					break;
			}
	}
	
	/**
	 * Every spawnDelay seconds one spawn tick runs, and the enemy itself is created in paintSpx
	 * when startLayer reports status 2. Example with a batch size of 3: ticks 1-3 are 2 s apart.
	 * Tick 4 moves to the next batch with a 5 s delay, and the end of a wave sets a 10 s delay.
	 * After the last wave the indices stay on the final record and gameLayer becomes 1.
	 */
	private void runAddSprite(float time){//刷兵add
		switch (GameControl.gameLayer) {
		case 0:
			spawnTime+=time;
			if(spawnTime>=spawnDelay){
				
				spawnTime = 0;
				jointIndex++;
				
				if(jointIndex>MapData.getInit().enemyData[GameData.mapIndex][waveIndex][batchIndex][1]){
					jointIndex = 0; 
					batchIndex++;
					if(batchIndex>=MapData.getInit().enemyData[GameData.mapIndex][waveIndex].length){
						batchIndex = 0;
						waveIndex++;
						if(waveIndex>=MapData.getInit().enemyData[GameData.mapIndex].length){
							waveIndex = MapData.getInit().enemyData[GameData.mapIndex].length-1;
							batchIndex = MapData.getInit().enemyData[GameData.mapIndex][waveIndex].length-1;
							jointIndex = MapData.getInit().enemyData[GameData.mapIndex][waveIndex][batchIndex][1];
							GameControl.gameLayer = 1;
							startLayer.initNum(0);
							return;
						}else{
							spawnDelay = pInterval;
							// On map 0, waves whose number plus one is a multiple of 5 (4, 9, ...)
							// freeze the map in gameStatus 3 over a dimmed cache.
							if(((waveIndex+1)%5)==0&&GameData.mapIndex==0){//引导执行
								pauseMap();
								GameControl.gameStatus=3;
							}
							
							// Tutorial steps 7 and 9, reached at waves 6-7, grant one of prop 1 or
							// prop 2 if none is owned and open the shop on it.
							switch (waveIndex) {
							case 6:
							case 7:
								if(tech!=null)
								switch(tech.index){
									case 7:
										if(DB.db.getPropCounts()[1]<1)
											DB.db.getPropCounts()[1] = 1;
										tech.setXY(800, 0,0, 90, 337, 120);
										shop.showShop();isShopOpen = true;
										setGameStatus(1);break;
									case 9:
										if(DB.db.getPropCounts()[2]<1)
											DB.db.getPropCounts()[2] = 1;
										tech.setXY(800, 0,0, 90, 546, 119);
										shop.showShop();isShopOpen = true;
										setGameStatus(1);break;
								}break;
							}
							
						}
					}else{
						spawnDelay = wInterval;
					}
				}else{
					spawnDelay = uInterval;
				}
				
				// Each tick passes startLayer the number of waves left.
				startLayer.restart(MapData.getInit().enemyData[GameData.mapIndex].length-waveIndex);
			}
			break;
		}
	}
	
	/**
	 * spawnDelay starts at 0, so the first tick comes on the first frame. It is then set to 2, 5
	 * or 10 seconds depending on what the last tick finished.
	 */
	private float spawnDelay;//小怪物之间的延迟
	private float spawnTime;
	
	/**
	 * Shows the next tutorial panel and moves the camera, but only when a tutorial is running.
	 */
	public void showTech(){
		if(tech!=null){
			tech.setXY(800, 0,0, 90, 606, 215);
			setCameraXY(220,360, false);
			setGameStatus(1);
		}
	}

	/**
	 * Every map starts in gameStatus 4. Map 0 then switches to status 1 with a new tutorial.
	 */
	public void startTech(){
		GameControl.gameStatus=4;
		switch (GameData.mapIndex) {
			case 0://增加指引
				setGameStatus(1);
				tech = new TechImage();
				tech.setXY(800, 480,0, 0, 354, 351);
				break;
		}
	}
	public void relive(){//重生
		player.relive();	
	}
	
	/**
	 * Clamps the target so the view stays on the map. A map narrower than 800 is centred with a
	 * negative camera: mapW 624 gives -(176)/2 = -88. With mapW 1560, x=900 is cut to 760. Rows
	 * follow the same rule with 480.
	 */
	public void setCameraXY(int x,int y,boolean isFollow){//控制相机
		isCameraFollow = isFollow;
		if(800>=mapW) camera_xTemp=-(800-mapW)/2;
		else{
			if(x<0){
				camera_xTemp = 0;
			}else if(x>mapW-800){
				camera_xTemp = mapW-800;
			}else{
				camera_xTemp = x;
			}
		}
			
		
		if(480>=mapH) camera_yTemp=-(480-mapH)/2;
		else{
			if(y<0){
				camera_yTemp = 0;
			}else if(y>mapH-480){
				camera_yTemp = mapH-480;
			}else{
				camera_yTemp = y;
			}
		}
	}
	public int getCamera_x(){return camera_x;}
	public int getCamera_y(){return camera_y;}
	
	//掉落
	public void dropMoney(int enemyKind,float map_x,float map_y){
		int n = MapData.getInit().payments[enemyKind][0];
		money+=n;
		MoneyEffect mee = new MoneyEffect(n, map_x, map_y);
		mee.setAbsXY((int)map_x-getCamera_x(),(int)(map_y-getCamera_y()));
		moneyList.add(mee);
	}
	
	
	public void addMoney(int n,float map_x,float map_y){
		money+=n;
		MoneyEffect mee = new MoneyEffect(n, map_x, map_y);
		mee.setAbsXY((int)map_x-getCamera_x(),(int)(map_y-getCamera_y()));
		moneyList.add(mee);
	}
	
	public void setGameStatus(int gStatus){//游戏状态调控
		switch(gStatus){
			case 1:
				isSelectMine=false;//地雷选择
				isSelect = false;
				break;
		}
		GameControl.gameStatus = gStatus;
	}

	
	/**
	 * Damage to the player is entry 1 of payments for the given id.
	 */
	public void beAttacked(int id){player.beAttacked(MapData.getInit().payments[id][1], M.getRandom(2, 6));}//被攻击
	
	public void buyMoney(){money+=1000;}
	
	/**
	 * Switches runMap to the cameraSpeeds1 step table.
	 */
	private boolean isKey;
	/**
	 * Starts tracking a pointer. In gameStatus 4 the target is reset to the current camera, which
	 * stops any easing still under way as the finger goes down.
	 */
	private void keyDown(TouchEvent event){
		touchIndex = event.touchIndex;
		lastPoint = new JPoint(event.point.x, event.point.y);
		isMoveMap = false;
		switch (GameControl.gameStatus) {
		case 4:
			setCameraXY(camera_x,camera_y, false);
			break;
		}
	}
	
	/**
	 * Forces the next paint to redraw the map and runSprite to refresh screen positions.
	 */
	public void refreshMapBuff(){
		isNeedUpdateBuf = true;
	}

}
