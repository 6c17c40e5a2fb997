package com.gameFrame.pic;

// Stands in for the com.gameFrame framework's Pic (numbered images, assets pic/<n>.png).

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gameFrame.controller.SystemConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class Pic {
	private static HashMap<Integer, Bitmap> images = new HashMap<Integer, Bitmap>();

	/** Image n, read from the assets on a miss. */
	public static synchronized Bitmap imageSrcs(int n) {
		Bitmap bmp = images.get(n);
		if (bmp == null) {
			String name = "pic/" + n + ".png";
			try {
				InputStream in = SystemConfig.context.getAssets().open(name);
				bmp = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				throw new RuntimeException("cannot read asset " + name, e);
			}
			if (bmp == null)
				throw new RuntimeException("cannot decode asset " + name);
			images.put(n, bmp);
		}
		return bmp;
	}

	public static synchronized void loadImage(ArrayList<Integer> list) {
		for (int n : list) {
			imageSrcs(n);
		}
	}

	/** Drops the references only; a button may still hold the bitmap, so nothing is recycled. */
	public static synchronized void disImage(ArrayList<Integer> list) {
		for (int n : list) {
			images.remove(n);
		}
	}
}
