package com.gameFrame.ui;

// Stands in for the com.gameFrame framework's UICtrl (animation data, assets ui/).

import android.graphics.Bitmap;

import com.gameFrame.AssetData;

public class UICtrl {
	public static UICtrl uic = new UICtrl();
	public Bitmap[] images;
	public int[][] imageIndex;
	/** [id][action][frame] = runs of {piece, dx, dy} */
	public int[][][][] uiStatus;

	/** Reads ui/<id>.txt of each listed id into a table count long, and the pieces of ui/pieces.txt. */
	public void loadingData(int[] ids, int count) {
		images = AssetData.images("ui/pieces.txt");
		imageIndex = AssetData.imageIndex("ui/pieces.txt");
		uiStatus = AssetData.table("ui", ids, count);
	}

	public void disingData() {
		uiStatus = null;
		images = null;
		imageIndex = null;
	}
}
