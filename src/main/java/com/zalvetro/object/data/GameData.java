/*
 * Static state of the chosen level and of the pause, plus animation tables that sprites step
 * through with their own counters. Each table's length is the bound at which those counters wrap
 * or clamp, as AttackObject does with yOff and MoneyEffect does with alpha.
 */
package com.zalvetro.object.data;

/**
 * The chosen level, the pause flag and the shared animation tables.
 */
public class GameData {
	/** mapTypeIndex * 8 + mapSelectIndex */
	public static int mapIndex;
	/**
	 * The chosen map. For example, mapTypeIndex 1 with mapSelectIndex 2 gives mapIndex 10.
	 */
	public static int mapTypeIndex;
	/**
	 * The level within the map, 0 to 7 under the rule of 8 levels per map.
	 */
	public static int mapSelectIndex;
	public static boolean isPause;
	/** Fade in, exactly 6 steps (BulletSprite2's scale tables have 6). */
	public static int[] alpha = { 45, 85, 130, 175, 215, 255 };
	/** {sx, sy} squash and stretch, ending at scale 1. */
	public static float[][] scaleAnim = { { 1.08f, 0.9f }, { 1.12f, 0.86f }, { 0.94f, 1.06f }, { 0.97f, 1.03f },
			{ 1.03f, 0.98f }, { 1f, 1f } };
	/** Stamp of stars and marks: drops in from large, ends at 1. */
	public static float[] scaleFrames = { 3f, 2.6f, 2.2f, 1.9f, 1.6f, 1.4f, 1.2f, 1.05f, 0.9f, 0.85f, 0.95f,
			1.05f, 1f };
	/** Rotation in degrees for each scaleFrames entry, ending at 0. */
	public static float[] angleFrames = { -90f, -75f, -60f, -48f, -36f, -26f, -18f, -10f, -5f, -2f, 2f, 1f, 0f };
	/** Bob in pixels, one step per 50 ms. */
	public static int[] upDownOff = { 0, 1, 2, 3, 4, 5, 6, 5, 4, 3, 2, 1 };
	/** Bob in pixels of the selection marker. */
	public static int[] yOff = { 0, 2, 4, 6, 4, 2 };
	/** {dx, dy} of the glint images 183 to 187 on a 100x132 level button. */
	public static int[][] lightPosition = { { 5, 10 }, { 20, 30 }, { 35, 50 }, { 50, 70 }, { 65, 90 } };
}
