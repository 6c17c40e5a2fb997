/*
 * Checks through Robolectric shadows what MuAuPlayer plays: the menu track after start, the button
 * and card sounds and the battle track on entering a battle, a restart after mupStop, and silence
 * once both settings toggles are off. music() and effects() read fields of the shared
 * MuAuPlayer.muaup by name on each call, because a track change puts a new player in musicPlayer.
 */
package com.zalvetro.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.mfplay.pbak.egame.R;
import com.zalvetro.GameTest;
import com.zalvetro.control.GameControl;
import com.zalvetro.control.PS;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

public class MuAuPlayerTest extends GameTest {
	private MediaPlayer music() {
		return get(MuAuPlayer.muaup, "musicPlayer");
	}

	private ShadowSoundPool effects() {
		return shadowOf((SoundPool) get(MuAuPlayer.muaup, "soundPool"));
	}

	@Test
	public void effectsAndBothTracks() {
		startToMenu();
		assertEquals(R.raw.music_menu, shadowOf(music()).getSourceResId());
		assertTrue(music().isPlaying());
		// A kept reference to the menu player; END, asserted at the end, is the state a
		// MediaPlayer reaches after release.
		MediaPlayer menuTrack = music();
		// Clearing here leaves only the sounds played on the way into the battle.
		effects().clearPlayed();
		// Start, the ring, a level, the weapon cards: the button sound and the cards' sound.
		enterBattle(0);
		assertTrue(effects().wasResourcePlayed(R.raw.butn));
		assertTrue(effects().wasResourcePlayed(R.raw.show_screen));
		assertEquals(R.raw.music_battle, shadowOf(music()).getSourceResId());
		assertTrue(music().isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(menuTrack).getState());
	}

	@Test
	public void aStoppedTrackPlaysAgain() {
		startToMenu();
		// As on a device: a call in the wrong state fails instead of going through.
		shadowOf(music()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// isPlaying below holds only if mupStart prepares the stopped player again or makes a new
		// one.
		MuAuPlayer.muaup.mupStop();
		MuAuPlayer.muaup.mupStart(0);
		assertEquals(R.raw.music_menu, shadowOf(music()).getSourceResId());
		assertTrue(music().isPlaying());
	}

	@Test
	public void silentWhileSwitchedOff() {
		startToMenu();
		MediaPlayer menuTrack = music();
		// Settings (158,144), then the music (380,160) and sound (380,290) toggles.
		tap(200, 176);
		assertEquals(GameControl.MenuStatus.MENU_ABOUT, GameControl.menu_status);
		tap(440, 190);
		assertFalse(PS.IS_SoundMU);
		assertFalse(menuTrack.isPlaying());
		tap(440, 320);
		assertFalse(PS.IS_SoundAU);
		effects().clearPlayed();
		// Back (662,54), then into a battle: no sound and no track.
		tap(710, 80);
		assertEquals(GameControl.MenuStatus.MENU_NONE, GameControl.menu_status);
		enterBattle(0);
		assertFalse(effects().wasResourcePlayed(R.raw.butn));
		assertFalse(effects().wasResourcePlayed(R.raw.show_screen));
		// With music off, no battle player is made at all, so musicPlayer is null rather than a
		// stopped player.
		assertNull(music());
	}
}
