package com.gameFrame.map;

// Stands in for the com.gameFrame framework's MapCtrl (tile map of the level, assets map/).

import android.graphics.Bitmap;

import com.gameFrame.AssetData;

public class MapCtrl {
	public static MapCtrl mc = new MapCtrl();
	/** [row][col] cell codes: 0 empty, 1-9 path tile code-1, 10 and up obstacle code-10 */
	public int[][] mapD;
	/** [id][frame] runs of {piece, dx, dy} */
	public int[][][] mapB;
	/** [id][action][frame] runs of {piece, dx, dy} */
	public int[][][][] mapC;
	public Bitmap[] images;
	public int[][] imageIndex;

	public int getMapBID(int code) {
		return code >= 1 && code < 10 ? code - 1 : -1;
	}

	public int getMapCID(int code) {
		return code >= 10 ? code - 10 : -1;
	}

	/** Each map of 8 levels has one grid, map/<mapIndex/8>.txt; tiles and pieces are shared. */
	public void loadingData(int mapIndex) {
		images = AssetData.images("map/pieces.txt");
		imageIndex = AssetData.imageIndex("map/pieces.txt");
		mapB = AssetData.blocks("map/b.txt");
		int[][][] c = AssetData.blocks("map/c.txt");
		mapC = new int[c.length][][][];
		for (int i = 0; i < c.length; i++)
			mapC[i] = new int[][][] { c[i] };
		mapD = AssetData.ints("map/" + mapIndex / 8 + ".txt");
	}

	public void disingData() {
		mapD = null;
		mapB = null;
		mapC = null;
		images = null;
		imageIndex = null;
	}
}
