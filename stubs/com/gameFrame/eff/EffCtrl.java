package com.gameFrame.eff;

// Stands in for the com.gameFrame framework's EffCtrl (animation data, assets eff/).

import android.graphics.Bitmap;

import com.gameFrame.AssetData;

public class EffCtrl {
	public static EffCtrl effc = new EffCtrl();
	public Bitmap[] images;
	public int[][] imageIndex;
	/** [id][action][frame] = runs of {piece, dx, dy} */
	public int[][][][] effStatus;

	/** Reads eff/<id>.txt of each listed id into a table count long, and the pieces of eff/pieces.txt. */
	public void loadingData(int[] ids, int count) {
		images = AssetData.images("eff/pieces.txt");
		imageIndex = AssetData.imageIndex("eff/pieces.txt");
		effStatus = AssetData.table("eff", ids, count);
	}

	public void disingData() {
		effStatus = null;
		images = null;
		imageIndex = null;
	}
}
