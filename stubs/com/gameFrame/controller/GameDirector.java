/*
 * A singleton drives the game on its own thread: each frame, about every 33 ms, hands the touches
 * queued by ScreenView to the scene (only while isTouchPatcher), runs logicRun with the seconds
 * elapsed, paints an 800x480 work bitmap and copies it into systemBitmap under frameLock, which
 * onDraw scales to the view. Touches are rescaled to 800x480; getView sets SystemConfig.context,
 * which asset loading needs.
 */
package com.gameFrame.controller;

// Stands in for the com.gameFrame framework's GameDirector (frame loop, screen view, touch input).

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class GameDirector implements Runnable {
	private static final int WIDTH = 800, HEIGHT = 480;
	/** The last whole frame. */
	public static Bitmap systemBitmap;
	/** Touches reach the scene only while true. */
	public boolean isTouchPatcher = true;
	private static GameDirector director;
	private volatile IScene scene;
	private volatile View view;
	private volatile boolean running;
	private Thread thread;
	private final ArrayList<TouchEvent> touches = new ArrayList<TouchEvent>();
	private final Object frameLock = new Object();
	private final Paint paint = new Paint();
	private Bitmap workBitmap;
	private Canvas workCanvas, systemCanvas;

	public static synchronized GameDirector shareDirector() {
		if (director == null)
			director = new GameDirector();
		return director;
	}

	private GameDirector() {
		workBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		workCanvas = new Canvas(workBitmap);
		systemBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		systemCanvas = new Canvas(systemBitmap);
	}

	public View getView(Context context) {
		SystemConfig.context = context.getApplicationContext();
		view = new ScreenView(context);
		return view;
	}

	/** The scene run from the next frame on. */
	public void setScene(IScene scene) {
		this.scene = scene;
	}

	public IScene getScene() {
		return scene;
	}

	public synchronized void start() {
		if (thread != null && thread.isAlive())
			return;
		running = true;
		thread = new Thread(this, "GameDirector");
		thread.start();
	}

	public synchronized void stop() {
		if (thread == null)
			return;
		running = false;
		if (thread != Thread.currentThread()) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		thread = null;
	}

	public void run() {
		long last = System.currentTimeMillis();
		while (running) {
			long now = System.currentTimeMillis();
			float dt = (now - last) / 1000f;
			last = now;
			IScene s = scene;
			if (s != null) {
				try {
					frame(s, dt);
				} catch (Exception e) {
					Log.e("GameDirector", "frame failed", e);
				}
			}
			long wait = 33 - (System.currentTimeMillis() - now);
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	private void frame(IScene s, float dt) {
		ArrayList<TouchEvent> list;
		synchronized (touches) {
			list = new ArrayList<TouchEvent>(touches);
			touches.clear();
		}
		for (TouchEvent e : list) {
			if (isTouchPatcher)
				s.keyAction(e);
		}
		s.logicRun(dt);
		paint.reset();
		workCanvas.drawColor(Color.BLACK);
		int count = workCanvas.save();
		try {
			s.paint(workCanvas, paint);
		} finally {
			workCanvas.restoreToCount(count);
		}
		synchronized (frameLock) {
			systemCanvas.drawBitmap(workBitmap, 0, 0, null);
		}
		View v = view;
		if (v != null)
			v.postInvalidate();
	}

	private void addTouch(int type, MotionEvent me, int i, View v) {
		synchronized (touches) {
			touches.add(new TouchEvent(type, me.getX(i) * WIDTH / v.getWidth(),
					me.getY(i) * HEIGHT / v.getHeight(), me.getPointerId(i)));
		}
	}

	private class ScreenView extends View {
		private final Rect dst = new Rect();

		ScreenView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			dst.set(0, 0, getWidth(), getHeight());
			synchronized (frameLock) {
				canvas.drawBitmap(systemBitmap, null, dst, null);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent me) {
			switch (me.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				addTouch(0, me, me.getActionIndex(), this);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				addTouch(1, me, me.getActionIndex(), this);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < me.getPointerCount(); i++)
					addTouch(2, me, i, this);
				break;
			case MotionEvent.ACTION_CANCEL:
				for (int i = 0; i < me.getPointerCount(); i++)
					addTouch(1, me, i, this);
				break;
			}
			return true;
		}
	}
}
