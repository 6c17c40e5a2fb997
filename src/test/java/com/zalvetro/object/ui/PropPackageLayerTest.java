/*
 * Checks the prop pack, the paid pop-up that GameMapLayer and GameScene each keep as ppl. sType 3
 * is the money pack offered when a tower is short of money, and sType 2 is the item pack shown
 * after winning level 2. Both appear only with akNum 1 and open at status 2. They refuse Buy with
 * a toast until setPaid(true), and close at status 4 once bought.
 */
package com.zalvetro.object.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.store.PayService;
import com.zalvetro.BattleTest;
import com.zalvetro.control.GameControl;
import com.zalvetro.db.DB;
import com.zalvetro.object.data.GameData;
import com.zalvetro.scenes.GameScene;
import com.zalvetro.zwdzxgs.GameMainActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PropPackageLayerTest extends BattleTest {
	/** The pack's Buy button (375,265), 111x49. */
	private static final int BUY_X = 430, BUY_Y = 290;

	/** A tower bought on an empty cell of the top row: the cell, then the kind-2 card (150) right of it. */
	private void buildTower(int x) {
		tap(x, 117);
		tap(x + 78, 117);
	}

	@Test
	public void moneyPackWhenShort() {
		enterLevel2(null);
		pauseBattle();
		GameMapLayer map = GameMapLayer.mLayer;
		// Cells (3, 1) and (5, 1) take all 300.
		buildTower(273);
		buildTower(429);
		// Two towers at 150 each: 300 - 2 × 150 = 0.
		assertEquals(0, map.money);
		Map<?, ?> towers = get(map, "mineSpxMap");
		// Short on cell (7, 1): refused; with akNum 0 no offer either.
		buildTower(585);
		assertEquals(2, towers.size());
		assertNull(map.ppl);
		GameMainActivity.akNum = 1;
		buildTower(585);
		assertEquals(2, towers.size());
		assertEquals(3, map.ppl.sType);
		waitUntil("the money pack", () -> map.ppl.status == 2);
		tap(BUY_X, BUY_Y);
		waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(0, map.money);
		assertEquals(2, map.ppl.status);
		PayService.setPaid(true);
		tap(BUY_X, BUY_Y);
		// The bought pack adds 1000 to the 0 left.
		waitUntil("the money", () -> map.money == 1000);
		waitUntil("the pack closed", () -> map.ppl.status == 4);
	}

	@Test
	public void itemPackAfterWinningLevel2() {
		enterLevel2(null);
		GameMainActivity.akNum = 1;
		winNow();
		PropPackageLayer pack = GameScene.ppl;
		assertEquals(2, pack.sType);
		waitUntil("the item pack", () -> pack.status == 2);
		// It takes the touches ahead of the success screen: Buy unpaid grants nothing.
		tap(BUY_X, BUY_Y);
		waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(0, DB.db.getPropCounts()[1]);
		PayService.setPaid(true);
		tap(BUY_X, BUY_Y);
		waitUntil("the item", () -> DB.db.getPropCounts()[1] == 1);
		// A fresh DB reads the save, so the granted item was written and not only counted in
		// DB.db.
		assertEquals(1, new DB().getPropCounts()[1]);
		waitUntil("the pack closed", () -> pack.status == 4);
		// The success screen's Menu (213,396) answers again: back to the level grid.
		tap(251, 424);
		waitForMenu();
		assertEquals(GameControl.MenuStatus.MENU_TOP, GameControl.menu_status);
		// mapIndex still names level 2, the level just won.
		assertEquals(1, GameData.mapIndex);
	}
}
