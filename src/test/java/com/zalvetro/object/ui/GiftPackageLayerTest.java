/*
 * Drives the three gift packs of the menus: gpl on the main menu, gpl1 on the map ring and gpl2 on
 * the level grid. Each pack has status 2 while open and 4 once closed. Purchases are refused until
 * PayService.setPaid(true), and the results are read back through a fresh DB, which reads the
 * saved row. Each pack sets its own flag (getGmode, getGmode1, getGmode2) and adds to the first
 * three item counts.
 */
package com.zalvetro.object.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.gameFrame.pic.Pic;
import com.mfplay.pbak.egame.R;
import com.store.PayService;
import com.zalvetro.GameTest;
import com.zalvetro.control.GameControl;
import com.zalvetro.control.GameControl.MenuStatus;
import com.zalvetro.db.DB;
import com.zalvetro.scenes.GameMenuScene;
import com.zalvetro.zwdzxgs.GameMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GiftPackageLayerTest extends GameTest {
	@Test
	public void menuPackOpensClosesAndSellsOnlyWhenPaid() {
		startToMenu();
		// The gift button at (35,350)
		tap(75, 390);
		waitUntil("pack 1", () -> GameMenuScene.gpl.status == 2 && art(801));
		// Close at (600,75)
		tap(625, 100);
		waitUntil("the pack closed", () -> GameMenuScene.gpl.status == 4);
		tap(75, 390);
		waitUntil("pack 1", () -> GameMenuScene.gpl.status == 2);
		// Buy at (350,310)
		tap(405, 334);
		waitUntil("the refusal", () -> activity.getString(R.string.pay_failed)
				.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, GameMenuScene.gpl.status);
		// The refused buy leaves the pack open and its flag unset.
		assertEquals(0, DB.db.getGmode());
		PayService.setPaid(true);
		tap(405, 334);
		waitUntil("the pack bought and closed", () -> GameMenuScene.gpl.status == 4);
		DB saved = new DB();
		assertEquals(1, saved.getGmode());
		// Pack 1 gives one each of items 0 to 2 and none of item 3.
		assertArrayEquals(new int[] { 1, 1, 1, 0 }, saved.getPropCounts());
	}

	@Test
	public void ringAndGridPacksGiveThreeAndSixOfEach() {
		startToMenu();
		PayService.setPaid(true);
		tap(400, 220);
		waitUntil("the map ring", () -> GameControl.menu_status == MenuStatus.TOP_MAP);
		// The ring's and the grid's gift buttons are at (20,20).
		tap(60, 60);
		waitUntil("pack 2", () -> GameMenuScene.gpl1.status == 2 && art(819));
		tap(405, 334);
		waitUntil("pack 2 bought and closed", () -> GameMenuScene.gpl1.status == 4);
		tap(400, 315);
		waitUntil("the level grid", () -> GameControl.menu_status == MenuStatus.MENU_TOP);
		tap(60, 60);
		waitUntil("pack 3", () -> GameMenuScene.gpl2.status == 2 && art(820));
		tap(405, 334);
		waitUntil("pack 3 bought and closed", () -> GameMenuScene.gpl2.status == 4);
		DB saved = new DB();
		assertEquals(0, saved.getGmode());
		assertEquals(1, saved.getGmode1());
		assertEquals(1, saved.getGmode2());
		// Pack 2 gives three of each and pack 3 six of each, so 3 + 6 = 9. Pack 1 is left
		// unbought, so getGmode stays 0.
		assertArrayEquals(new int[] { 9, 9, 9, 0 }, saved.getPropCounts());
	}

	@Test
	public void withAkNumThePackOpensByItselfAndHoldsTheMenu() {
		// With akNum set to 2 before the start, the main menu's gpl opens by itself with pack 2's
		// art (819).
		start(() -> GameMainActivity.akNum = 2);
		waitForMenu();
		waitUntil("pack 2", () -> GameMenuScene.gpl.status == 2 && art(819));
		// Start, under the pack, does nothing until it is closed.
		tap(400, 220);
		frames(2);
		assertEquals(MenuStatus.MENU_NONE, GameControl.menu_status);
		tap(625, 100);
		waitUntil("the pack closed", () -> GameMenuScene.gpl.status == 4);
		tap(400, 220);
		waitUntil("the map ring", () -> GameControl.menu_status == MenuStatus.TOP_MAP);
	}

	@Test
	public void aBoughtPackIsNotOffered() {
		start(() -> DB.db.setGmode(1));
		waitForMenu();
		// Neither drawn nor opened: the menu's background shows where the button was.
		frames(10);
		// Picture 600 is the menu background drawn at the origin, so matching pixels at (75, 390)
		// mean no button was drawn over it.
		assertEquals(Pic.imageSrcs(600).getPixel(75, 390), pixel(75, 390));
		tap(75, 390);
		frames(2);
		assertEquals(4, GameMenuScene.gpl.status);
	}

	/** Whether the open pack shows picture id, at (165,90); its rows 40 to 200 are clear of the buttons. */
	private boolean art(int id) {
		return drawn(id, 165, 90, 40, 200);
	}
}
