/*
 * Static state shared by the scenes, the layers and the launcher. It lives as long as the process,
 * so a new game starts from whatever the last one left unless something resets it.
 */
package com.zalvetro.control;

/**
 * Game-wide state shared by the scenes and layers.
 */
public class GameControl {
	public enum MenuStatus {
		MENU_NONE, MENU_ABOUT, MENU_TOP, TOP_MAP, MENU_BUY
	}

	/** Sub-screen of the main menu; switched on, so never null. */
	public static MenuStatus menu_status = MenuStatus.MENU_NONE;
	/** GameScene state, 0 to 9. */
	public static int gameStatus;
	/** Level progress, 0 to 4. */
	public static int gameLayer;
	/** The view changeView left last; Shop and Help return to it. */
	public static int lastShowView;
	public static boolean isAttack;
	public static int game_mode;
}
