/*
 * Two static switches, one for effects and one for music. They keep their value across scenes.
 */
package com.zalvetro.control;

/**
 * Sound settings: effects (AU) and music (MU), both on at start.
 */
public class PS {
	public static boolean IS_SoundAU = true;
	public static boolean IS_SoundMU = true;
}
