/*
 * Works the main menu scene through taps and reads back the menu status, the activity and drawn
 * pixels. MENU_NONE is the main menu, TOP_MAP the ring of maps, MENU_TOP the chosen map's level
 * grid and MENU_ABOUT the settings. shows() compares one screen pixel with one pixel of a picture,
 * so a check passes once that picture is drawn where expected, and star() builds on it for the
 * level grid. In the level stars, 0 marks a level open with no stars.
 */
package com.zalvetro.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

import com.gameFrame.controller.GameDirector;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.pic.Pic;
import com.mfplay.pbak.egame.R;
import com.zalvetro.GameTest;
import com.zalvetro.control.GameControl;
import com.zalvetro.control.GameControl.MenuStatus;
import com.zalvetro.control.PS;
import com.zalvetro.db.DB;
import com.zalvetro.object.data.GameData;
import com.zalvetro.sound.MuAuPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameMenuSceneTest extends GameTest {
	@Test
	public void startOpensTheRingAndAnArrowBoxTurnsStartIntoQuit() {
		startToMenu();
		tap(400, 220);
		waitUntil("the map ring", () -> GameControl.menu_status == MenuStatus.TOP_MAP);
		// Back on the ring
		tap(57, 438);
		waitUntil("the main menu", () -> GameControl.menu_status == MenuStatus.MENU_NONE);
		// The left arrow box steps Start back, round to Quit.
		tap(220, 400);
		// The arrow tap alone does not quit. Only the next tap on Start, now Quit, finishes the
		// activity, and the menu status stays MENU_NONE.
		assertFalse(activity.isFinishing());
		tap(400, 220);
		waitUntil("the game to quit", () -> activity.isFinishing());
		assertEquals(MenuStatus.MENU_NONE, GameControl.menu_status);
	}

	@Test
	public void settingsToggleMusicAndSound() {
		startToMenu();
		// music() reads MuAuPlayer's musicPlayer, which is null while music is off.
		waitUntil("the menu music", () -> music() != null && music().isPlaying());
		tap(200, 176);
		waitUntil("the settings", () -> GameControl.menu_status == MenuStatus.MENU_ABOUT);
		// Music toggle at (380,160), sound toggle at (380,290), both 120x60
		tap(440, 190);
		assertFalse(PS.IS_SoundMU);
		assertNull(music());
		// Pictures 221 and 222 are the music toggle off and on, and 219 and 220 the sound toggle.
		// Each is drawn at its toggle's corner, so screen (390, 190) is its pixel (10, 30).
		waitUntil("music off drawn", () -> shows(390, 190, 221, 10, 30));
		tap(440, 190);
		assertTrue(PS.IS_SoundMU);
		waitUntil("the menu music again", () -> music() != null && music().isPlaying());
		waitUntil("music on drawn", () -> shows(390, 190, 222, 10, 30));
		tap(440, 320);
		assertFalse(PS.IS_SoundAU);
		waitUntil("sound off drawn", () -> shows(390, 320, 219, 10, 30));
		tap(440, 320);
		assertTrue(PS.IS_SoundAU);
		waitUntil("sound on drawn", () -> shows(390, 320, 220, 10, 30));
		tap(710, 80);
		waitUntil("the main menu", () -> GameControl.menu_status == MenuStatus.MENU_NONE);
	}

	@Test
	public void aboutOpensTakesEveryTouchAndCloses() {
		startToMenu();
		tap(750, 440);
		waitUntil("the about panel", () -> GameMenuScene.aboutLayer.status == 2);
		// Its close button at (600,75)
		waitUntil("the panel drawn", () -> shows(625, 100, 800, 25, 25));
		// Start under the panel does nothing while it is open.
		tap(400, 220);
		frames(2);
		assertEquals(MenuStatus.MENU_NONE, GameControl.menu_status);
		// Close at (600,75)
		tap(625, 100);
		waitUntil("the panel closed", () -> GameMenuScene.aboutLayer.status == 4);
		// Picture 600, the menu background at the origin, shows again at (625, 100) once the panel
		// is gone.
		waitUntil("the menu drawn", () -> shows(625, 100, 600, 625, 100));
		tap(400, 220);
		waitUntil("the map ring", () -> GameControl.menu_status == MenuStatus.TOP_MAP);
	}

	@Test
	public void moreAsksTheStoreForItsPage() {
		startToMenu();
		tap(673, 440);
		waitUntil("the store's page", () -> activity.getString(R.string.more_games)
				.equals(ShadowToast.getTextOfLatestToast()));
		// More only shows the more_games toast and leaves the menu where it was.
		assertEquals(MenuStatus.MENU_NONE, GameControl.menu_status);
	}

	@Test
	public void ringTurnsSnapsAndOpensOnlyUnlockedMaps() {
		// Map 2's first level has 2 stars and its second is open at 0, so map 2's grid shows
		// levels 1 and 2 open and level 3 locked.
		start(() -> {
			DB.db.getLevelStars()[1][0] = 2;
			DB.db.getLevelStars()[1][1] = 0;
		});
		waitForMenu();
		tap(400, 220);
		waitUntil("the map ring", () -> GameControl.menu_status == MenuStatus.TOP_MAP);
		// The cell at the back (map 3) is locked.
		tap(400, 84);
		frames(2);
		assertEquals(MenuStatus.TOP_MAP, GameControl.menu_status);
		// 200 px to the left turns the ring by 88 slots; it snaps to 270, map 2 in front.
		drag(500, 440, 300, 440, 4);
		waitUntil("the snap", () -> (int) get(scene(), "roteNum") == 270);
		tap(400, 315);
		waitUntil("the level grid", () -> GameControl.menu_status == MenuStatus.MENU_TOP);
		// Map 2's second level is open, map 1's is not.
		waitUntil("map 2's levels", () -> shows(130 + 85, 93 + 20, 36, 85, 20)
				&& shows(276 + 85, 93 + 20, 36, 85, 20) && shows(422 + 85, 93 + 20, 37, 85, 20));
	}

	@Test
	public void anOpenSideMapOpensItsOwnLevelsBesideALockedFront() {
		startToMenu();
		tap(400, 220);
		waitUntil("the map ring", () -> GameControl.menu_status == MenuStatus.TOP_MAP);
		// Turned to 270: the locked map 2 in front, the open map 1 on the left at (220,200).
		drag(500, 440, 300, 440, 4);
		waitUntil("the snap", () -> (int) get(scene(), "roteNum") == 270);
		tap(400, 315);
		// Tapping to open the locked front map does nothing.
		assertEquals(MenuStatus.TOP_MAP, GameControl.menu_status);
		tap(220, 200);
		waitUntil("the level grid", () -> GameControl.menu_status == MenuStatus.MENU_TOP);
		// selectIndex 0 is map 1, the one tapped on the side.
		assertEquals(0, (int) get(scene(), "selectIndex"));
	}

	@Test
	public void aMenuDrawsAndTakesTouchesBeforeItsTimerBuildsTheGiftLayer() {
		startToMenu();
		GameDirector.shareDirector().stop();
		// As at the first launch: no gift layer, no More or About button for the first second.
		GameMenuScene.gpl = null;
		GameMenuScene menu = new GameMenuScene();
		menu.loadingData();
		menu.paint(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)), new Paint());
		// The touch events at Start, of kinds 0 and 1, must run on a menu whose gpl is null and
		// leave the status at MENU_NONE.
		menu.keyAction(new TouchEvent(0, 400, 220, 0));
		menu.keyAction(new TouchEvent(1, 400, 220, 0));
		assertEquals(MenuStatus.MENU_NONE, GameControl.menu_status);
	}

	@Test
	public void levelGridShowsStarsAndLocksAndStartsAnOpenLevel() {
		start(() -> {
			int[] lead = DB.db.getLevelStars()[0];
			lead[0] = 3;
			lead[1] = 1;
			lead[2] = 0;
		});
		waitForMenu();
		tap(400, 220);
		waitUntil("the map ring", () -> GameControl.menu_status == MenuStatus.TOP_MAP);
		tap(400, 315);
		waitUntil("the level grid", () -> GameControl.menu_status == MenuStatus.MENU_TOP);
		waitUntil("the stars", () -> star(0, 0) && star(0, 1) && star(0, 2) && star(1, 0));
		assertFalse(star(1, 1));
		assertFalse(star(2, 0));
		assertTrue(shows(422 + 85, 93 + 20, 36, 85, 20));
		assertTrue(shows(568 + 85, 93 + 20, 37, 85, 20));
		// The locked fourth level refuses.
		tap(618, 159);
		frames(2);
		assertEquals(MenuStatus.MENU_TOP, GameControl.menu_status);
		assertTrue(scene() instanceof GameMenuScene);
		tap(472, 159);
		waitUntil("the weapon cards", () -> scene() instanceof GameScene && touchOn() && GameControl.gameStatus == 2);
		// Level 3 of map 1 gives mapIndex 2, mapTypeIndex 0 and mapSelectIndex 2.
		assertEquals(2, GameData.mapIndex);
		assertEquals(0, GameData.mapTypeIndex);
		assertEquals(2, GameData.mapSelectIndex);
	}

	private MediaPlayer music() {
		return get(MuAuPlayer.muaup, "musicPlayer");
	}

	/** Whether the screen at (x, y) shows the pixel (ix, iy) of picture id. */
	private boolean shows(int x, int y, int id, int ix, int iy) {
		return pixel(x, y) == Pic.imageSrcs(id).getPixel(ix, iy);
	}

	/** Whether star i of the grid's level button n (first row) is drawn; (10,12) of picture 43. */
	private boolean star(int n, int i) {
		// For n = 1, i = 2: x = 130 + 146 + 9 + 48 + 10 = 343, and y = 93 + 108 + 12 = 213.
		return shows(130 + 146 * n + 9 + 24 * i + 10, 93 + 108 + 12, 43, 10, 12);
	}
}
