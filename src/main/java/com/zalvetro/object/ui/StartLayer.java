/*
 * Draws a numbered map marker: a button image that spins one full turn when restarted, a ring that
 * pulses by cycling through scale factors over time, and a number placed by its digit count.
 * setAbsXY sets every drawing position, so it must run before paint.
 */
package com.zalvetro.object.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.pic.Pic;
import com.gameFrame.util.A;

public class StartLayer
{
	private Bitmap bitmap, numBitmap;
	public int status;//1,2
	/** 旋转角度，每帧增加20度 **/
	private int angle;
	public int map_x, map_y;
	private int cen_x, cen_y;
	/** 按钮图片的坐标 **/
	private int abs_x, abs_y;
	/** 外圈图片的坐标 **/
	private int ring_x, ring_y;
	/** 显示数字的坐标 **/
	private int num_x , num_y;
	/** 显示的数字 **/
	private int num;
	/** 外圈缩放动画的比例序列 **/
	private final float[] scale = {0.9f, 0.85f, 0.82f, 0.8f, 0.82f, 0.85f, 0.9f, 1f};
	private int scaleIndex;
	private long scaleTimeo;
	
	public StartLayer(int map_x, int map_y)
	{
		// Shifted by the same 41, 40 offset that setAbsXY adds to reach the centre, so the given
		// point becomes the marker centre.
		this.map_x = map_x - 41;
		this.map_y = map_y - 40;
		this.bitmap = Pic.imageSrcs(174);
		this.numBitmap = Pic.imageSrcs(175);
	}
	
	public void initNum(int num)
	{
		this.num = num;
		// One-digit numbers start further right (27) than longer ones (14), keeping them roughly
		// centred.
		if (this.num < 10)
			this.num_x = abs_x + 27;
		else
			this.num_x = abs_x + 14;
	}
	
	public void paint(Canvas canvas, Paint paint)
	{
		switch (status)
		{
			case 1:
				// At 20 degrees a frame the turn reaches 360 after 18 frames, then the spin stops
				// at state 2.
				angle += 20;
				canvas.save();
				canvas.rotate(angle, cen_x, cen_y);
				canvas.drawBitmap(bitmap, abs_x, abs_y, paint);
				canvas.restore();
				if (angle >= 360)
				{
					angle = 0;
					status = 2;
				}
				break;
			default:
				canvas.drawBitmap(bitmap, abs_x, abs_y, paint);
				break;
		}
		canvas.save();
		canvas.scale(scale[scaleIndex], scale[scaleIndex], cen_x, cen_y);
		canvas.drawBitmap(Pic.imageSrcs(188), ring_x, ring_y, paint);
		canvas.restore();
		// Advances at most once per 50 ms of clock time, so the pulse speed does not follow the
		// frame rate; the 8 steps take about 400 ms.
		if (System.currentTimeMillis() - scaleTimeo > 50)
		{
			scaleIndex ++;
			if (scaleIndex >= scale.length)
				scaleIndex = 0;
			scaleTimeo = System.currentTimeMillis();
		}
		A.a.paintNum(canvas, paint, numBitmap, num, num_x, num_y);
	}
	
	/**
	 * 重置数字，在地图上更改数字，并开始旋转动画
	 * @param num
	 */
	public void restart(int num)
	{
		this.num = num;
		this.status = 1;
		if (this.num < 10)
			this.num_x = abs_x + 27;
		else
			this.num_x = abs_x + 14;
	}
	
	public void setAbsXY(int abs_x, int abs_y)
	{
		this.abs_x = abs_x;
		this.abs_y = abs_y;
		this.cen_x = this.abs_x + 41;
		this.cen_y = this.abs_y + 40;
		this.ring_x = this.cen_x - 30;
		this.ring_y = this.cen_y - 30;
		if (num < 10)
			this.num_x = abs_x + 27;
		else
			this.num_x = abs_x + 14;
		this.num_y = abs_y + 28;
	}
}
