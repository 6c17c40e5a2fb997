/*
 * Shows one of two buttons at the same spot, chosen by the shared flag PS.IS_SoundMU, and toggles
 * music when it is tapped. keyAction only consults the button that is currently visible; a result
 * of 3 flips the flag, stops or restarts music through MuAuPlayer.muaup and plays the button
 * sound. paint, getCenter and getPosition follow the same flag, so drawing and hit-testing stay in
 * step.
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

/**
 * 设置音效中音乐是否播放和音乐文件是否有效
 */
public class MusicButton {
	// 音乐文件按钮
	private JJButton onButton, unButton;

	public MusicButton() {
		// The on button is given image 222 for both of its images, and the off button gets only
		// image 221.
		onButton = new JJButton(Pic.imageSrcs(222), Pic.imageSrcs(222));

		unButton = new JJButton(Pic.imageSrcs(221));
	}

	public JPoint getCenter() {
		return PS.IS_SoundMU ? onButton.getCenter() : unButton.getCenter();
	}

	public JPoint getPosition() {
		return PS.IS_SoundMU ? onButton.getPosition() : unButton.getPosition();
	}

	public void keyAction(TouchEvent touch) {
		if (PS.IS_SoundMU)
			// 当音乐文件有效时的按钮点击操作
			switch (onButton.keyAction(touch)) {
			// 音乐文件有效时，切换为无效，停止播放音乐并释放音乐数据，修改PS中音乐文件控制变量
			case 3:
				// Any keyAction result other than 3 leaves music unchanged.
				PS.IS_SoundMU = false;
				MuAuPlayer.muaup.mupStop();
				MuAuPlayer.muaup.disMusicData();
				// The click sound plays after the music is stopped and its data released.
				MuAuPlayer.muaup.aupStart(MUAU.button);
				break;
			}
		else
			// 当音乐文件无效时的按钮点击操作
			switch (unButton.keyAction(touch)) {
			// 音乐文件无效时，切换为有效，播放当前音乐，修改PS中音乐文件控制变量
			case 3:
				PS.IS_SoundMU = true;
				// Restarts whatever track curMusic holds, because the music data was released when
				// it was switched off.
				MuAuPlayer.muaup.mupStart(MuAuPlayer.muaup.curMusic);
				// The click sound plays after music restarts.
				MuAuPlayer.muaup.aupStart(MUAU.button);
				break;
			}
	}

	public void paint(Canvas canvas, Paint paint) {
		if (PS.IS_SoundMU)
			onButton.paint(canvas, paint);
		else
			unButton.paint(canvas, paint);
	}

	public void setPosition(float x, float y) {
		onButton.setPosition(x, y);
		// Both buttons share one position, so toggling does not move the control.
		unButton.setPosition(x, y);
	}
}
