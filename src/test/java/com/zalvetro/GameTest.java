/*
 * Runs GameMainActivity under Robolectric with native graphics and drives it as a player would.
 * start resets the statics a new process would begin with, builds the activity and opens a fresh
 * save. Touch events are scaled from 800x480 to the view's size, and waitUntil polls conditions
 * while idling the main looper. frames tells one drawn frame from the next by a marked pixel of
 * the director's bitmap. get, set and field reach private state by reflection.
 */
package com.zalvetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gameFrame.controller.GameDirector;
import com.gameFrame.controller.IScene;
import com.gameFrame.pic.Pic;
import com.store.PayService;
import com.zalvetro.control.GameControl;
import com.zalvetro.control.PS;
import com.zalvetro.db.DB;
import com.zalvetro.object.data.GameData;
import com.zalvetro.object.data.MapData;
import com.zalvetro.object.ui.GameMapLayer;
import com.zalvetro.scenes.GameMenuScene;
import com.zalvetro.scenes.GameScene;
import com.zalvetro.zwdzxgs.GameMainActivity;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts GameMainActivity as the launcher does and plays it through its view: touches in 800x480
 * game coordinates, waits on conditions, reads what the player would see.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	/**
	 * Each waitUntil fails after 60 s.
	 */
	private static final long TIMEOUT = 60000;
	/** A colour no frame draws at the bottom-right pixel: a frame has passed once it is gone. */
	private static final int MARK = 0xFF123457;
	protected ActivityController<GameMainActivity> controller;
	protected GameMainActivity activity;
	protected View view;
	private long downTime;

	/** Starts the game with a fresh save; prepare runs on the save before any scene reads it. */
	protected void start(Runnable prepare) {
		// Every media source reports a 1000 ms length and no preparation delay, so players can
		// prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		PayService.setPaid(false);
		// What one run of the program leaves in its statics; a new process starts without it.
		GameControl.menu_status = GameControl.MenuStatus.MENU_NONE;
		GameControl.gameStatus = 0;
		GameControl.gameLayer = 0;
		GameControl.lastShowView = 0;
		GameData.mapIndex = GameData.mapTypeIndex = GameData.mapSelectIndex = 0;
		GameData.isPause = false;
		PS.IS_SoundAU = PS.IS_SoundMU = true;
		GameScene.gpl = null;
		GameScene.ppl = null;
		GameMapLayer.purchData();
		MapData.purchData();
		// create alone runs onCreate, which already shows the loading scene. prepare then runs
		// before start and resume let frames run.
		controller = Robolectric.buildActivity(GameMainActivity.class).create();
		activity = controller.get();
		// Each test has its own files: the save opens on this test's activity, as at a cold start.
		new DB();
		if (prepare != null)
			prepare.run();
		// resume starts the director, so frames run from this point.
		controller.start().postCreate(null).resume().visible();
		// The director's view is the content's first child, and touches are sent to it.
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected void startToMenu() {
		start(null);
		waitForMenu();
	}

	/**
	 * From the main menu to a level of the first map as a player goes: Start, the front map of the
	 * ring, the level's button, then Next through the weapon cards until play starts.
	 */
	protected void enterBattle(int level) {
		tap(400, 220);
		waitUntil("the map ring", () -> GameControl.menu_status == GameControl.MenuStatus.TOP_MAP);
		tap(400, 315);
		waitUntil("the level grid", () -> GameControl.menu_status == GameControl.MenuStatus.MENU_TOP);
		// Four buttons per row, 146 px apart, with rows 155 px apart. Adding 50 and 66 taps the
		// centre of a 100x132 button, so level 5 is tapped at (326, 314).
		tap(130 + 146 * (level % 4) + 50, 93 + 155 * (level / 4) + 66);
		waitUntil("the weapon cards", () -> scene() instanceof GameScene && touchOn() && GameControl.gameStatus == 2);
		while (GameControl.gameStatus == 2)
			tap(564, 413);
		// Status 1 is also accepted as play having started.
		waitUntil("play", () -> GameControl.gameStatus == 4 || GameControl.gameStatus == 1);
	}

	@After
	public void stopGame() {
		if (controller != null)
			controller.pause().stop().destroy();
		// Any log entry under the GameDirector tag fails the test.
		assertEquals("frames that threw", 0, ShadowLog.getLogsForTag("GameDirector").size());
	}

	protected IScene scene() {
		return GameDirector.shareDirector().getScene();
	}

	protected void waitForMenu() {
		waitUntil("the main menu", () -> scene() instanceof GameMenuScene && touchOn());
	}

	protected boolean touchOn() {
		return GameDirector.shareDirector().isTouchPatcher;
	}

	protected void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT;
		// Idling the main looper runs posted messages such as purchases, and the 10 ms sleep lets
		// the frame thread advance.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One more idle, so messages posted just before the condition held are handled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until n more whole frames have been drawn (touches queued before are handled). */
	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			Bitmap b = GameDirector.systemBitmap;
			// Only a redrawn frame overwrites the marked corner pixel, so when it changes, one
			// frame has finished.
			b.setPixel(b.getWidth() - 1, b.getHeight() - 1, MARK);
			waitUntil("a frame", () -> b.getPixel(b.getWidth() - 1, b.getHeight() - 1) != MARK);
		}
	}

	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		// Game coordinates are scaled to the view; for example, x 400 on a 1600 px wide view gives
		// 800. Every event of a gesture shares the last DOWN time.
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x * view.getWidth() / 800f,
				y * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A tap at a point of the 800x480 screen, handled before this returns. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Two frames, so the tap is both taken and acted on before this returns.
		frames(2);
	}

	/** A drag in steps, one frame apart. */
	protected void drag(float x0, float y0, float x1, float y1, int steps) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		frames(1);
		for (int i = 1; i <= steps; i++) {
			// Going from 700 to 200 in 10 steps moves 50 px per frame.
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
		frames(2);
	}

	/** The colour of the last frame at a point of the 800x480 screen. */
	protected int pixel(int x, int y) {
		return GameDirector.systemBitmap.getPixel(x, y);
	}

	/**
	 * Whether picture id is on screen with its top-left at (x, y), in its rows top to bottom: where
	 * it is nearly opaque, each colour within 24 of the picture's.
	 */
	protected boolean drawn(int id, int x, int y, int top, int bottom) {
		Bitmap b = Pic.imageSrcs(id);
		for (int j = top; j < bottom; j++)
			for (int i = 0; i < b.getWidth(); i++) {
				int c = b.getPixel(i, j), s = pixel(x + i, y + j);
				// Pixels of the picture with alpha 200 or less are skipped. A channel off by more
				// than 24 fails, for example red 100 against 130.
				if (Color.alpha(c) > 200 && (Math.abs(Color.red(c) - Color.red(s)) > 24
						|| Math.abs(Color.green(c) - Color.green(s)) > 24 || Math.abs(Color.blue(c) - Color.blue(s)) > 24))
					return false;
			}
		return true;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T get(Object o, String name) {
		try {
			// Because the cast is unchecked, a wrong type surfaces as a ClassCastException at the
			// caller.
			return (T) field(o.getClass(), name).get(o);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected static void set(Object o, String name, Object value) {
		try {
			field(o.getClass(), name).set(o, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Class<?> c, String name) {
		// Searches from the object's class upward, so the nearest declaration of the name wins.
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		// Reached when no class up to Object declares the name.
		throw new IllegalArgumentException(name);
	}
}
