/*
 * Buys item 2 in the battle shop of level 2, wins, then tears the activity down and starts a new
 * one. It then checks that the item count and level 2's two stars come back from the save, and
 * that level 3 can still be entered.
 */
package com.zalvetro.db;

import static org.junit.Assert.assertEquals;

import com.store.PayService;
import com.zalvetro.BattleTest;
import com.zalvetro.object.data.GameData;

import org.junit.Test;

public class DBTest extends BattleTest {
	@Test
	public void progressAndItemsSurviveARestart() {
		enterLevel2(null);
		pauseBattle();
		openShop();
		PayService.setPaid(true);
		tap(SLOT_X[2], SLOT_Y);
		tap(BUY_X, BUTTON_Y);
		waitUntil("the item", () -> DB.db.getPropCounts()[2] == 1);
		tap(CLOSE_X, BUTTON_Y);
		waitUntil("the shop closed", () -> shopStatus() == 4);
		winNow();
		// A restart: this activity goes and the next one reads the save, as a new process would.
		controller.pause().stop().destroy();
		start(null);
		waitForMenu();
		assertEquals(1, DB.db.getPropCounts()[2]);
		assertEquals(2, DB.db.getLevelStars()[0][1]);
		// Level 3, opened by the win, starts.
		enterBattle(2);
		assertEquals(2, GameData.mapIndex);
	}
}
