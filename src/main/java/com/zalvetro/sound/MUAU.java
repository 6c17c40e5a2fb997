package com.zalvetro.sound;

public class MUAU {
	/** 音源数据状态 */
	public static int DIS = 0, LOAD = 1;

	/** 音乐源 */
	public static int[] menus = new int[] { 
		2130903054, 
		2130903055, 
	};

	/** 音效源 */
	public static int a0 = 0, 
			a1 = 1,
			a2 = 2,
			a3 = 3,
			a4 = 4,
			a5 = 5,
			a6 = 6,
			a7 = 7,
			a8 = 8,
			a9 = 9,
			a10 = 10,
			a11 = 11,
			a12 = 12,
			a13 = 13,
			a14 = 14,  // 准备出兵
			a15 = 15, // 出现敌人
			a16 = 16,
			a17 = 17,
			a18 = 18,
			a19 = 19,  
			a20 = 20,   
			a21 = 21,   
			a22 = 22;  
	public static int button = a0, changeScreen = a1, selLayer = a16;
}
