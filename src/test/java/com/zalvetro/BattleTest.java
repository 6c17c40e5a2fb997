/*
 * Battle helpers on top of GameTest. They enter level 2 of the first map, pause, skip the weapon
 * cards, open the soldier's shop, and force a win or a loss by writing game fields through
 * reflection.
 */
package com.zalvetro;

import com.gameFrame.controller.GameDirector;
import com.zalvetro.control.GameControl;
import com.zalvetro.db.DB;
import com.zalvetro.object.data.GameData;
import com.zalvetro.object.ui.GameMapLayer;

import java.util.List;

/** What the battle tests share: level 2 of map 1, the soldier's shop, a level brought to its end. */
public abstract class BattleTest extends GameTest {
	/** The shop's slots (164 px wide), Close, Use and Buy, as ShopLayer places them. */
	protected static final int[] SLOT_X = { 203, 413, 622 };
	protected static final int SLOT_Y = 196, CLOSE_X = 221, USE_X = 408, BUY_X = 595, BUTTON_Y = 426;

	/** Starts with level 2 of map 1 open (mapIndex 1: no tutorial), prepare runs after, and enters it. */
	protected void enterLevel2(Runnable prepare) {
		start(() -> {
			DB.db.getLevelStars()[0][1] = 0;
			if (prepare != null)
				prepare.run();
		});
		waitForMenu();
		// Grid index 1 is tapped at (326, 159), the centre of the second button.
		enterBattle(1);
	}

	/** Pause (628,8): nothing walks, fires or earns money until Continue. */
	protected void pauseBattle() {
		tap(666, 36);
		waitUntil("pause", () -> GameData.isPause);
	}

	/** Next through the weapon cards of a battle loaded again (Replay, Next, Restart). */
	protected void playCards() {
		waitUntil("the weapon cards", () -> touchOn() && GameControl.gameStatus == 2);
		// Each tap waits two frames, so the loop keeps tapping until the last card is passed.
		while (GameControl.gameStatus == 2)
			tap(564, 413);
		waitUntil("play", () -> GameControl.gameStatus == 4);
	}

	/**
	 * Drags the map to its bottom-right corner and taps the soldier: the path's end (897, 663) stands
	 * at (449, 207) once the camera is at (448, 456), with a 76x116 box above its feet 10 px lower.
	 */
	protected void openShop() {
		// A drag's first move can only set its anchor, so it may take two.
		while ((Integer) get(GameMapLayer.mLayer, "camera_yTemp") != 456)
			drag(700, 470, 200, 0, 10);
		waitUntil("the camera", () -> (Integer) get(GameMapLayer.mLayer, "camera_x") == 448
				&& (Integer) get(GameMapLayer.mLayer, "camera_y") == 456);
		// (449, 160) lies inside the box, whose bottom is at 217 and top at 101.
		tap(449, 160);
		waitUntil("the shop", () -> shopStatus() == 2);
	}

	protected int shopStatus() {
		// Reads the shop's status by reflection on GameMapLayer.mLayer; 2 is the open state that
		// openShop waits for.
		return get(get(GameMapLayer.mLayer, "shop"), "status");
	}

	/**
	 * Brings the level to the state its last wave leaves: spawning done, the marker still and no
	 * enemy left; the game's own check then wins it. The frame loop is held while the lists change.
	 */
	protected void winNow() {
		// Stopping the director first keeps the frame loop from reading the lists while they
		// change.
		GameDirector.shareDirector().stop();
		GameControl.gameLayer = 1;
		((List<?>) get(GameMapLayer.mLayer, "enemyList")).clear();
		set(get(GameMapLayer.mLayer, "startLayer"), "status", 0);
		GameDirector.shareDirector().start();
		// Waits for both the game state and the success layer to reach their final values.
		waitUntil("the success screen", () -> GameControl.gameStatus == 6
				&& (Integer) get(get(scene(), "success"), "status") == 5);
	}

	/** The soldier's hp reaches 0 while enemies still come. */
	protected void killSoldier() {
		set(get(GameMapLayer.mLayer, "player"), "hp", 0);
	}
}
