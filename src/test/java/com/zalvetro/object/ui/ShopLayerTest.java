/*
 * Uses and buys items from the shop opened during a paused battle on level 2, with DB.db holding
 * the counts. Item 2 adds money, and item 1 sets the layer's isUseProp1. Use arms item 0, which is
 * spent on the next tower tapped and lifts that tower to level 3.
 */
package com.zalvetro.object.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.store.PayService;
import com.zalvetro.BattleTest;
import com.zalvetro.control.GameControl;
import com.zalvetro.db.DB;
import com.zalvetro.object.sprite.MineSpx;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShopLayerTest extends BattleTest {
	/** Each item once, then Use at a count of 0. */
	@Test
	public void useEachItemFromTheBattleShop() {
		// The counts of items 0, 1 and 2 are set to 1 before the start, and item 3 is left as it
		// is.
		enterLevel2(() -> Arrays.fill(DB.db.getPropCounts(), 0, 3, 1));
		pauseBattle();
		GameMapLayer map = GameMapLayer.mLayer;
		// Item 2: +1000 money.
		openShop();
		tap(SLOT_X[2], SLOT_Y);
		tap(USE_X, BUTTON_Y);
		waitUntil("the shop closed", () -> shopStatus() == 4);
		assertEquals(0, DB.db.getPropCounts()[2]);
		// 300 at the start plus 1000.
		assertEquals(1300, map.money);
		// Item 1: the enemies are held for 5 s.
		openShop();
		tap(SLOT_X[1], SLOT_Y);
		tap(USE_X, BUTTON_Y);
		assertEquals(0, DB.db.getPropCounts()[1]);
		assertTrue((Boolean) get(map, "isUseProp1"));
		// A tower of kind 5 (the card left of the cell) on the empty cell (10, 9), at (371, 285) on screen.
		waitUntil("the shop closed", () -> shopStatus() == 4);
		tap(371, 285);
		tap(293, 285);
		Map<?, MineSpx> towers = get(map, "mineSpxMap");
		assertEquals(1, towers.size());
		MineSpx tower = towers.values().iterator().next();
		// Item 0: spent only when a tower is tapped; it goes to the top level.
		openShop();
		tap(SLOT_X[0], SLOT_Y);
		tap(USE_X, BUTTON_Y);
		waitUntil("the shop closed", () -> shopStatus() == 4);
		assertEquals(1, DB.db.getPropCounts()[0]);
		tap(371, 285);
		assertEquals(0, DB.db.getPropCounts()[0]);
		assertEquals(3, tower.layer);
		// Once the armed item is spent, the game is back in play, status 4.
		assertEquals(4, GameControl.gameStatus);
		// At a count of 0 Use does nothing and the shop stays open.
		openShop();
		tap(SLOT_X[2], SLOT_Y);
		tap(USE_X, BUTTON_Y);
		assertEquals(2, shopStatus());
		// 1300 less 110 for the kind-5 tower.
		assertEquals(1190, map.money);
		tap(CLOSE_X, BUTTON_Y);
		waitUntil("the shop closed", () -> shopStatus() == 4);
	}

	@Test
	public void buyAnItemInTheBattleShop() {
		enterLevel2(null);
		pauseBattle();
		openShop();
		tap(SLOT_X[1], SLOT_Y);
		tap(BUY_X, BUTTON_Y);
		waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, DB.db.getPropCounts()[1]);
		PayService.setPaid(true);
		tap(BUY_X, BUTTON_Y);
		waitUntil("the item", () -> DB.db.getPropCounts()[1] == 1);
		// Saved: the row read again holds it.
		assertEquals(1, new DB().getPropCounts()[1]);
		// Buying leaves the shop open at status 2, unlike Use, which closes it.
		assertEquals(2, shopStatus());
	}
}
