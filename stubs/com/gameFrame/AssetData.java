package com.gameFrame;

// Part of the stand-in for the com.gameFrame framework: reads the text data of UICtrl, SpxCtrl,
// EffCtrl and MapCtrl from the assets.

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gameFrame.controller.SystemConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AssetData {
	/** The file's non-empty lines, split at spaces. */
	private static ArrayList<String[]> lines(String file) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(SystemConfig.context.getAssets().open(file), "UTF-8"));
			String s;
			while ((s = in.readLine()) != null) {
				s = s.trim();
				if (s.length() > 0)
					list.add(s.split("\\s+"));
			}
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("cannot read asset " + file, e);
		}
		return list;
	}

	private static int[] toInts(String[] t) {
		int[] a = new int[t.length];
		for (int i = 0; i < t.length; i++)
			a[i] = Integer.parseInt(t[i]);
		return a;
	}

	/** Each line's numbers. */
	public static int[][] ints(String file) {
		ArrayList<String[]> list = lines(file);
		int[][] a = new int[list.size()][];
		for (int i = 0; i < a.length; i++)
			a[i] = toInts(list.get(i));
		return a;
	}

	/**
	 * A line starting with a letter opens the next block (the rest of it is a name); each line
	 * of numbers under it is one frame, runs of {piece, dx, dy}. Gives [block][frame].
	 */
	public static int[][][] blocks(String file) {
		ArrayList<int[][]> blocks = new ArrayList<int[][]>();
		ArrayList<int[]> frames = null;
		for (String[] t : lines(file)) {
			if (Character.isLetter(t[0].charAt(0))) {
				if (frames != null)
					blocks.add(frames.toArray(new int[0][]));
				frames = new ArrayList<int[]>();
			} else {
				frames.add(toInts(t));
			}
		}
		if (frames != null)
			blocks.add(frames.toArray(new int[0][]));
		return blocks.toArray(new int[0][][]);
	}

	/** A table count long: [id] = blocks of dir/<id>.txt for each listed id. */
	public static int[][][][] table(String dir, int[] ids, int count) {
		int[][][][] table = new int[count][][][];
		for (int id : ids)
			table[id] = blocks(dir + "/" + id + ".txt");
		return table;
	}

	/** The pictures of a piece list (lines "name transform"), from piece/<name>.png. */
	public static Bitmap[] images(String file) {
		ArrayList<String[]> list = lines(file);
		Bitmap[] b = new Bitmap[list.size()];
		for (int i = 0; i < b.length; i++) {
			String name = "piece/" + list.get(i)[0] + ".png";
			try {
				InputStream in = SystemConfig.context.getAssets().open(name);
				b[i] = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				throw new RuntimeException("cannot read asset " + name, e);
			}
		}
		return b;
	}

	/** {index into images, transform} of each line of a piece list. */
	public static int[][] imageIndex(String file) {
		ArrayList<String[]> list = lines(file);
		int[][] a = new int[list.size()][];
		for (int i = 0; i < a.length; i++)
			a[i] = new int[] { i, Integer.parseInt(list.get(i)[1]) };
		return a;
	}
}
