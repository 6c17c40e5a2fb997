/*
 * Runs the game's front-end menus as one scene whose mode lives in GameControl.menu_status: the
 * main menu, a sound settings page, a rotating carousel of four maps, and a grid of eight levels
 * for the chosen map. keyAction, logicRun and paint each switch on that status, and setMenuStatus
 * is the one place here that changes it, resetting per-mode state and starting a transition that
 * paint draws on top. loadingData must run first: it loads images, builds buttons and carousel
 * cells and fills level stars, then schedules the gift layers and start button one second later on
 * Timer threads, so the main menu null-checks them. The carousel keeps an integer rotation into a
 * closed track of positions; drags change it directly, a lift picks the nearest quarter turn, and
 * logicRun eases it there frame by frame.
 */
package com.zalvetro.scenes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.IScene;
import com.gameFrame.controller.JPoint;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controls.ImagesButton;
import com.gameFrame.controls.JJButton;
import com.gameFrame.pic.Pic;
import com.zalvetro.control.GameControl;
import com.zalvetro.control.GameControl.MenuStatus;
import com.zalvetro.db.DB;
import com.zalvetro.object.controller.LayerSelect;
import com.zalvetro.object.controller.MusicButton;
import com.zalvetro.object.controller.SoundButton;
import com.zalvetro.object.data.GameData;
import com.zalvetro.object.parts.SelectCell;
import com.zalvetro.object.parts.SortComparator;
import com.zalvetro.object.ui.AboutLayer;
import com.zalvetro.object.ui.GiftPackageLayer;
import com.zalvetro.object.ui.MenuSetButton;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;
import com.zalvetro.tool.ShareCtrl;
import com.zalvetro.zwdzxgs.GameMainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class GameMenuScene extends IScene {
	private boolean isEye0;
	private int eyeIndex0;
	private float eyeTime0;
	private int eyeTimeNum0;

	/**
	 * Gift layers for the main menu, the map carousel and the level grid respectively; each stays
	 * null until initPopups's timer task runs.
	 */
	public static GiftPackageLayer gpl;
	public static GiftPackageLayer gpl1;
	public static GiftPackageLayer gpl2;

	/**
	 * Current main-menu choice, kept in 0 to imgIndex.length-1 by the wrap in keyAction and read
	 * when the start button fires.
	 */
	private int menuIndex;
	private JJButton btnMore, btnAbout;
	private JJButton startButton;
	/**
	 * Only the length of this array is read here; it sets how many choices menuIndex cycles
	 * through.
	 */
	private int[] imgIndex = { 203, 205 };

	private MenuSetButton menuSetButton;
	private JJButton backButton;
	private ImagesButton shopButton;

	/**
	 * Built at once in initPopups, unlike the gift layers, so keyAction reads its status without a
	 * null check.
	 */
	public static AboutLayer aboutLayer;

	private JJButton lBackButton;
	private SoundButton effButton;
	private MusicButton musicButton;

	/**
	 * Each is created only when its layer's ifBuy is 0 at build time, so it can stay null.
	 */
	private JJButton giftPackageButton, giftPackageButton1, giftPackageButton2;

	// 选择等级
	private LayerSelect[] layerSelectButn;

	/**
	 * Not a contiguous count: loadingImage starts it at -1 and adds one for each levelStars row
	 * whose first entry is above -1; maps 0 to maxIndex get unlocked art.
	 */
	private int maxIndex;// 通关的最大关卡ID

	/**
	 * Set once a drag passes the 10-pixel threshold and cleared only on the next touch-down, so
	 * the cell tap that arrives with the lift of a drag is ignored.
	 */
	private boolean isMove;

	private int xOffIndex;
	private float xTimeo;
	private int yOffIndex;
	private float yTimeo;

	private int[][] cloud;
	private float[] cloudScale;
	/**
	 * Holds the image ids loaded by loadingImage so disingData can release the same set.
	 */
	private ArrayList<Integer> imageAsPNG;

	/**
	 * Carousel track as {x, y, value passed as setPosition's third argument}. Entry 0 is the front
	 * (400, 315.7, 1.0), entry 90 is (580, 200), entry 180 the far point (400, 84.3, 0.46) and
	 * entry 270 is (220, 200); cells sit 90 entries apart and every index is wrapped into the
	 * table's length before use.
	 */
	private float[][] position = { { 400.000f, 315.702f, 1.0f },
			{ 403.141f, 315.684f, 1.0f }, { 406.282f, 315.631f, 1.0f },
			{ 409.420f, 315.543f, 1.0f }, { 412.556f, 315.420f, 1.0f },
			{ 415.688f, 315.261f, 1.0f }, { 418.815f, 315.068f, 1.0f },
			{ 421.936f, 314.839f, 1.0f }, { 425.051f, 314.576f, 1.0f },
			{ 428.158f, 314.277f, 1.0f }, { 431.257f, 313.944f, 1.0f },
			{ 434.346f, 313.576f, 1.0f }, { 437.424f, 313.173f, 0.99f },
			{ 440.491f, 312.736f, 0.99f }, { 443.546f, 312.265f, 0.99f },
			{ 446.587f, 311.759f, 0.99f }, { 449.615f, 311.220f, 0.99f },
			{ 452.627f, 310.646f, 0.99f }, { 455.623f, 310.039f, 0.99f },
			{ 458.602f, 309.398f, 0.99f }, { 461.564f, 308.724f, 0.98f },
			{ 464.506f, 308.017f, 0.98f }, { 467.429f, 307.277f, 0.98f },
			{ 470.332f, 306.504f, 0.98f }, { 473.213f, 305.699f, 0.98f },
			{ 476.071f, 304.861f, 0.97f }, { 478.907f, 303.992f, 0.97f },
			{ 481.718f, 303.091f, 0.97f }, { 484.505f, 302.159f, 0.97f },
			{ 487.266f, 301.195f, 0.97f }, { 490.000f, 300.201f, 0.96f },
			{ 492.707f, 299.176f, 0.96f }, { 495.385f, 298.121f, 0.96f },
			{ 498.035f, 297.036f, 0.96f }, { 500.655f, 295.921f, 0.95f },
			{ 503.244f, 294.777f, 0.95f }, { 505.801f, 293.605f, 0.95f },
			{ 508.327f, 292.404f, 0.95f }, { 510.819f, 291.174f, 0.94f },
			{ 513.278f, 289.917f, 0.94f }, { 515.702f, 288.633f, 0.94f },
			{ 518.091f, 287.321f, 0.93f }, { 520.444f, 285.983f, 0.93f },
			{ 522.760f, 284.619f, 0.93f }, { 525.039f, 283.229f, 0.92f },
			{ 527.279f, 281.814f, 0.92f }, { 529.481f, 280.373f, 0.92f },
			{ 531.644f, 278.908f, 0.91f }, { 533.766f, 277.420f, 0.91f },
			{ 535.848f, 275.907f, 0.91f }, { 537.888f, 274.372f, 0.90f },
			{ 539.886f, 272.813f, 0.90f }, { 541.842f, 271.233f, 0.90f },
			{ 543.754f, 269.631f, 0.89f }, { 545.623f, 268.008f, 0.89f },
			{ 547.447f, 266.364f, 0.89f }, { 549.227f, 264.700f, 0.88f },
			{ 550.961f, 263.016f, 0.88f }, { 552.649f, 261.313f, 0.87f },
			{ 554.290f, 259.591f, 0.87f }, { 555.885f, 257.851f, 0.87f },
			{ 557.432f, 256.093f, 0.86f }, { 558.931f, 254.319f, 0.86f },
			{ 560.381f, 252.528f, 0.85f }, { 561.783f, 250.720f, 0.85f },
			{ 563.135f, 248.898f, 0.84f }, { 564.438f, 247.060f, 0.84f },
			{ 565.691f, 245.208f, 0.84f }, { 566.893f, 243.343f, 0.83f },
			{ 568.044f, 241.464f, 0.83f }, { 569.145f, 239.572f, 0.82f },
			{ 570.193f, 237.669f, 0.82f }, { 571.190f, 235.754f, 0.81f },
			{ 572.135f, 233.828f, 0.81f }, { 573.027f, 231.892f, 0.80f },
			{ 573.867f, 229.946f, 0.80f }, { 574.653f, 227.991f, 0.80f },
			{ 575.387f, 226.027f, 0.79f }, { 576.067f, 224.056f, 0.79f },
			{ 576.693f, 222.077f, 0.78f }, { 577.265f, 220.091f, 0.78f },
			{ 577.784f, 218.100f, 0.77f }, { 578.248f, 216.103f, 0.77f },
			{ 578.658f, 214.100f, 0.76f }, { 579.014f, 212.094f, 0.76f },
			{ 579.315f, 210.084f, 0.75f }, { 579.562f, 208.071f, 0.75f },
			{ 579.753f, 206.055f, 0.74f }, { 579.890f, 204.038f, 0.74f },
			{ 579.973f, 202.019f, 0.74f }, { 580.000f, 200.000f, 0.73f },
			{ 579.973f, 197.981f, 0.73f }, { 579.890f, 195.962f, 0.72f },
			{ 579.753f, 193.945f, 0.72f }, { 579.562f, 191.929f, 0.71f },
			{ 579.315f, 189.916f, 0.71f }, { 579.014f, 187.906f, 0.70f },
			{ 578.658f, 185.900f, 0.70f }, { 578.248f, 183.897f, 0.69f },
			{ 577.784f, 181.900f, 0.69f }, { 577.265f, 179.909f, 0.68f },
			{ 576.693f, 177.923f, 0.68f }, { 576.067f, 175.944f, 0.67f },
			{ 575.387f, 173.973f, 0.67f }, { 574.653f, 172.009f, 0.67f },
			{ 573.867f, 170.054f, 0.66f }, { 573.027f, 168.108f, 0.66f },
			{ 572.135f, 166.172f, 0.65f }, { 571.190f, 164.246f, 0.65f },
			{ 570.193f, 162.331f, 0.64f }, { 569.145f, 160.428f, 0.64f },
			{ 568.044f, 158.536f, 0.63f }, { 566.893f, 156.657f, 0.63f },
			{ 565.691f, 154.792f, 0.63f }, { 564.438f, 152.940f, 0.62f },
			{ 563.135f, 151.102f, 0.62f }, { 561.783f, 149.280f, 0.61f },
			{ 560.381f, 147.472f, 0.61f }, { 558.931f, 145.681f, 0.60f },
			{ 557.432f, 143.907f, 0.60f }, { 555.885f, 142.149f, 0.60f },
			{ 554.290f, 140.409f, 0.59f }, { 552.649f, 138.687f, 0.59f },
			{ 550.961f, 136.984f, 0.58f }, { 549.227f, 135.300f, 0.58f },
			{ 547.447f, 133.636f, 0.58f }, { 545.623f, 131.992f, 0.57f },
			{ 543.754f, 130.369f, 0.57f }, { 541.842f, 128.767f, 0.56f },
			{ 539.886f, 127.187f, 0.56f }, { 537.888f, 125.628f, 0.56f },
			{ 535.848f, 124.093f, 0.55f }, { 533.766f, 122.580f, 0.55f },
			{ 531.644f, 121.092f, 0.55f }, { 529.481f, 119.627f, 0.54f },
			{ 527.279f, 118.186f, 0.54f }, { 525.039f, 116.771f, 0.54f },
			{ 522.760f, 115.381f, 0.53f }, { 520.444f, 114.017f, 0.53f },
			{ 518.091f, 112.679f, 0.53f }, { 515.702f, 111.367f, 0.52f },
			{ 513.278f, 110.083f, 0.52f }, { 510.819f, 108.826f, 0.52f },
			{ 508.327f, 107.596f, 0.52f }, { 505.801f, 106.395f, 0.51f },
			{ 503.244f, 105.223f, 0.51f }, { 500.655f, 104.079f, 0.51f },
			{ 498.035f, 102.964f, 0.50f }, { 495.385f, 101.879f, 0.50f },
			{ 492.707f, 100.824f, 0.50f }, { 490.000f, 99.799f, 0.50f },
			{ 487.266f, 98.805f, 0.49f }, { 484.505f, 97.841f, 0.49f },
			{ 481.718f, 96.909f, 0.49f }, { 478.907f, 96.008f, 0.49f },
			{ 476.071f, 95.139f, 0.49f }, { 473.213f, 94.301f, 0.48f },
			{ 470.332f, 93.496f, 0.48f }, { 467.429f, 92.723f, 0.48f },
			{ 464.506f, 91.983f, 0.48f }, { 461.564f, 91.276f, 0.48f },
			{ 458.602f, 90.602f, 0.48f }, { 455.623f, 89.961f, 0.47f },
			{ 452.627f, 89.354f, 0.47f }, { 449.615f, 88.780f, 0.47f },
			{ 446.587f, 88.241f, 0.47f }, { 443.546f, 87.735f, 0.47f },
			{ 440.491f, 87.264f, 0.47f }, { 437.424f, 86.827f, 0.47f },
			{ 434.346f, 86.424f, 0.47f }, { 431.257f, 86.056f, 0.47f },
			{ 428.158f, 85.723f, 0.46f }, { 425.051f, 85.424f, 0.46f },
			{ 421.936f, 85.161f, 0.46f }, { 418.815f, 84.932f, 0.46f },
			{ 415.688f, 84.739f, 0.46f }, { 412.556f, 84.580f, 0.46f },
			{ 409.420f, 84.457f, 0.46f }, { 406.282f, 84.369f, 0.46f },
			{ 403.141f, 84.316f, 0.46f }, { 400.000f, 84.298f, 0.46f },
			{ 396.859f, 84.316f, 0.46f }, { 393.718f, 84.369f, 0.46f },
			{ 390.580f, 84.457f, 0.46f }, { 387.444f, 84.580f, 0.46f },
			{ 384.312f, 84.739f, 0.46f }, { 381.185f, 84.932f, 0.46f },
			{ 378.064f, 85.161f, 0.46f }, { 374.949f, 85.424f, 0.46f },
			{ 371.842f, 85.723f, 0.46f }, { 368.743f, 86.056f, 0.47f },
			{ 365.654f, 86.424f, 0.47f }, { 362.576f, 86.827f, 0.47f },
			{ 359.509f, 87.264f, 0.47f }, { 356.454f, 87.735f, 0.47f },
			{ 353.413f, 88.241f, 0.47f }, { 350.385f, 88.780f, 0.47f },
			{ 347.373f, 89.354f, 0.47f }, { 344.377f, 89.961f, 0.47f },
			{ 341.398f, 90.602f, 0.48f }, { 338.436f, 91.276f, 0.48f },
			{ 335.494f, 91.983f, 0.48f }, { 332.571f, 92.723f, 0.48f },
			{ 329.668f, 93.496f, 0.48f }, { 326.787f, 94.301f, 0.48f },
			{ 323.929f, 95.139f, 0.49f }, { 321.093f, 96.008f, 0.49f },
			{ 318.282f, 96.909f, 0.49f }, { 315.495f, 97.841f, 0.49f },
			{ 312.734f, 98.805f, 0.49f }, { 310.000f, 99.799f, 0.50f },
			{ 307.293f, 100.824f, 0.50f }, { 304.615f, 101.879f, 0.50f },
			{ 301.965f, 102.964f, 0.50f }, { 299.345f, 104.079f, 0.51f },
			{ 296.756f, 105.223f, 0.51f }, { 294.199f, 106.395f, 0.51f },
			{ 291.673f, 107.596f, 0.52f }, { 289.181f, 108.826f, 0.52f },
			{ 286.722f, 110.083f, 0.52f }, { 284.298f, 111.367f, 0.52f },
			{ 281.909f, 112.679f, 0.53f }, { 279.556f, 114.017f, 0.53f },
			{ 277.240f, 115.381f, 0.53f }, { 274.961f, 116.771f, 0.54f },
			{ 272.721f, 118.186f, 0.54f }, { 270.519f, 119.627f, 0.54f },
			{ 268.356f, 121.092f, 0.55f }, { 266.234f, 122.580f, 0.55f },
			{ 264.152f, 124.093f, 0.55f }, { 262.112f, 125.628f, 0.56f },
			{ 260.114f, 127.187f, 0.56f }, { 258.158f, 128.767f, 0.56f },
			{ 256.246f, 130.369f, 0.57f }, { 254.377f, 131.992f, 0.57f },
			{ 252.553f, 133.636f, 0.58f }, { 250.773f, 135.300f, 0.58f },
			{ 249.039f, 136.984f, 0.58f }, { 247.351f, 138.687f, 0.59f },
			{ 245.710f, 140.409f, 0.59f }, { 244.115f, 142.149f, 0.60f },
			{ 242.568f, 143.907f, 0.60f }, { 241.069f, 145.681f, 0.60f },
			{ 239.619f, 147.472f, 0.61f }, { 238.217f, 149.280f, 0.61f },
			{ 236.865f, 151.102f, 0.62f }, { 235.562f, 152.940f, 0.62f },
			{ 234.309f, 154.792f, 0.63f }, { 233.107f, 156.657f, 0.63f },
			{ 231.956f, 158.536f, 0.63f }, { 230.855f, 160.428f, 0.64f },
			{ 229.807f, 162.331f, 0.64f }, { 228.810f, 164.246f, 0.65f },
			{ 227.865f, 166.172f, 0.65f }, { 226.973f, 168.108f, 0.66f },
			{ 226.133f, 170.054f, 0.66f }, { 225.347f, 172.009f, 0.67f },
			{ 224.613f, 173.973f, 0.67f }, { 223.933f, 175.944f, 0.67f },
			{ 223.307f, 177.923f, 0.68f }, { 222.735f, 179.909f, 0.68f },
			{ 222.216f, 181.900f, 0.69f }, { 221.752f, 183.897f, 0.69f },
			{ 221.342f, 185.900f, 0.70f }, { 220.986f, 187.906f, 0.70f },
			{ 220.685f, 189.916f, 0.71f }, { 220.438f, 191.929f, 0.71f },
			{ 220.247f, 193.945f, 0.72f }, { 220.110f, 195.962f, 0.72f },
			{ 220.027f, 197.981f, 0.73f }, { 220.000f, 200.000f, 0.73f },
			{ 220.027f, 202.019f, 0.74f }, { 220.110f, 204.038f, 0.74f },
			{ 220.247f, 206.055f, 0.74f }, { 220.438f, 208.071f, 0.75f },
			{ 220.685f, 210.084f, 0.75f }, { 220.986f, 212.094f, 0.76f },
			{ 221.342f, 214.100f, 0.76f }, { 221.752f, 216.103f, 0.77f },
			{ 222.216f, 218.100f, 0.77f }, { 222.735f, 220.091f, 0.78f },
			{ 223.307f, 222.077f, 0.78f }, { 223.933f, 224.056f, 0.79f },
			{ 224.613f, 226.027f, 0.79f }, { 225.347f, 227.991f, 0.80f },
			{ 226.133f, 229.946f, 0.80f }, { 226.973f, 231.892f, 0.80f },
			{ 227.865f, 233.828f, 0.81f }, { 228.810f, 235.754f, 0.81f },
			{ 229.807f, 237.669f, 0.82f }, { 230.855f, 239.572f, 0.82f },
			{ 231.956f, 241.464f, 0.83f }, { 233.107f, 243.343f, 0.83f },
			{ 234.309f, 245.208f, 0.84f }, { 235.562f, 247.060f, 0.84f },
			{ 236.865f, 248.898f, 0.84f }, { 238.217f, 250.720f, 0.85f },
			{ 239.619f, 252.528f, 0.85f }, { 241.069f, 254.319f, 0.86f },
			{ 242.568f, 256.093f, 0.86f }, { 244.115f, 257.851f, 0.87f },
			{ 245.710f, 259.591f, 0.87f }, { 247.351f, 261.313f, 0.87f },
			{ 249.039f, 263.016f, 0.88f }, { 250.773f, 264.700f, 0.88f },
			{ 252.553f, 266.364f, 0.89f }, { 254.377f, 268.008f, 0.89f },
			{ 256.246f, 269.631f, 0.89f }, { 258.158f, 271.233f, 0.90f },
			{ 260.114f, 272.813f, 0.90f }, { 262.112f, 274.372f, 0.90f },
			{ 264.152f, 275.907f, 0.91f }, { 266.234f, 277.420f, 0.91f },
			{ 268.356f, 278.908f, 0.91f }, { 270.519f, 280.373f, 0.92f },
			{ 272.721f, 281.814f, 0.92f }, { 274.961f, 283.229f, 0.92f },
			{ 277.240f, 284.619f, 0.93f }, { 279.556f, 285.983f, 0.93f },
			{ 281.909f, 287.321f, 0.93f }, { 284.298f, 288.633f, 0.94f },
			{ 286.722f, 289.917f, 0.94f }, { 289.181f, 291.174f, 0.94f },
			{ 291.673f, 292.404f, 0.95f }, { 294.199f, 293.605f, 0.95f },
			{ 296.756f, 294.777f, 0.95f }, { 299.345f, 295.921f, 0.95f },
			{ 301.965f, 297.036f, 0.96f }, { 304.615f, 298.121f, 0.96f },
			{ 307.293f, 299.176f, 0.96f }, { 310.000f, 300.201f, 0.96f },
			{ 312.734f, 301.195f, 0.97f }, { 315.495f, 302.159f, 0.97f },
			{ 318.282f, 303.091f, 0.97f }, { 321.093f, 303.992f, 0.97f },
			{ 323.929f, 304.861f, 0.97f }, { 326.787f, 305.699f, 0.98f },
			{ 329.668f, 306.504f, 0.98f }, { 332.571f, 307.277f, 0.98f },
			{ 335.494f, 308.017f, 0.98f }, { 338.436f, 308.724f, 0.98f },
			{ 341.398f, 309.398f, 0.99f }, { 344.377f, 310.039f, 0.99f },
			{ 347.373f, 310.646f, 0.99f }, { 350.385f, 311.220f, 0.99f },
			{ 353.413f, 311.759f, 0.99f }, { 356.454f, 312.265f, 0.99f },
			{ 359.509f, 312.736f, 0.99f }, { 362.576f, 313.173f, 0.99f },
			{ 365.654f, 313.576f, 1.00f }, { 368.743f, 313.944f, 1.00f },
			{ 371.842f, 314.277f, 1.00f }, { 374.949f, 314.576f, 1.00f },
			{ 378.064f, 314.839f, 1.00f }, { 381.185f, 315.068f, 1.00f },
			{ 384.312f, 315.261f, 1.00f }, { 387.444f, 315.420f, 1.00f },
			{ 390.580f, 315.543f, 1.00f }, { 393.718f, 315.631f, 1.00f },
			{ 396.859f, 315.684f, 1.00f } };

	/**
	 * Unlocked and locked artwork for maps 0 to 3, picked per map by comparing its index with
	 * maxIndex.
	 */
	private int[] selectImage = { 4, 5, 6, 7 };
	private int[] lockedImage = { 8, 9, 10, 11 };
	/**
	 * Id of the touch pointer that owns the carousel drag, or -1 when none is tracked; events from
	 * other pointers are ignored while it is set.
	 */
	private int teIndex = -1;
	/**
	 * Cells are reordered by SortComparator after each move, so list position is draw order, not
	 * map index; use cell.index to identify a map.
	 */
	private ArrayList<SelectCell> cellList = new ArrayList<SelectCell>(4);
	/**
	 * Current carousel rotation as an index into position; cell k sits at roteNum + k*90, wrapped.
	 */
	private int roteNum;
	/**
	 * Map the level grid shows; set by a snap or by tapping an unlocked cell, and drawn at full
	 * opacity in the carousel.
	 */
	private int selectIndex;
	/**
	 * Rotation mapLogic eases roteNum toward: a multiple of 90 from 0 to 360 after a snap, equal
	 * to roteNum during a drag.
	 */
	private int toRoteNum;
	private SortComparator sortComparator;
	/**
	 * Touch x of the last applied drag step; set on touch-down and advanced only when a step is
	 * applied.
	 */
	private JPoint startPoint;
	/**
	 * Overlay alpha for the fade-in while lightState is 2.
	 */
	private int alpha;

	public GameMenuScene() {
		cloud = new int[10][5];
		cloudScale = new float[cloud.length];
		imageAsPNG = new ArrayList<Integer>();
	}

	/**
	 * Picks the quarter turn nearest roteNum as the snap target, and the map that will face front
	 * there. Distances are taken to 0, 90, 180, 270 and 360; the strict > keeps the lower target
	 * on a tie, so 45 snaps to 0. Example: roteNum 200 gives distances 200, 110, 20, 70, 160, so
	 * toRoteNum becomes 180.
	 */
	private void checkToRoteNum() {
		int[] distances = { Math.abs(roteNum), Math.abs(roteNum - 90),
				Math.abs(roteNum - 180), Math.abs(roteNum - 270),
				Math.abs(roteNum - 360) };
		int index = 0;
		int minDistance = distances[0];
		for (int i = 1; i < distances.length; i++) {
			if (minDistance > distances[i]) {
				minDistance = distances[i];
				index = i;
			}
		}
		toRoteNum = index * 90;
		// At rotation r the front entry 0 holds the cell with r + k*90 wrapping to 0, so a 90 turn
		// brings map 3 forward and a 270 turn map 1; 180 keeps map 2 and 360 matches 0.
		if (index == 4) {
			index = 0;
		} else if (index == 1) {
			index = 3;
		} else if (index == 3) {
			index = 1;
		}
		this.selectIndex = index;
	}

	/**
	 * Builds the About layer now and, one second later on a Timer thread, the three gift layers,
	 * the More and About buttons and any gift buttons whose layer has ifBuy 0. With a nonzero
	 * akNum the main gift layer is built with it and shown at once unless bought; with akNum 0 it
	 * is built with 1 and waits for its button.
	 */
	private void initPopups() {
		aboutLayer = new AboutLayer();
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				if (GameMainActivity.akNum == 0) {
					gpl = new GiftPackageLayer(false, 1);
				} else {
					gpl = new GiftPackageLayer(false, GameMainActivity.akNum);
				}
				gpl1 = new GiftPackageLayer(false, 2);
				gpl2 = new GiftPackageLayer(false, 3);
				btnMore = new JJButton(Pic.imageSrcs(225));
				btnMore.setPosition(640, 410);
				btnAbout = new JJButton(Pic.imageSrcs(226));
				btnAbout.setPosition(710, 410);
				if (gpl.ifBuy == 0) {
					giftPackageButton = new JJButton(Pic.imageSrcs(803));
					giftPackageButton.setPosition(35, 350);
				}
				if (gpl1.ifBuy == 0) {
					giftPackageButton1 = new JJButton(Pic.imageSrcs(816));
					giftPackageButton1.setPosition(20, 20);
				}
				if (gpl2.ifBuy == 0) {
					giftPackageButton2 = new JJButton(Pic.imageSrcs(815));
					giftPackageButton2.setPosition(20, 20);
				}
				if (GameMainActivity.akNum != 0 && gpl.ifBuy == 0) {
					gpl.show();
				}
				this.cancel();
			}
		}, 1000);
	}

	/**
	 * Loads the eight level buttons with the stars of map selectIndex, reading row selectIndex of
	 * getLevelStars; the two nested loops only walk j from 0 to 7. Needs layerSelectButn from
	 * loadingImage.
	 */
	private void initData() {
		int[][] levelStars = DB.db.getLevelStars();
		int j = 0;
		for (int i = 0; i < 2; i++) {
			for (int ii = 0; ii < 4; ii++) {
				layerSelectButn[j].setLevel(levelStars[selectIndex][j]);
				j++;
			}
		}
	}

	/**
	 * Level grid input. While gpl2's status is anything but 4 the layer takes the event alone;
	 * otherwise the gift button, back, shop and each level button see it in turn, and a keyAction
	 * result of 3 triggers the action.
	 */
	private void layerKeyAction(TouchEvent e) {
		if (gpl2.status != 4) {
			gpl2.keyAction(e);
		} else {
			if (GameMainActivity.akNum == 0 && gpl2.ifBuy == 0
					&& giftPackageButton2 != null) {
				if (giftPackageButton2.keyAction(e) == 3) {
					gpl2.show();
				}
			}
			switch (backButton.keyAction(e)) {
			case 3:
				MuAuPlayer.muaup.aupStart(MUAU.button);
				setMenuStatus(MenuStatus.TOP_MAP);
				break;
			}
			switch (shopButton.keyAction(e)) {
			case 3:
				// 商店
				MuAuPlayer.muaup.aupStart(MUAU.button);
				GameMainActivity.activity.changeView(2);
				break;
			}
			for (int i = 0; i < layerSelectButn.length; i++) {
				switch (layerSelectButn[i].keyAction(e)) {
				case 3:
					// A result of 3 from a button whose isEnable is false is dropped without
					// sound.
					if (layerSelectButn[i].isEnable) {
						MuAuPlayer.muaup.aupStart(MUAU.selLayer);
						GameData.mapTypeIndex = selectIndex;
						GameData.mapSelectIndex = i;
						// Levels are numbered eight per map, so map 2, slot 5 gives index 21.
						GameData.mapIndex = selectIndex * 8 + i;
						GameMainActivity.activity.changeView(1);
						// Returning keeps later level buttons from seeing the event after the view
						// changes.
						return;
					}
					break;
				}
			}
		}
	}

	/**
	 * Loads this scene's images, then builds each control that does not depend on gift status. The
	 * start button is deferred one second on a Timer and picks its art from akNum, so it is null
	 * for that second. Map cells are locked or unlocked from the stored stars and placed on the
	 * track at the current roteNum.
	 */
	private void loadingImage() {
		int[] imageNumsPNG = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 36, 37, 38,
				43, 151, 152, 153, 154, 183, 184, 185, 186, 187, 209, 210, 214,
				216, 217, 218, 219, 220, 221, 222, 223, 224, 225, 226, 227,
				600, 601, 800, 801, 802, 803, 804, 805, 806, 807, 808, 809,
				810, 811, 815, 816, 817, 818, 819, 820, 821, 822 };
		// Clearing first keeps a reload from listing ids twice.
		imageAsPNG.clear();
		for (int ii = 0; ii < imageNumsPNG.length; ii++) {
			imageAsPNG.add(imageNumsPNG[ii]);
		}
		Pic.loadImage(imageAsPNG);
		menuSetButton = new MenuSetButton();
		lBackButton = new JJButton(Pic.imageSrcs(216),
				Pic.imageSrcs(217));
		lBackButton.setPosition(662, 54);
		backButton = new JJButton(Pic.imageSrcs(2), Pic.imageSrcs(3));
		backButton.setPosition(7, 406);
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				if (GameMainActivity.akNum != 0) {
					startButton = new JJButton(Pic.imageSrcs(214),
							Pic.imageSrcs(214));
					startButton.setPosition(336, 188);
				} else {
					startButton = new JJButton(Pic.imageSrcs(601),
							Pic.imageSrcs(601));
					startButton.setPosition(336, 188);
				}
				this.cancel();
			}
		}, 1000);
		shopButton = new ImagesButton(13, 93, 91);
		shopButton.setPosition(709, 390, 0, 0);
		// 音量控制
		musicButton = new MusicButton();
		musicButton.setPosition(380, 160);
		effButton = new SoundButton();
		effButton.setPosition(380, 290);
		// 选择等级
		layerSelectButn = new LayerSelect[8];
		// Example: if only the first two rows have a first entry above -1, maxIndex ends at 1 and
		// maps 0 and 1 are unlocked.
		maxIndex = -1;
		int[][] levelStars = DB.db.getLevelStars();
		for (int[] ins : levelStars) {
			if (ins[0] > -1)
				maxIndex++;
		}
		int j = 0;
		for (int i2 = 0; i2 < 2; i2++) {
			// Two rows of four: level id is row*4+col+1, x is col*146+130, y is row*155+93; row 1,
			// col 2 is level 7 at (422, 248).
			int h = i2 * 155 + 93;
			for (int ii = 0; ii < 4; ii++) {
				layerSelectButn[j] = new LayerSelect(i2 * 4 + ii + 1, ii * 146 + 130,
						h);
				j++;
			}
		}
		// 选择地图
		for (int j2 = 0; j2 < selectImage.length; j2++) {
			Bitmap bitmap = null;
			boolean isLock = false;
			if (j2 <= maxIndex) {
				bitmap = Pic.imageSrcs(selectImage[j2]);
				isLock = false;
			} else {
				bitmap = Pic.imageSrcs(lockedImage[j2]);
				isLock = true;
			}
			// Each cell starts a quarter turn further round; the two loops wrap the index in
			// either direction.
			int index = roteNum + j2 * 90;
			while (index >= position.length) {
				index -= position.length;
			}
			while (index < 0) {
				index += position.length;
			}
			SelectCell cell = new SelectCell(bitmap, j2, isLock);
			cell.setPosition(position[index][0], position[index][1],
					position[index][2]);
			cellList.add(cell);
		}
		sortComparator = new SortComparator();
	}

	/**
	 * Carousel input. While gpl1's status is not 4 only that layer sees the event. Otherwise back
	 * returns to the main menu; failing that, cells, shop and the drag tracker get the event in
	 * that order, and tapping an unlocked cell leaves the labelled block at once so the drag code
	 * does not act on the same event.
	 */
	private void mapKeyAction(TouchEvent e) {
		if (gpl1.status != 4) {
			gpl1.keyAction(e);
		} else {
			if (GameMainActivity.akNum == 0 && gpl1.ifBuy == 0
					&& giftPackageButton1 != null) {
				if (giftPackageButton1.keyAction(e) == 3) {
					gpl1.show();
				}
			}
			breakout: {
				switch (backButton.keyAction(e)) {
				case 3:
					MuAuPlayer.muaup.aupStart(MUAU.button);
					setMenuStatus(MenuStatus.MENU_NONE);
					break;
				default:
					for (SelectCell cell : cellList) {
						switch (cell.keyAction(e)) {
						case 3:
							// continue resumes the cell loop, so a tap that ends a drag selects
							// nothing.
							if(isMove){
								continue;
							}
							MuAuPlayer.muaup.aupStart(MUAU.button);
							if(!cell.isLock){
								// The level screen is the tapped map's, wherever it stands.
								selectIndex = cell.index;
								setMenuStatus(MenuStatus.MENU_TOP);
								break breakout;
							}
							// A locked cell only plays the sound; this break leaves the inner
							// switch and the loop goes on.
							break;
						}
					}
					switch (shopButton.keyAction(e)) {
					case 3:
						// 商店
						MuAuPlayer.muaup.aupStart(MUAU.button);
						GameMainActivity.activity.changeView(2);
						break;
					}
					switch (teIndex) {
					case -1:
						// Event types 0, 1 and 2 are handled as press, lift and move.
						switch (e.getEventTye()) {
						case 0:
							teIndex = e.touchIndex;
							startPoint = new JPoint(e.point.x, e.point.y);
							isMove = false;
							break;
						}
						break;
					default:
						if (teIndex == e.touchIndex) {
							switch (e.getEventTye()) {
							case 1:
								teIndex = -1;
								// Lifting ends the drag: start the overlay fade and set a snap
								// target for mapLogic.
								setLightState(2);
								checkToRoteNum();
								break;
							case 2:
								float x = e.point.x - startPoint.x;
								// Moves of 10 pixels or less are not applied and startPoint stays
								// put, so small moves add up until one crosses the threshold. 800
								// pixels map to 360 steps: a 20-pixel step adds 9, an 11-pixel
								// step adds 4 after truncation.
								if (x > 10 || x < -10) {
									isMove = true;
									roteNum += (int) (360 * x / 800f);
									while (roteNum >= position.length) {
										roteNum -= position.length;
									}
									while (roteNum < 0) {
										roteNum += position.length;
									}
									// Keeping the target equal to roteNum stops mapLogic from
									// pulling the carousel back mid-drag.
									toRoteNum = roteNum;
									startPoint.x = e.point.x;
									//roteNum按钮和圆盘位置都要变
									for (SelectCell cell : cellList) {
										int index = roteNum + cell.index * 90;
										while (index >= position.length) {
											index -= position.length;
										}
										while (index < 0) {
											index += position.length;
										}
										cell.setPosition(position[index][0],
												position[index][1],
												position[index][2]);
									}
									// Re-sorting after repositioning keeps draw order in step with
									// the new positions.
									Collections
											.sort(cellList, sortComparator);
									// State 1 hides the highlight overlay while the carousel
									// moves.
									setLightState(1);
								}
								break;
							}
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Eases roteNum toward toRoteNum by a tenth of the gap each frame, at least 5, never
	 * overshooting. Example: from 200 to 180 it goes 195, 190, 185, 180; a gap of 100 takes a step
	 * of 10. Cells are laid out and re-sorted on each frame that had a gap.
	 */
	private void mapLogic() {
		// gap is taken before the step, so the frame that reaches the target still lays out the
		// cells again.
		int gap = roteNum - toRoteNum;
		if (gap > 0) {
			int step = gap / 10;
			if (step < 5) {
				step = 5;
			}
			roteNum -= step;
			if (roteNum < toRoteNum) {
				roteNum = toRoteNum;
			}
		} else if (gap < 0) {
			int step = gap / 10;
			if (step > -5) {
				step = -5;
			}
			roteNum -= step;
			if (roteNum > toRoteNum) {
				roteNum = toRoteNum;
			}
		}
		if (gap != 0) {
			for (SelectCell cell : cellList) {
				int index = roteNum + cell.index * 90;
				while (index >= position.length) {
					index -= position.length;
				}
				while (index < 0) {
					index += position.length;
				}
				cell.setPosition(position[index][0], position[index][1],
						position[index][2]);
			}
			Collections.sort(cellList, sortComparator);
		}
	}

	/**
	 * Level grid: backgrounds, the eight level buttons, back and shop, then gpl2's button and
	 * layer when its ifBuy is 0; the layer is drawn last so it covers the grid.
	 */
	private void paintLayerSelect(Canvas g, Paint p) {
		// 背景底图
		g.drawBitmap(Pic.imageSrcs(0), 0, 0, p);
		g.drawBitmap(Pic.imageSrcs(223), 0, 0, p);
		g.drawBitmap(Pic.imageSrcs(224), 340, 10, p);
		// 选择
		for (int i = 0; i < layerSelectButn.length; i++) {
			layerSelectButn[i].paint(g, p);
		}
		backButton.paint(g, p);
		shopButton.paintX(g, p);
		if (GameMainActivity.akNum == 0 && gpl2.ifBuy == 0) {
			giftPackageButton2.paint(g, p);
		}
		if (gpl2.ifBuy == 0) {
			gpl2.paint(g, p);
		}
	}

	/**
	 * Map carousel: cells in sorted list order with only the map matching selectIndex at full
	 * opacity, then the highlight overlay chosen by lightState, the buttons and gpl1.
	 */
	private void paintMapSelect(Canvas g, Paint p) {
		g.drawBitmap(Pic.imageSrcs(0), 0, 0, p);
		for (SelectCell cell : cellList) {
			if (cell.index == selectIndex) {
				cell.paint(g, p);
			} else {
				// Alpha is put back to 255 right after, since the same Paint is used by each later
				// draw.
				p.setAlpha(100);
				cell.paint(g, p);
				p.setAlpha(255);
			}
		}
		switch (lightState) {
		case 0:
			g.drawBitmap(Pic.imageSrcs(1), 380, 155, p);
			g.drawBitmap(Pic.imageSrcs(12), 224, 0, p);
			break;
		// Fade-in after a snap. setLightState(2) sets alpha to 150, so the overlay draws at 150, 200
		// and 250, and then lightState drops to 0. State 1, set while dragging, draws no overlay.
		case 2:
			p.setAlpha(alpha);
			alpha+=50;
			if(alpha>=255){
				setLightState(0);
			}
			g.drawBitmap(Pic.imageSrcs(1), 380, 155, p);
			g.drawBitmap(Pic.imageSrcs(12), 224, 0, p);
			p.setAlpha(255);
			break;
		}
		backButton.paint(g, p);
		shopButton.paintX(g, p);
		if (GameMainActivity.akNum == 0 && gpl1.ifBuy == 0) {
			giftPackageButton1.paint(g, p);
		}
		if (gpl1.ifBuy == 0) {
			gpl1.paint(g, p);
		}
	}

	/**
	 * Main menu: background picked by akNum, then the start and settings buttons, the gift, More
	 * and About controls, the About layer and finally gpl on top.
	 */
	private void paintMenu(Canvas g, Paint p) {
		// 背景图
		if (GameMainActivity.akNum != 0) {
			g.drawBitmap(Pic.imageSrcs(14), 0, 0, p);
		} else {
			g.drawBitmap(Pic.imageSrcs(600), 0, 0, p);
		}
		if (startButton != null) {
			startButton.paint(g, p);
		}
		menuSetButton.paint(g, p);
		// The gift layer and the More, About and gift buttons come from initPopups's Timer.
		if (GameMainActivity.akNum == 0 && gpl != null && gpl.ifBuy == 0
				&& giftPackageButton != null) {
			giftPackageButton.paint(g, p);
		}
		if (btnMore != null) {
			btnMore.paint(g, p);
		}
		if (btnAbout != null) {
			btnAbout.paint(g, p);
		}
		if (aboutLayer != null) {
			aboutLayer.paint(g, p);
		}
		if (gpl != null && gpl.ifBuy == 0) {
			gpl.paint(g, p);
		}
		if (false) {
			delay = System.currentTimeMillis();
		}
	}

	/**
	 * State of the fading tip drawn by paint: tipTimeo ends it, tTimo paces its steps and tipIndex
	 * indexes GameData.alpha.
	 */
	private float tipTimeo;
	private float tTimo;
	private boolean isTip;
	private int tipIndex;
	private boolean isTipShow;
	private long delay;
	/**
	 * 0 shows the highlight overlay, 1 hides it, 2 fades it in; see setLightState.
	 */
	private int lightState;

	/**
	 * Ends the tip once 2.1 time units have passed since showTip. Every 0.05 units tipIndex moves
	 * one step: up through GameData.alpha while the image shows, then, hidden, back down to 0
	 * where it shows again. With five alpha values the image draws at indices 0 to 4, about 0.25
	 * units, before hiding.
	 */
	private void runTip(float d) {
		tipTimeo += d;
		if (tipTimeo >= 2.1f) {
			isTip = false;
		}
		if (isTip) {
			tTimo += d;
			if (tTimo >= 0.05f) {
				tTimo = 0;
				if (isTipShow) {
					tipIndex += 1;
					if (tipIndex >= GameData.alpha.length) {
						tipIndex = GameData.alpha.length - 1;
						isTipShow = false;
					}
				} else {
					tipIndex -= 1;
					if (tipIndex < 0) {
						tipIndex = 0;
						isTipShow = true;
					}
				}
			}
		}
	}

	/**
	 * Restarts the tip from the first alpha value; logicRun then advances it while isTip holds.
	 */
	private void showTip() {
		tipTimeo = 0;
		tipIndex = 0;
		isTipShow = true;
		isTip = true;
	}

	@Override
	public void disingData() {
		Pic.disImage(imageAsPNG);
	}

	@Override
	public void keyAction(TouchEvent e) {
		switch (GameControl.menu_status) {
		case MENU_ABOUT:
			musicButton.keyAction(e);
			effButton.keyAction(e);
			switch (lBackButton.keyAction(e)) {
			case 3:
				MuAuPlayer.muaup.aupStart(MUAU.button);
				setMenuStatus(MenuStatus.MENU_NONE);
				break;
			}
			return;
		case MENU_TOP:
			layerKeyAction(e);
			break;
		case TOP_MAP:
			mapKeyAction(e);
			break;
		case MENU_NONE:
			if (aboutLayer.status != 4) {
				aboutLayer.keyAction(e);
				break;
			}
			if (gpl != null && gpl.status != 4) {
				gpl.keyAction(e);
			} else {
				switch (e.getEventTye()) {
				case 0:
					// Left arrow zone on touch-down: x between 177 and 266, y between 360 and 461;
					// menuIndex steps back with wraparound, so 0 becomes 1 with two entries.
					if (e.point.x < 266 && e.point.x > 177 && e.point.y < 461
							&& e.point.y > 360) {
						MuAuPlayer.muaup.aupStart(MUAU.button);
						menuIndex--;
						if (menuIndex < 0) {
							menuIndex += imgIndex.length;
						}
					} else if (e.point.x < 615 && e.point.x > 509
							&& e.point.y < 461 && e.point.y > 360) {
						MuAuPlayer.muaup.aupStart(MUAU.button);
						menuIndex++;
						if (menuIndex >= imgIndex.length) {
							menuIndex -= imgIndex.length;
						}
					}
					break;
				}
				if (startButton != null) {
					switch (startButton.keyAction(e)) {
					case 3:
						MuAuPlayer.muaup.aupStart(MUAU.button);
						// menuIndex 0 opens the map carousel and 1 finishes the activity.
						switch (menuIndex) {
						case 0:
							setMenuStatus(MenuStatus.TOP_MAP);
							break;
						case 1:
							GameMainActivity.activity.finish();
							break;
						case 2:
							setMenuStatus(MenuStatus.MENU_ABOUT);
							break;
						}
						break;
					}
				}
				if (GameMainActivity.akNum == 0 && gpl != null && gpl.ifBuy == 0
						&& giftPackageButton != null) {
					if (giftPackageButton.keyAction(e) == 3) {
						gpl.show();
					}
				}
				if (btnAbout != null) {
					if (btnAbout.keyAction(e) == 3) {
						aboutLayer.show();
					}
				}
				if (btnMore != null) {
					if (btnMore.keyAction(e) == 3) {
						// Message 12 carries this scene as its object to the activity's handler.
						GameMainActivity.mHandler.obtainMessage(12, this).sendToTarget();
					}
				}
				switch (menuSetButton.keyAction(e)) {
				case 3:
					GameMainActivity.activity.changeView(3);
					break;
				}
			}
			break;
		default:
		}
	}

	@Override
	public void loadingData() {
		loadingImage();
		initData();
		teIndex = -1;
		eyeIndex0 = 18 + 11;
		initPopups();
	}

	@Override
	public void logicRun(float time) {
		switch (GameControl.menu_status) {
		case TOP_MAP:
			mapLogic();
			break;
		}
		if (isTip) {
			runTip(time);
		}
	}

	@Override
	public void paint(Canvas g, Paint p) {
		switch (GameControl.menu_status) {
		case MENU_NONE:
			paintMenu(g, p);
			break;
		case MENU_ABOUT:
			g.drawBitmap(Pic.imageSrcs(218), 0, 0, p);
			musicButton.paint(g, p);
			effButton.paint(g, p);
			lBackButton.paint(g, p);
			break;
		case MENU_TOP:
			paintLayerSelect(g, p);
			break;
		case TOP_MAP:
			paintMapSelect(g, p);
			break;
		}
		// 提示
		if (isTip) {
			g.drawBitmap(Pic.imageSrcs(210), 142, 179, p);
			if (isTipShow) {
				p.setAlpha(GameData.alpha[tipIndex]);
				g.drawBitmap(Pic.imageSrcs(209), 244, 200, p);
				p.setAlpha(255);
			}
		}
		ShareCtrl.sc.paintTransitionUI(g, p);
	}

	/**
	 * State 2 plays the change sound and restarts the fade at alpha 150, which paintMapSelect
	 * raises by 50 per frame.
	 */
	public void setLightState(int lightState) {
		this.lightState = lightState;
		switch (lightState) {
		case 2:
			MuAuPlayer.muaup.aupStart(MUAU.changeScreen);
			alpha = 150;
		}
	}
	
	/**
	 * Changes mode and plays the transition. TOP_MAP drops any tracked drag pointer; MENU_TOP
	 * reloads stars for selectIndex, so callers set selectIndex first; MENU_NONE calls
	 * menuSetButton.initMenu.
	 */
	public void setMenuStatus(MenuStatus ms) {
		GameControl.menu_status = ms;
		switch (ms) {
		case TOP_MAP:
			teIndex = -1;
			break;
		case MENU_TOP:
			initData();
			break;
		case MENU_NONE:
			eyeIndex0 = 18;
			menuSetButton.initMenu();
			break;
		}
		ShareCtrl.sc.playTransitionUI();
	}
}
