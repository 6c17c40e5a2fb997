/*
 * Plays out the ends of level 2 through BattleTest's helpers: the pause menu, the relive offer
 * after the soldier dies, and the failure and success screens, with what each leaves in the save.
 * Game status 9 is the pause menu, which the relive offer also sits in, 4 is play and 7 is the
 * failure screen. Each button constant is its top-left corner plus half a button, so Menu at (720,
 * 8) is tapped at (758, 36).
 */
package com.zalvetro.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.gameFrame.controller.IScene;
import com.store.PayService;
import com.zalvetro.BattleTest;
import com.zalvetro.control.GameControl;
import com.zalvetro.db.DB;
import com.zalvetro.object.data.GameData;
import com.zalvetro.object.sprite.Player;
import com.zalvetro.object.ui.GameMapLayer;
import com.zalvetro.object.ui.SuccessLayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameSceneResultTest extends BattleTest {
	/** Buttons' centres: Menu (720,8), and in the pause menu Continue (345,128), Menu (310,293), Restart (457,293). */
	private static final int MENU_X = 758, MENU_Y = 36, CONTINUE_X = 400, CONTINUE_Y = 156;
	private static final int PMENU_X = 348, RESTART_X = 512, PAUSE_ROW_Y = 321;

	private void waitForNewBattle(IScene old) {
		// A restart builds a new GameScene, so identity with the old scene tells the battles
		// apart; playCards runs after that.
		waitUntil("a new battle", () -> scene() instanceof GameScene && scene() != old);
		playCards();
	}

	private void waitForRelive() {
		// relive is the offer layer the scene holds, and it is ready once its status reaches 2.
		waitUntil("the relive offer", () -> GameControl.gameStatus == 9 && get(scene(), "relive") != null
				&& (Integer) get(get(scene(), "relive"), "status") >= 2);
	}

	private int soldierHp() {
		return ((Player) get(GameMapLayer.mLayer, "player")).hp;
	}

	@Test
	public void pauseMenu() {
		enterLevel2(null);
		tap(MENU_X, MENU_Y);
		assertEquals(9, GameControl.gameStatus);
		tap(CONTINUE_X, CONTINUE_Y);
		assertEquals(4, GameControl.gameStatus);
		tap(MENU_X, MENU_Y);
		IScene first = scene();
		tap(RESTART_X, PAUSE_ROW_Y);
		waitForNewBattle(first);
		assertEquals(1, GameData.mapIndex);
		// The activity sent to the background takes a level in play to the pause menu.
		controller.pause();
		assertEquals(9, GameControl.gameStatus);
		controller.resume();
		tap(PMENU_X, PAUSE_ROW_Y);
		waitForMenu();
		assertEquals(GameControl.MenuStatus.MENU_TOP, GameControl.menu_status);
	}

	@Test
	public void reliveWhenPaid() {
		enterLevel2(null);
		killSoldier();
		waitForRelive();
		// Confirm (540,287): unpaid, the offer stays.
		tap(595, 311);
		waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		assertNotNull(get(scene(), "relive"));
		assertEquals(0, soldierHp());
		PayService.setPaid(true);
		tap(595, 311);
		waitUntil("the relive", () -> get(scene(), "relive") == null);
		// Once paid, the offer is gone and the soldier is back at 10 hp, with gameLayer 0.
		assertEquals(10, soldierHp());
		assertEquals(0, GameControl.gameLayer);
		// Still the pause menu: Continue plays on.
		tap(CONTINUE_X, CONTINUE_Y);
		assertEquals(4, GameControl.gameStatus);
		frames(5);
		// Five frames on, play has not fallen back into the pause menu.
		assertEquals(4, GameControl.gameStatus);
	}

	/** Cancel the relive offer: the failure screen; Restart, Menu; nothing is saved. */
	@Test
	public void loseALevel() {
		enterLevel2(null);
		killSoldier();
		waitForRelive();
		// Cancel (399,287).
		tap(454, 311);
		waitUntil("the failure screen", () -> GameControl.gameStatus == 7);
		IScene first = scene();
		// Restart (303,386).
		tap(358, 414);
		waitForNewBattle(first);
		assertEquals(10, soldierHp());
		killSoldier();
		waitForRelive();
		tap(454, 311);
		waitUntil("the failure screen", () -> GameControl.gameStatus == 7);
		// Menu (424,386).
		tap(462, 414);
		waitForMenu();
		DB saved = new DB();
		// Level 3 stays at -1 and getIsold stays false, so the losses wrote nothing.
		assertEquals(-1, saved.getLevelStars()[0][2]);
		assertFalse(saved.getIsold());
	}

	/** Win with 2 stars, Replay and win with 1 (the best kept), Next, win, Menu. */
	@Test
	public void winALevel() {
		// Level 2 starts with 1 star on record.
		enterLevel2(() -> DB.db.getLevelStars()[0][1] = 1);
		winNow();
		SuccessLayer success = get(scene(), "success");
		// Money 300 and hp 10 are met, 20 obstacles are not.
		assertEquals(2, success.getStar());
		DB saved = new DB();
		assertEquals(2, saved.getLevelStars()[0][1]);
		// The win opens level 3 at 0.
		assertEquals(0, saved.getLevelStars()[0][2]);
		// Replay (367,396).
		IScene first = scene();
		tap(422, 424);
		waitForNewBattle(first);
		assertEquals(1, GameData.mapIndex);
		// A tower (kind 5, 110) on cell (3, 1) leaves 190: no money star.
		tap(273, 117);
		tap(195, 117);
		winNow();
		assertEquals(1, ((SuccessLayer) get(scene(), "success")).getStar());
		// The replay's 1 star does not lower the 2 on record.
		assertEquals(2, new DB().getLevelStars()[0][1]);
		// Next (520,396).
		IScene second = scene();
		tap(575, 424);
		waitForNewBattle(second);
		assertEquals(2, GameData.mapIndex);
		winNow();
		// Winning level 3 opens level 4 at 0.
		assertEquals(0, new DB().getLevelStars()[0][3]);
		// Menu (213,396): the level grid.
		tap(251, 424);
		waitForMenu();
		assertEquals(GameControl.MenuStatus.MENU_TOP, GameControl.menu_status);
		// No item pack is left in GameScene.ppl after the return.
		assertNull(GameScene.ppl);
	}
}
