package com.gameFrame;

// Stands in for the com.gameFrame framework's T (paint and string helpers).

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class T {
	public static class TP {
		/** Draws bmp centred on (x, y); anchor is always 0. */
		public static void paintImage(Canvas c, Paint p, Bitmap bmp, int x, int y, int anchor) {
			c.drawBitmap(bmp, x - bmp.getWidth() / 2, y - bmp.getHeight() / 2, p);
		}

		/** Like paintImage, with trans 0 none, 1 mirrored left-right, 2 mirrored top-bottom, 3 rotated 180. */
		public static void paintImageXCED(Canvas c, Paint p, Bitmap bmp, int x, int y, int anchor, int trans) {
			c.save();
			switch (trans) {
			case 1:
				c.scale(-1, 1, x, y);
				break;
			case 2:
				c.scale(1, -1, x, y);
				break;
			case 3:
				c.scale(-1, -1, x, y);
				break;
			}
			paintImage(c, p, bmp, x, y, anchor);
			c.restore();
		}
	}

	public static class TS {
		public static int[] getInts(String s, String sep) {
			String[] parts = s.split(sep);
			int[] a = new int[parts.length];
			for (int i = 0; i < parts.length; i++) {
				a[i] = Integer.parseInt(parts[i].trim());
			}
			return a;
		}

		public static String getStrs(int[] a, String sep) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < a.length; i++) {
				if (i > 0)
					sb.append(sep);
				sb.append(a[i]);
			}
			return sb.toString();
		}
	}
}
