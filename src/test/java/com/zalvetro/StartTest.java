/*
 * Checks a cold start: the loading scene comes first, then the main menu with no sub-screen, and
 * after the fade the menu background's pixel at (400, 20).
 */
package com.zalvetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetro.control.GameControl;
import com.zalvetro.scenes.LoadingScene;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void startShowsLoadingThenMainMenu() {
		// Before the frame loop runs, the start has put the loading screen up.
		start(() -> assertTrue(scene() instanceof LoadingScene));
		// Also waits until touch is on.
		waitForMenu();
		assertEquals(GameControl.MenuStatus.MENU_NONE, GameControl.menu_status);
		// The screen transition fades out over the first frames.
		frames(10);
		// The menu's background (picture 600) is on screen, not the loading picture.
		assertEquals(pixel(400, 20), com.gameFrame.pic.Pic.imageSrcs(600).getPixel(400, 20));
	}
}
