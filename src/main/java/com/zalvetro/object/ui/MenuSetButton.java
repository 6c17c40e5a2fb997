/*
 * Holds the settings-menu buttons. The constructor loads and places them, paint draws the help and
 * about buttons, and keyAction maps a completed tap (result 3) to an action. The music and sound
 * buttons are built and positioned at the same spot.
 */
package com.zalvetro.object.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.JJButton;
import com.gameFrame.pic.Pic;
import com.zalvetro.control.GameControl;
import com.zalvetro.object.controller.MusicButton;
import com.zalvetro.object.controller.SoundButton;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;

/**
 * <p>Description: 设置按钮</p>
 * <p>Note:       
 * 无
 * </p>
 */
public class MenuSetButton {
	private MusicButton musicButton; // 音乐开关
	private SoundButton soundButton; // 音效开关
	private int status;
	private JJButton aboutButton; // 关于按钮 
	private JJButton helpButton; // 帮助按钮
	/**
	 * 按钮状态
	 */
	private int[] buttonStatus;
	/**
	 * 按钮图片下标
	 */
	private int[] buttonIndex;
	/**
	 * 按钮放大倍数
	 */
	private float buttonScale;
	/**
	 * 构造器
	 */
	public MenuSetButton() {
		buttonStatus = new int[3];
		buttonIndex = new int[3];

		aboutButton = new JJButton(Pic.imageSrcs(151), Pic.imageSrcs(151));
		aboutButton.setPosition(158, 144);

		helpButton = new JJButton(Pic.imageSrcs(153), Pic.imageSrcs(153));
		helpButton.setPosition(582, 144);


		musicButton = new MusicButton();
		musicButton.setPosition(718, 10);
		soundButton = new SoundButton();
		soundButton.setPosition(718, 10);
	}

	public void toShow() {

	}

	public void toDisplay() {

	}

	/**
	 * 初始化
	 */
	public void initMenu () {
	}

	/**
	 * 按键事件
	 * @param event
	 * @return
	 */
	public int keyAction(TouchEvent event) {
		// 0 tells the caller that nothing happened.
		int result = 0;
		// The about button changes the global menu status itself and returns 0, and it acts only
		// while status is 0.
		if (aboutButton.keyAction(event) == 3 && status == 0) {
			GameControl.menu_status = GameControl.MenuStatus.MENU_ABOUT;
			MuAuPlayer.muaup.aupStart(MUAU.button);
		} else if (helpButton.keyAction(event) == 3) {
			MuAuPlayer.muaup.aupStart(MUAU.button);
			// 3 asks the caller to open help, since this class changes no menu state for it.
			return 3;
		}
		return result;
	}
	private void paintHelpButton(Canvas canvas, Paint paint) {
	}
	/**
	 * 音乐事件
	 * @param canvas
	 * @param paint
	 */
	private void paintMusicButton(Canvas canvas,Paint paint)
	{
	}
	/**
	 * 音效事件
	 * @param canvas
	 * @param paint
	 */
	private void paintSoundButton(Canvas canvas,Paint paint)
	{
	}
	/**
	 * 绘制
	 * @param canvas
	 * @param paint
	 */
	public void paint(Canvas canvas, Paint paint) {
		// Both buttons sit at y 144, help on the right and about on the left.
		helpButton.paint(canvas, paint);
		aboutButton.paint(canvas, paint);
	}
}
