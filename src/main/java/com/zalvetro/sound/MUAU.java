/*
 * Holds the audio state flags and integer keys: musics maps a track index to a raw resource, and
 * the effect constants 0 to 22 are the keys MuAuPlayer uses to find each loaded effect.
 */
package com.zalvetro.sound;

import com.mfplay.pbak.egame.R;

public class MUAU {
	/** 音源数据状态 */
	public static int DIS = 0, LOAD = 1;

	/** 音乐源 */
	public static int[] musics = new int[] { 
		R.raw.music_menu, 
		R.raw.music_battle, 
	};

	/** 音效源 */
	public static int button = 0, 
			changeScreen = 1,
			crop = 2,
			enemyDie = 3,
			failure = 4,
			hitObj = 5,
			layerNum = 6,
			mine0 = 7,
			mine1 = 8,
			mine2 = 9,
			mine3 = 10,
			mine4 = 11,
			mine5 = 12,
			mine6 = 13,
			readyStart = 14,  // 准备出兵
			showEnemy = 15, // 出现敌人
			selLayer = 16,
			sell = 17,
			showScreen = 18,
			successStar = 19,  
			success = 20,   
			upgrade = 21,   
			relive = 22;  
}
