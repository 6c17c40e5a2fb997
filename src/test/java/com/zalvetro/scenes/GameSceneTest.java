/*
 * Takes levels 1 and 2 of map 1 from the level grid into GameScene and checks the weapon cards,
 * the tutorial of level 1, pausing and the speed toggle. Game status 2 is the weapon cards, 1 the
 * tutorial and 4 play. Tapping (666, 36) toggles pause and (574, 36) toggles speed.
 */
package com.zalvetro.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.zalvetro.GameTest;
import com.zalvetro.control.GameControl;
import com.zalvetro.db.DB;
import com.zalvetro.object.data.GameData;
import com.zalvetro.object.sprite.EnemySpx;
import com.zalvetro.object.sprite.Player;
import com.zalvetro.object.ui.GameMapLayer;

import java.util.List;

import org.junit.Test;

public class GameSceneTest extends GameTest {
	@Test
	public void weaponCardsThenPlay() {
		// Setting level 2's stars entry to 0 opens it, so its grid button can be tapped.
		start(() -> DB.db.getLevelStars()[0][1] = 0);
		waitForMenu();
		tap(400, 220);
		waitUntil("the map ring", () -> GameControl.menu_status == GameControl.MenuStatus.TOP_MAP);
		tap(400, 315);
		waitUntil("the level grid", () -> GameControl.menu_status == GameControl.MenuStatus.MENU_TOP);
		// Level 2's button.
		tap(326, 159);
		waitUntil("the weapon cards", () -> scene() instanceof GameScene && touchOn() && GameControl.gameStatus == 2);
		GameScene s = (GameScene) scene();
		// Level 2 builds towers 5 and 2: one card each.
		assertEquals(5, (int) get(s, "weaponIndex"));
		// The first tap at (564, 413) moves from card 5 to card 2. The second, with the last card
		// shown, starts play.
		tap(564, 413);
		assertEquals(2, (int) get(s, "weaponIndex"));
		assertEquals(2, GameControl.gameStatus);
		tap(564, 413);
		waitUntil("play", () -> GameControl.gameStatus == 4);
		assertEquals(1, GameData.mapIndex);
		// Play starts with 300 money.
		assertEquals(300, GameMapLayer.mLayer.money);
	}

	@Test
	public void tutorialStepsAndFreeItem() {
		startToMenu();
		enterBattle(0);
		GameMapLayer layer = GameMapLayer.mLayer;
		Object tech = get(layer, "tech");
		assertEquals(1, GameControl.gameStatus);
		waitUntil("the first hint", () -> (int) get(tech, "status") == 1);
		// Step 0: the highlighted cell (col 5, row 5), then the first tower of its pop-up.
		tap(432, 430);
		tap(351, 430);
		assertEquals(200, layer.money);
		waitUntil("the upgrade hint", () -> (int) get(tech, "index") == 1 && (int) get(tech, "status") == 1);
		// Step 1: the same cell, then its upgrade button.
		tap(432, 430);
		tap(507, 430);
		// The tutorial's first tower leaves 200, and its upgrade takes 80 more, down to 120.
		assertEquals(120, layer.money);
		waitUntil("play", () -> GameControl.gameStatus == 4);
		// No upgrade-to-max item is held before the soldier is tapped.
		assertEquals(0, DB.db.getPropCounts()[0]);
		// At speed x2 the obstacle hints come after 20 and 30 s; "got it" closes them. The 5th
		// wave brings the soldier's hint.
		tap(574, 36);
		for (int step = 2; step <= 3; step++) {
			int i = step;
			// i copies step because a lambda can only use an effectively final local.
			waitUntil("hint " + i, () -> (int) get(tech, "index") == i && (int) get(tech, "status") == 1);
			tap(540, 438);
			waitUntil("play", () -> GameControl.gameStatus == 4);
		}
		for (int w = 1; w <= 4; w++) {
			int i = w;
			waitUntil("wave " + i, () -> (int) get(layer, "waveIndex") >= i);
		}
		// waveIndex must pass 1 to 4 before the soldier's hint, step 4, shows with the camera at
		// (220, 360).
		waitUntil("the soldier's hint", () -> (int) get(tech, "index") == 4 && (int) get(tech, "status") == 1
				&& layer.getCamera_x() == 220 && layer.getCamera_y() == 360);
		frames(2);
		Rect soldier = ((Player) get(layer, "player")).collision;
		// The tap goes to the centre of the soldier's collision rectangle, read after two frames.
		tap(soldier.centerX(), soldier.centerY());
		// The soldier opens the shop and the tutorial gives one upgrade-to-max item.
		assertEquals(1, DB.db.getPropCounts()[0]);
		assertTrue(layer.isShopOpen);
	}

	@Test
	public void pauseAndContinue() {
		start(() -> DB.db.getLevelStars()[0][1] = 0);
		waitForMenu();
		enterBattle(1);
		List<EnemySpx> enemies = get(GameMapLayer.mLayer, "enemyList");
		waitUntil("an enemy", () -> !enemies.isEmpty());
		EnemySpx e = enemies.get(0);
		tap(666, 36);
		assertTrue(GameData.isPause);
		float x = e.map_x, y = e.map_y;
		// While paused, the enemy's map position holds over 10 frames; after resuming it must
		// change.
		frames(10);
		assertEquals(x, e.map_x, 0);
		assertEquals(y, e.map_y, 0);
		tap(666, 36);
		assertFalse(GameData.isPause);
		waitUntil("the enemy walks on", () -> e.map_x != x || e.map_y != y);
	}

	@Test
	public void speedTwice() {
		start(() -> DB.db.getLevelStars()[0][1] = 0);
		waitForMenu();
		enterBattle(1);
		GameScene s = (GameScene) scene();
		tap(574, 36);
		assertTrue((Boolean) get(s, "isSpeed"));
		// Pixel (595, 40) is read with speed on and compared below with speed off.
		int fast = pixel(595, 40);
		tap(574, 36);
		assertFalse((Boolean) get(s, "isSpeed"));
		// Speed mode shows another slice of picture 52 beside the button.
		assertNotEquals(fast, pixel(595, 40));
	}
}
