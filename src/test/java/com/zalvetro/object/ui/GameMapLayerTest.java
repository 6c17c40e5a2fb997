/*
 * Drives level 2 of map 1 through taps on the game map layer and checks the money, towers and
 * selection state the layer keeps. Each test enters the level afresh through enterLevel2 and keeps
 * the layer as layer. towers() and tower() read its tower map, which is keyed by Grid, so tower()
 * is null once cell (5, 5) is empty. The prices traced here are 110 for tower 5 and 150 for tower
 * 2. Upgrades cost 88 on tower 5, and 120, then 180, then 240 on tower 2.
 */
package com.zalvetro.object.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.GameDirector;
import com.store.PayService;
import com.zalvetro.GameTest;
import com.zalvetro.control.GameControl;
import com.zalvetro.db.DB;
import com.zalvetro.object.data.GameData;
import com.zalvetro.object.parts.Grid;
import com.zalvetro.object.sprite.EnemySpx;
import com.zalvetro.object.sprite.MineSpx;
import com.zalvetro.scenes.GameScene;
import com.zalvetro.zwdzxgs.GameMainActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.junit.Test;

/** Towers, targets and scrolling on level 2 of map 1 (towers 5 at 110 and 2 at 150, no tutorial). */
public class GameMapLayerTest extends GameTest {
	// Cell (col 5, row 5) is empty; its pop-up puts the first button (tower 5, or sell) left of
	// it and the second (tower 2, or upgrade) right of it.
	private static final int CX = 432, CY = 430, LEFT = 351, RIGHT = 507;

	private GameMapLayer layer;

	private void enterLevel2() {
		// Setting level 2's stars entry to 0, the value an open level with no stars holds, makes
		// its grid button tappable.
		start(() -> DB.db.getLevelStars()[0][1] = 0);
		waitForMenu();
		enterBattle(1);
		layer = GameMapLayer.mLayer;
	}

	/** Pause first so that no kill pays while the test counts money. */
	private void pause() {
		tap(666, 36);
		assertTrue(GameData.isPause);
	}

	private Map<Grid, MineSpx> towers() {
		return get(layer, "mineSpxMap");
	}

	private MineSpx tower() {
		return towers().get(new Grid(5, 5));
	}

	@Test
	public void placeTowerOnEmptyCell() {
		enterLevel2();
		tap(CX, CY);
		tap(LEFT, CY);
		assertEquals(5, tower().actionDatIndex);
		// The level starts with 300, and tower 5 takes 110, which leaves 190.
		assertEquals(300 - 110, layer.money);
	}

	@Test
	public void placeTowerRefusedOnPathAndWhenShort() {
		enterLevel2();
		pause();
		// (col 9, row 3) is a path cell the enemies have not reached yet.
		tap(741, 273);
		// A path cell is refused: the layer flags an error and keeps nothing selected.
		assertTrue((Boolean) get(layer, "isError"));
		assertFalse((Boolean) get(layer, "isSelect"));
		tap(CX, CY);
		tap(RIGHT, CY);
		// (col 3, row 4): its buttons sit above it.
		tap(273, 351);
		tap(195, 351);
		// Tower 2 (150) at (5, 5) and tower 5 (110) at (3, 4) leave 300 - 260 = 40.
		assertEquals(300 - 150 - 110, layer.money);
		// (col 1, row 4): the second button, 150, costs more than the 40 left.
		tap(117, 351);
		tap(117, 429);
		assertEquals(40, layer.money);
		assertEquals(2, towers().size());
		// No money pack is offered on this refusal, so ppl stays null.
		assertNull(layer.ppl);
	}

	@Test
	public void upgradeTower() {
		enterLevel2();
		tap(CX, CY);
		tap(LEFT, CY);
		tap(CX, CY);
		tap(RIGHT, CY);
		assertEquals(1, tower().layer);
		// 190 after tower 5, less 88 for its first upgrade, leaves 102.
		assertEquals(300 - 110 - 88, layer.money);
	}

	@Test
	public void upgradeRefusedWhenShortThenAtTheTop() {
		enterLevel2();
		// akNum 1 lets a refused upgrade open the money pack, and setPaid lets that pack's
		// purchase succeed.
		GameMainActivity.akNum = 1;
		PayService.setPaid(true);
		pause();
		tap(CX, CY);
		tap(RIGHT, CY);
		upgrade();
		// 150 for tower 2 and 120 for its first upgrade leave 30.
		assertEquals(300 - 150 - 120, layer.money);
		// 180 for the next level is more than the 30 left: the money pack opens instead.
		tap(CX, CY);
		tap(RIGHT, CY);
		assertEquals(1, tower().layer);
		assertEquals(30, layer.money);
		// Status 4 is a closed pack and 2 is its buttons shown. The Buy tap at (430, 290) adds
		// 1000, so 30 + 1000 = 1030.
		assertNotEquals(4, layer.ppl.status);
		waitUntil("the pack's buttons", () -> layer.ppl.status == 2);
		tap(430, 290);
		waitUntil("the bought money", () -> layer.money == 1030 && layer.ppl.status == 4);
		upgrade();
		upgrade();
		assertEquals(3, tower().layer);
		assertEquals(1030 - 180 - 240, layer.money);
		// At the top level the upgrade button is gone.
		upgrade();
		assertEquals(3, tower().layer);
		// The refused tap at the top level takes nothing: 1030 - 180 - 240 is still 610.
		assertEquals(610, layer.money);
	}

	/** Selects the tower and taps its upgrade button once its last upgrade has played. */
	private void upgrade() {
		// Waits while actionStatus is 2, the upgrade still playing, before the next pair of taps.
		waitUntil("the upgrade played", () -> tower().actionStatus != 2);
		tap(CX, CY);
		tap(RIGHT, CY);
	}

	@Test
	public void sellTowerForThirtyPercent() {
		enterLevel2();
		tap(CX, CY);
		tap(LEFT, CY);
		tap(CX, CY);
		tap(RIGHT, CY);
		tap(CX, CY);
		tap(LEFT, CY);
		// An owned tower's left button sells it. (110 + 88) × 30% = 59.4, paid back as 59, so the
		// money ends at 102 + 59 = 161.
		assertNull(tower());
		// 30% of 110 + 88.
		assertEquals(300 - 110 - 88 + 59, layer.money);
	}

	@Test
	public void chooseTargetAndShootObstacle() {
		enterLevel2();
		tap(CX, CY);
		tap(LEFT, CY);
		int money = layer.money;
		Map<Grid, ?> objects = get(layer, "mapObjectList");
		Grid rock = new Grid(4, 5);
		// target is the rock object on Grid(4, 5), and the checks below compare it by identity
		// with the layer's chosen target, actObject.
		Object target = objects.get(rock);
		// The rock above the tower, tapped twice: chosen, then let go; a third time chooses it again.
		tap(429, 351);
		assertSame(target, get(layer, "actObject"));
		tap(429, 351);
		assertNull(get(layer, "actObject"));
		tap(429, 351);
		assertSame(target, get(layer, "actObject"));
		waitUntil("the rock shot down", () -> !objects.containsKey(rock));
		// It pays 50 or leaves towers on its cell (kills may add more money).
		assertTrue(towers().size() > 1 || layer.money >= money + 50);
	}

	@Test
	public void laserChainDropsItsTargetsFromTheFirstDeadOne() {
		// The laser, tower 6, comes with map 2 (right of the ring): its first level.
		start(() -> DB.db.getLevelStars()[1][0] = 0);
		waitForMenu();
		tap(400, 220);
		waitUntil("the map ring", () -> GameControl.menu_status == GameControl.MenuStatus.TOP_MAP);
		tap(580, 200);
		waitUntil("the level grid", () -> GameControl.menu_status == GameControl.MenuStatus.MENU_TOP);
		tap(180, 159);
		waitUntil("the weapon cards", () -> scene() instanceof GameScene && touchOn() && GameControl.gameStatus == 2);
		// With the shared director stopped, the sprites below are driven by the calls made here.
		GameDirector.shareDirector().stop();
		MineSpx laser = new MineSpx(new Grid(5, 5), 6, CX, CY);
		EnemySpx target = new EnemySpx(0, 30), fallen = new EnemySpx(0, 30);
		fallen.isDead = true;
		set(laser, "obj", target);
		laser.setActionStatus(1, 1);
		laser.actEnemyList.add(new WeakReference<>(fallen));
		laser.actEnemyList.add(new WeakReference<>(new EnemySpx(0, 30)));
		// The chain holds a dead enemy first and a live one after it. Painting the laser in action
		// status 1 must empty the list, the live enemy included, because it comes after the dead
		// one.
		laser.paintX(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)), new Paint());
		assertTrue(laser.actEnemyList.isEmpty());
	}

	@Test
	public void aDyingEnemyStaysWhereItFell() {
		enterLevel2();
		GameDirector.shareDirector().stop();
		EnemySpx enemy = new EnemySpx(0, 30);
		enemy.beAttacked(30, 0);
		// After the attack, one step turns the enemy to action status 3. Two more steps must leave
		// its map position where it was.
		enemy.runX(0.01f);
		assertEquals(3, enemy.actionStatus);
		float x = enemy.map_x, y = enemy.map_y;
		enemy.runX(0.01f);
		enemy.runX(0.01f);
		assertEquals(x, enemy.map_x, 0);
		assertEquals(y, enemy.map_y, 0);
	}

	@Test
	public void dragScrollsMap() {
		enterLevel2();
		drag(400, 300, 200, 200, 10);
		// The drag moves 200 px left and 100 px up, and the camera ends at (200, 100).
		waitUntil("the camera", () -> layer.getCamera_x() == 200 && layer.getCamera_y() == 100);
		// A drag selects nothing.
		assertFalse((Boolean) get(layer, "isSelect"));
		assertFalse((Boolean) get(layer, "isSelectMine"));
	}
}
