/*
 * Toggles sound effects on and off with a pair of buttons, drawing and handling touches for
 * whichever button matches PS.IS_SoundAU.
 */
package com.zalvetro.object.controller;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.JPoint;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.JJButton;
import com.gameFrame.pic.Pic;
import com.zalvetro.control.PS;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;

public class SoundButton {

	private JJButton onButton;

	private JJButton unButton;

	public SoundButton() {

		// Uses the same image for the normal and pressed states.
		onButton = new JJButton(Pic.imageSrcs(220),
				Pic.imageSrcs(220));

		unButton = new JJButton(Pic.imageSrcs(219));

	}

	/**
	 * getCenter and getPosition choose the button by IS_SoundMU, while paint and keyAction choose
	 * it by IS_SoundAU.
	 */
	public JPoint getCenter() {
		return PS.IS_SoundMU ? onButton.getCenter() : unButton.getCenter();
	}

	public JPoint getPosition() {
		return PS.IS_SoundMU ? onButton.getPosition() : unButton.getPosition();
	}

	/**
	 * Only result 3 from JJButton.keyAction flips the state. Turning audio on also resumes paused
	 * sounds and plays MUAU.button.
	 */
	public void keyAction(TouchEvent te) {
		if (PS.IS_SoundAU)
			switch (onButton.keyAction(te)) {
			case 3:

				PS.IS_SoundAU = false;
				MuAuPlayer.muaup.aupPauseAll();
				break;
			default:
				break;
			}
		else
			switch (unButton.keyAction(te)) {
			case 3:

				PS.IS_SoundAU = true;
				MuAuPlayer.muaup.aupResumeAll();
				MuAuPlayer.muaup.aupStart(MUAU.button);
				break;
			default:
				break;
			}
	}

	public void paint(Canvas canvas, Paint paint) {
		if (PS.IS_SoundAU)
			onButton.paint(canvas, paint);
		else
			unButton.paint(canvas, paint);
	}

	/**
	 * Both buttons share one position, so the toggle stays in place when the state flips.
	 */
	public void setPosition(float x, float y) {
		onButton.setPosition(x, y);
		unButton.setPosition(x, y);
	}

}
