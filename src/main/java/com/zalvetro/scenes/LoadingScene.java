package com.zalvetro.scenes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.GameDirector;
import com.gameFrame.controller.IScene;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.pic.Pic;
import com.gameFrame.util.M;
import com.zalvetro.tool.ShareCtrl;
import com.zalvetro.zwdzxgs.GameMainActivity;

import java.util.ArrayList;

public class LoadingScene extends IScene {
	public static int showIndex;
	public static final int NONE = -1;// 没有特效
	private int progressTarget = 0, progressShown = 0;// 进度
	private int progressMax = 100;// 进度
	private long lastStepTime, currentTime;
	private int waitDelay = 1500;
	private int scaleIndex, clipxIndex;
	private int[] imageNumsPNG = new int[] { 0, 213 };
	private final int[] yoff = new int[] { 5, 5, 5, 24, 42, 14, 5 };
	private final int[] clipx = new int[] { 486, 519, 547, 576 };
	private final float scale[][] = new float[][] { { 1f, 1f }, { 1.04f, .93f }, { 1.07f, .85f }, { .96f, .98f },
			{ .95f, .96f }, { .96f, .99f }, { 1.07f, .86f } };

	/** 初始化图片 */
	private void loadingImage() {
		ArrayList<Integer> imageAsPNG = new ArrayList<Integer>();
		for (int i = 0; i < imageNumsPNG.length; i++) {
			imageAsPNG.add(imageNumsPNG[i]);
		}
		Pic.loadImage(imageAsPNG);
	}

	/** 初始化数据 */
	private void initData() {
	}

	/** 就绪进度,变量,前后 */
	private void initShowData() {
		progressTarget = 0;
		progressShown = 0;
	}

	public LoadingScene() {
		initData();
		loadingImage();
		showIndex = NONE;
	}

	/** 逻辑 */
	private void logic() {
		if (!GameMainActivity.activity.isLoading) {
			// Fires only once loading has finished and the shown bar has reached 100; it shows the
			// view and re-enables touch, which show() turned off.
			if (progressShown == progressMax) {
				GameMainActivity.activity.showView();
				GameDirector.shareDirector().isTouchPatcher = true;
				ShareCtrl.sc.playTransitionUI();
			}
		}
		// 显示进度
		if (!GameMainActivity.activity.isLoading) {
			progressTarget = progressMax;
		} else {
			// Fake progress while loading: at least 9 every 1500 ms, and no step starts above 90,
			// so the bar stays short of full until loading ends. The first step is immediate
			// because lastStepTime starts at 0.
			if (progressTarget <= progressMax - 10) {
				currentTime = System.currentTimeMillis();
				if (currentTime - lastStepTime >= waitDelay) {
					lastStepTime = currentTime;
					progressTarget += 9 + M.getRandom(2);
				}
			}
		}
		// 缓慢移动到指定进度
		if (progressShown < progressTarget) {
			// Steps by 5 only toward the final 100 with a gap of 5 or more, else by 1, so it never
			// passes progressTarget and the equality test above can fire; e.g. 40 reaches 100 in 12
			// steps.
			if (progressTarget - progressShown >= 5 && progressTarget == progressMax)
				progressShown += 5;
			else
				progressShown++;
		}
	}

	public void run() {

	}

	public void keyAction(TouchEvent event) {
		super.keyAction(event);
	}

	public void paint(Canvas canvas, Paint paint) {
		canvas.drawBitmap(Pic.imageSrcs(213), 0.0f, 0.0f, paint);
		// Pivot is x 467, y 267 minus yoff, and the scale affects only the transition drawn after
		// it. scale and yoff both have 7 rows, so scaleIndex must be 0 to 6.
		canvas.scale(scale[scaleIndex][0], scale[scaleIndex][1], 467, 534 / 2 - yoff[scaleIndex]);

		ShareCtrl.sc.paintTransitionUI(canvas, paint);
	}

	public void show() {
		ShareCtrl.sc.playTransitionUI();
		GameDirector.shareDirector().isTouchPatcher = false;
		// Each showing starts from an empty bar.
		initShowData();
		super.show();
	}

	public void logicRun(float dt) {
		super.logicRun(dt);
		logic();
	}
}
