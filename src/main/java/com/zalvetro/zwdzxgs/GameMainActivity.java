/*
 * Hosts the frame loop's view and switches screens through a loading scene. changeView picks the
 * next scene and prepares a worker thread, and the loading scene's first frame starts it. The
 * worker frees the old scene and loads the new one, and showView then swaps it in. Purchases
 * arrive as messages on the main looper, each carrying the object that receives the grant.
 */
package com.zalvetro.zwdzxgs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.gameFrame.controller.GameDirector;
import com.gameFrame.controller.IScene;
import com.mfplay.pbak.egame.R;
import com.store.PayService;
import com.zalvetro.control.GameControl;
import com.zalvetro.object.ui.BuyGameLayer;
import com.zalvetro.object.ui.GiftPackageLayer;
import com.zalvetro.object.ui.PropPackageLayer;
import com.zalvetro.object.ui.ReliveEff;
import com.zalvetro.object.ui.ShopLayer;
import com.zalvetro.scenes.GameMenuScene;
import com.zalvetro.scenes.GameScene;
import com.zalvetro.scenes.HelpScene;
import com.zalvetro.scenes.LoadingScene;
import com.zalvetro.scenes.ShopScene;
import com.zalvetro.sound.MuAuPlayer;

/**
 * The launcher: puts the frame loop on screen, switches the views and takes the purchases.
 */
public class GameMainActivity extends Activity {
	public static GameMainActivity activity;
	/** Which offers the game makes: 0 the gift buttons, 1 to 3 that gift pack opens by itself. */
	public static int akNum;
	/** Purchases and the More button, on the main looper. */
	public static Handler mHandler;
	public volatile boolean isLoading;
	private LoadingScene loadingScene;
	/** The scene of the current view, shown or loading. */
	private IScene scene;
	/** Loaded and waiting for showView. */
	private IScene loadedScene;
	/** Loads the next view; started by the loading screen's first frame. */
	private volatile Thread loader;
	private int view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		akNum = getResources().getInteger(R.integer.ak_num);
		// Bound to the main looper, so buy runs on the UI thread whichever thread sends the
		// message.
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				buy(msg);
			}
		};
		setContentView(GameDirector.shareDirector().getView(this));
		MuAuPlayer.muaup.loadAudioData();
		loadingScene = new LoadingScene() {
			@Override
			public void logicRun(float f) {
				// The frame that called changeView has ended here, so the old scene no longer
				// runs while the loader frees it.
				Thread t = loader;
				if (t != null) {
					// Clearing the field before start means a later frame can never start the same
					// Thread again, which would throw.
					loader = null;
					t.start();
				}
				super.logicRun(f);
			}
		};
		// The first view is the menu; with no old scene, nothing is freed.
		changeView(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameDirector.shareDirector().start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameDirector.shareDirector().stop();
		// The scene may still be the loading scene if the pause comes in the middle of a load.
		GameDirector.shareDirector().getScene().onPause();
	}

	/**
	 * 0 menu, 1 game, 2 shop, 3 help. Shows the loading screen at once; the old scene is freed and
	 * the new one loaded on a worker thread, and showView puts it on screen.
	 */
	public void changeView(final int view) {
		final IScene old = scene;
		switch (view) {
		case 1:
			scene = new GameScene();
			break;
		case 2:
			scene = new ShopScene();
			break;
		case 3:
			scene = new HelpScene();
			break;
		// Any other number shows the menu, but this.view keeps the number that was given.
		default:
			scene = new GameMenuScene();
			break;
		}
		final IScene next = scene;
		// Stores the view being left; for example, going from the menu to the shop stores 0.
		GameControl.lastShowView = this.view;
		this.view = view;
		isLoading = true;
		GameDirector.shareDirector().setScene(loadingScene);
		loadingScene.show();
		loader = new Thread() {
			@Override
			public void run() {
				if (old != null) {
					old.disingData();
				}
				next.loadingData();
				// The menu builds its buttons and gift layers on a Timer one second after loading.
				if (view == 0) {
					try {
						// The 1.5 s wait outlasts the menu's one-second Timer, so its buttons
						// exist before the menu shows. An interrupt only cuts the wait short.
						Thread.sleep(1500);
					} catch (InterruptedException e) {
					}
				}
				loadedScene = next;
				// loadedScene is written before the volatile isLoading clears, so a thread that
				// reads isLoading as false then sees the scene.
				isLoading = false;
			}
		};
	}

	/** Puts the loaded scene on screen, once; the loading screen calls it every frame until then. */
	public void showView() {
		IScene s = loadedScene;
		if (s != null) {
			// Cleared first, so later frames find null and the scene is shown only once.
			loadedScene = null;
			GameDirector.shareDirector().setScene(s);
			s.show();
			// GameScene starts the battle track itself.
			if (view != 1) {
				MuAuPlayer.muaup.mupStart(0);
			}
		}
	}

	/** Asks the store; only a paid answer calls the grant the sender holds. */
	private void buy(Message msg) {
		// A menu sender means the More button, and no payment is asked for.
		if (msg.obj instanceof GameMenuScene) {
			PayService.moreGames(this);
			return;
		}
		if (!PayService.pay()) {
			Toast.makeText(this, R.string.pay_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		switch (msg.what) {
		case 0:
		case 1:
		case 2:
			((ShopLayer) msg.obj).buyProp(msg.what);
			break;
		case 11:
			((ReliveEff) msg.obj).buyMoney();
			break;
		case 12:
			((BuyGameLayer) msg.obj).buyGame();
			break;
		case 20:
		case 21:
		case 22:
			((PropPackageLayer) msg.obj).buyPropPackage();
			break;
		case 23:
		case 24:
		case 25:
			((GiftPackageLayer) msg.obj).buyGiftPackage();
			break;
		}
	}
}
