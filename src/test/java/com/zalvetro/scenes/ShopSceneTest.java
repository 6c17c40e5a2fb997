/*
 * Enters the shop from the map ring, selects slot 1 and presses Buy twice, first with PayService
 * refusing and then paying, checking the toast, DB.db's counts and the count a fresh DB reads
 * back.
 */
package com.zalvetro.scenes;

import static org.junit.Assert.assertEquals;

import com.mfplay.pbak.egame.R;
import com.store.PayService;
import com.zalvetro.GameTest;
import com.zalvetro.control.GameControl;
import com.zalvetro.control.GameControl.MenuStatus;
import com.zalvetro.db.DB;
import com.zalvetro.object.ui.ShopLayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShopSceneTest extends GameTest {
	@Test
	public void selectBuyUnpaidThenPaidAndClose() {
		startToMenu();
		tap(400, 220);
		waitUntil("the map ring", () -> GameControl.menu_status == MenuStatus.TOP_MAP);
		// Shop at (709,390), 93x91
		tap(755, 435);
		waitUntil("the shop", () -> scene() instanceof ShopScene && touchOn() && shop().status == 2);
		// Waiting for slot 0's info first means the later check on picture 117 shows the new
		// selection, not the first draw.
		waitUntil("slot 0's info", () -> drawn(116, 176, 306, 0, 80));
		// Slot 1 at (331,114): its info picture (117) is centred on (406,346).
		tap(413, 196);
		waitUntil("slot 1's info", () -> drawn(117, 176, 306, 0, 80));
		// Buy at (540,402)
		tap(595, 426);
		waitUntil("the refusal", () -> activity.getString(R.string.pay_failed)
				.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, DB.db.getPropCounts()[1]);
		// setPaid is static, so from here pay() answers true and the same Buy tap adds one of item
		// 1 while item 0 stays at 0.
		PayService.setPaid(true);
		tap(595, 426);
		waitUntil("the item", () -> DB.db.getPropCounts()[1] == 1);
		assertEquals(0, DB.db.getPropCounts()[0]);
		// Close at (166,402): back to the ring.
		tap(221, 426);
		waitUntil("the map ring", () -> scene() instanceof GameMenuScene && touchOn());
		assertEquals(MenuStatus.TOP_MAP, GameControl.menu_status);
		// What the save holds
		assertEquals(1, new DB().getPropCounts()[1]);
	}

	private ShopLayer shop() {
		return get(scene(), "shopLayer");
	}
}
