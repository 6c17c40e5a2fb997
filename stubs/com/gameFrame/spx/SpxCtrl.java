package com.gameFrame.spx;

// Stands in for the com.gameFrame framework's SpxCtrl (animation data, assets spx/).

import android.graphics.Bitmap;

import com.gameFrame.AssetData;

public class SpxCtrl {
	public static SpxCtrl sc = new SpxCtrl();
	public Bitmap[] images;
	public int[][] imageIndex;
	/** [id][action][frame] = runs of {piece, dx, dy} */
	public int[][][][] spxAction;

	/** Reads spx/<id>.txt of each listed id into a table count long, and the pieces of spx/pieces.txt. */
	public void loadingData(int[] ids, int count) {
		images = AssetData.images("spx/pieces.txt");
		imageIndex = AssetData.imageIndex("spx/pieces.txt");
		spxAction = AssetData.table("spx", ids, count);
	}

	public void disingData() {
		spxAction = null;
		images = null;
		imageIndex = null;
	}
}
