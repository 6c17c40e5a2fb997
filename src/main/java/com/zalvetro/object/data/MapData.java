/*
 * Builds every battle table in one constructor. Tower stats come from per-kind bases scaled by
 * upgrade level, and enemy rewards and speeds come from the kind's band. Each of the 32 levels
 * gets a pixel path, its buildable towers and its waves. getInit builds the instance lazily, and
 * after purchData the next call builds everything again.
 */
package com.zalvetro.object.data;

import android.graphics.Bitmap;

/**
 * The battle's numbers: 32 levels (mapIndex = map*8 + level), the towers (kinds 0-6) and the
 * enemies (kinds 0-20). purchData drops the instance; the next getInit builds every table again.
 */
public class MapData {
	private static MapData mData;
	public static MapData getInit(){if(mData==null)mData=new MapData();return mData;}
	public static void purchData(){mData=null;}

	/** Path corners {column, row} of each map of 8 levels; the soldier stands on the last one. */
	private final int[][][] corners = {
		{{0,2},{2,2},{2,6},{9,6},{9,3},{13,3},{13,8},{11,8}},
		{{3,0},{3,4},{7,4},{7,1},{12,1},{12,6},{6,6},{6,10},{14,10}},
		{{15,2},{10,2},{10,5},{2,5},{2,9},{12,9}},
		{{1,11},{1,8},{5,8},{5,2},{9,2},{9,8},{13,8},{13,3}},
	};

	public int[][][] path = new int[32][][];//敌人路线 地图像素
	public int[][] armImage = new int[32][];//可造的塔
	public int[][][][] enemyData = new int[32][][][];//[波][批]{种类,数量,血}

	//塔 0-6
	public int[] attackRating = {2, 2, 3, 3, 2, 3, 1};//攻击
	public int[] speedRating = {3, 3, 1, 2, 2, 2, 4};//速度
	public int[] rangeRating = {2, 2, 1, 3, 2, 3, 2};//范围
	public int[] price = {100, 120, 150, 140, 130, 110, 160};//价格
	public int[][] upgradeCost = new int[7][3];//升级花费
	public float[][] attackInterval = new float[7][4];//攻击间隔 秒
	public int[][][] attackAndRange = new int[7][4][2];//{攻击,范围 39像素}
	public float[][] bulletSpeed = {{400, 450, 500, 550}, {350, 400, 450, 500}};
	public float[] fireAct = {6, 9, 12, 15};//每秒烧伤

	//敌人 0-20
	public int[][] payments = new int[21][2];//{金钱,伤害}
	public float[] moveSpeed = new float[21];

	/**
	 * The constructor does not set these. They stay null until assigned elsewhere, and purchData
	 * drops them with the instance.
	 */
	public Bitmap hpBarBack, hpBar, numBitmap, selectBitmap;

	private MapData(){
		int[] attack = {20, 16, 30, 30, 18, 22, 14};
		int[] range = {4, 4, 3, 5, 4, 5, 4};
		float[] interval = {1f, 1f, 1.4f, 1.4f, 1.2f, 1.2f, 0.8f};
		for(int k=0;k<7;k++){
			// Integer maths with the multiply done first: tower 0, priced 100, costs 80, 120 and
			// 160 for its three upgrades.
			for(int i=0;i<3;i++) upgradeCost[k][i] = price[k]*(2+i)*2/5;
			for(int l=0;l<4;l++){
				// Upgrade level l multiplies the base attack by (2+l)/2, so base 20 gives 20, 30,
				// 40 and 50.
				attackAndRange[k][l][0] = attack[k]*(2+l)/2;
				// Integer division raises the range every second level, so base 4 gives 4, 4, 5,
				// 5.
				attackAndRange[k][l][1] = range[k]+l/2;
				// The interval drops by 0.1 s per level, so tower 6 goes 0.8, 0.7, 0.6, 0.5
				// (float, so not exact).
				attackInterval[k][l] = interval[k]-0.1f*l;
			}
		}
		// Kinds 0-6 walk, 7-13 run, 14-19 are slow and hit harder, 20 is the boss.
		for(int k=0;k<21;k++){
			if(k<7){payments[k][0] = 12;payments[k][1] = 1;moveSpeed[k] = 50;}
			else if(k<14){payments[k][0] = 15;payments[k][1] = 1;moveSpeed[k] = 65;}
			else if(k<20){payments[k][0] = 18;payments[k][1] = 2;moveSpeed[k] = 40;}
			else{payments[k][0] = 100;payments[k][1] = 5;moveSpeed[k] = 35;}
		}
		for(int m=0;m<32;m++){
			// Levels 0-7 share map 0's corners, levels 8-15 share map 1's, and so on.
			int[][] c = corners[m/8];
			path[m] = new int[c.length][2];
			for(int i=0;i<c.length;i++){
				// Cells are 78 px, and +39 puts the point at the cell's centre. For example,
				// corner {2,6} becomes (195, 507).
				path[m][i][0] = c[i][0]*78+39;
				path[m][i][1] = c[i][1]*78+39;
			}
			// Towers 0 or 5 by turns with one of 1-4; from map 1 on the laser too.
			if(m<8) armImage[m] = new int[]{m%2*5, 1+m%4};
			else armImage[m] = new int[]{m%2*5, 1+m%4, 6};
			// Map 0 has 8 waves for its tutorial; later levels have more and stronger enemies,
			// every odd wave a second batch and the last wave a boss.
			int waves = 8+m/4;
			enemyData[m] = new int[waves][][];
			for(int w=0;w<waves;w++){
				// For example, level 10, wave 3 gives 30+40+7*3 = 91 hp.
				int hp = 30+4*m+(5+m/4)*w;
				int n = 1+w%2;
				if(w==waves-1) n++;
				enemyData[m][w] = new int[n][];
				// The modulo keeps this kind below 20, so kind 20 appears only as the boss.
				enemyData[m][w][0] = new int[]{(m/2+w)%20, 3+w/3, hp};
				if(w%2==1) enemyData[m][w][1] = new int[]{(m/2+w+7)%20, 2+w/3, hp};
				// The boss takes the extra slot. On an odd last wave it is index 2, after two
				// batches; on an even last wave it is index 1. Level 0's last wave, wave 7, has hp
				// 65, so its boss has 195.
				if(w==waves-1) enemyData[m][w][n-1] = new int[]{20, 1, hp*3};
			}
		}
	}
}
