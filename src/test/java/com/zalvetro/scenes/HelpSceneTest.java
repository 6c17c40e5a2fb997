/*
 * Turns the help pages with simulated drags, checking after each one which page dot lit reports,
 * then that Back returns to the main menu with MenuStatus.MENU_NONE.
 */
package com.zalvetro.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gameFrame.pic.Pic;
import com.zalvetro.GameTest;
import com.zalvetro.control.GameControl;
import com.zalvetro.control.GameControl.MenuStatus;

import org.junit.Test;

public class HelpSceneTest extends GameTest {
	@Test
	public void sidewaysDragTurnsThePagesWithinTheBookAndBackReturns() {
		startToMenu();
		// Help at (582,144)
		tap(624, 176);
		waitUntil("the help pages", () -> scene() instanceof HelpScene && touchOn()
				&& ((HelpScene) scene()).status == 2);
		waitUntil("page 1 lit", () -> lit(0));
		// Finger to the right on the first page: there is no page before it.
		drag(200, 240, 600, 240, 4);
		// After two frames, a turn started by the drag would have isMove true, so lit(0) still
		// holding shows that no turn began.
		frames(2);
		assertTrue(lit(0));
		// Finger to the left: the next page.
		drag(600, 240, 200, 240, 4);
		waitUntil("page 2 lit", () -> lit(1));
		// A drag of 10 px from its first move turns nothing.
		drag(400, 240, 380, 240, 2);
		frames(2);
		assertTrue(lit(1));
		drag(600, 240, 200, 240, 4);
		waitUntil("page 3 lit", () -> lit(2));
		// There is no page after the last one.
		drag(600, 240, 200, 240, 4);
		frames(2);
		assertTrue(lit(2));
		drag(200, 240, 600, 240, 4);
		waitUntil("page 2 lit", () -> lit(1));
		// Back at (691,33)
		tap(739, 59);
		waitUntil("the main menu", () -> scene() instanceof GameMenuScene && touchOn());
		assertEquals(MenuStatus.MENU_NONE, GameControl.menu_status);
	}

	/** Whether dot n (x 360, 398, 436; y 380) alone is lit, its page settled. */
	private boolean lit(int n) {
		// b starts false while the scene's isMove field is true, so a page that is still sliding
		// never counts as lit.
		boolean b = !(boolean) get(scene(), "isMove");
		// Dot i is sampled at (372 + 38i, 392) and compared with pixel (12,12) of image 160 if i
		// is n, else of image 159; for n = 1, x 372 is compared with 159, 410 with 160 and 448
		// with 159.
		for (int i = 0; i < 3; i++)
			b &= pixel(360 + 38 * i + 12, 392) == Pic.imageSrcs(i == n ? 160 : 159).getPixel(12, 12);
		return b;
	}
}
