/*
 * An enemy that walks a waypoint path and has hit points and timed status effects. The constructor
 * places it on the current map's first waypoint and aims it at the second. Each frame, runX moves
 * it and runs status timers and burn damage, then starts the death action at 0 hp. beAttacked
 * lowers hp, queues a hit effect and may change status. paint draws the frame, a health bar that
 * fades after a hit, a bobbing select marker and the hit effects, removing them once dead.
 */
package com.zalvetro.object.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.T;
import com.gameFrame.eff.EffCtrl;
import com.gameFrame.util.M;
import com.zalvetro.object.data.GameData;
import com.zalvetro.object.data.MapData;
import com.zalvetro.object.sprite.bullets.HitEffect;
import com.zalvetro.object.ui.GameMapLayer;
import com.zalvetro.sound.MUAU;
import com.zalvetro.sound.MuAuPlayer;

import java.util.ArrayList;
import java.util.Iterator;

public class EnemySpx extends SpriteObject {
	private float hp;
	private float totalHp;
	public int value;
	public int status;
	private float speed = 2;
	private float burnTime;
	/**
	 * 0 hides the health bar, 1 shows it solid and 2 fades it out.
	 */
	private int showStatus;
	private float beActTime;
	private int alpha;
	/**
	 * Pixel width of the health bar fill, 72 at full hp; 30 hp of 120 gives 18.
	 */
	private float hpProp;
	private int lPosition_x;
	private int lPosition_y;
	private int fireLayer;
	private float duration;
	private float yoffTimeo;
	private int yOffIndex;
	private ArrayList<SpriteObject> beActEffect = new ArrayList<SpriteObject>(
			5);
	/**
	 * Kept by runX so paint can step the hit effects by the same frame time.
	 */
	private float dtTemp;

	public EnemySpx(int datIndex, int hp) {
		this.actionDatIndex = datIndex;
		this.totalHp = this.hp = hp;
		this.hpProp = 72f;
		// moveIndex starts at 0, so the path needs at least two waypoints; every waypoint's y is
		// shifted down by 10.
		map_x = MapData.getInit().path[GameData.mapIndex][moveIndex][0];
		map_y = MapData.getInit().path[GameData.mapIndex][moveIndex][1] + 10;
		moveIndex++;
		toX = MapData.getInit().path[GameData.mapIndex][moveIndex][0];
		toY = MapData.getInit().path[GameData.mapIndex][moveIndex][1] + 10;
		speed = MapData.getInit().moveSpeed[datIndex];
		isDead = false;
	}

	private float toX;
	private float toY;
	public int moveIndex;

	private void runMove(float dtTemp) {
		// A dying enemy (action status 3) stays where it fell.
		if (actionStatus == 3) {
			return;
		}
		// Every 0.1 s the bobbing index advances and wraps, driving the select marker offset in
		// paint.
		yoffTimeo += dtTemp;
		if (yoffTimeo > 0.1f) {
			yoffTimeo = 0;
			yOffIndex++;
			if (yOffIndex >= GameData.yOff.length) {
				yOffIndex = 0;
			}
		}
		// Each axis moves by the full span on its own and is clamped at the target, so diagonal
		// legs cover more distance per frame; speed 60 at dt 0.05 gives 3 per axis.
		float span = speed * dtTemp;
		if (map_x < toX) {
			map_x += span;
			if (map_x > toX) {
				map_x = toX;
			}
		} else if (map_x > toX) {
			map_x -= span;
			if (map_x < toX) {
				map_x = toX;
			}
		}
		if (map_y < toY) {
			map_y += span;
			if (map_y > toY) {
				map_y = toY;
			}
		} else if (map_y > toY) {
			map_y -= span;
			if (map_y < toY) {
				map_y = toY;
			}
		}

		// Exact equality is reached because the clamping above snaps each coordinate to the
		// target.
		if (map_x == toX && map_y == toY) {
			moveIndex++;
			if (moveIndex >= MapData.getInit().path[GameData.mapIndex].length) {
				// Passing the last waypoint damages the map layer with this enemy's type and marks
				// the enemy dead instead of dying.
				moveIndex = -1;
				GameMapLayer.mLayer.beAttacked(actionDatIndex);
				isDead = true;
			} else {
				toX = MapData.getInit().path[GameData.mapIndex][moveIndex][0];
				toY = MapData.getInit().path[GameData.mapIndex][moveIndex][1] + 10;
			}
		}
	}

	@Override
	public void beAttacked(float attack, int actType) {
		super.beAttacked(attack, actType);
		hp -= attack;
		// When hp goes below zero, the hit effect and status change are skipped; at exactly 0 hp
		// they still happen.
		if (hp < 0) {
			hp = 0;
		} else {
			// Effects and status changes are applied only when absX/absY lies in the 900x580 area
			// starting at (-50,0).
			if (M.m.isInRect(absX, absY, -50, 0, 900, 580)) {
				HitEffect bee = null;
				switch (actType) {
				case 0:
				case 5:
					bee = new HitEffect(5);
					break;
				case 1:
					bee = new HitEffect(2);
					break;
				case 2:
				case 3:
				case 4:
					bee = new HitEffect(3);
					break;
				case 6:
					bee = new HitEffect(4);
					break;
				}
				if (bee != null) {
					beActEffect.add(bee);
				}
				// Type 1 slows (status 3), types 2 and 6 stop (status 1) and type 4 burns (status
				// 2).
				switch (actType) {
				case 1:
					setStatus(3);
					break;
				case 2:
				case 6:
					setStatus(1);
					break;
				case 4:
					setStatus(2);
					break;
				}
			}
		}
		// Every hit rescales the bar and restarts its solid display timer.
		hpProp = 72f * hp / totalHp;
		beActTime = 0;
		alpha = 255;
		showStatus = 1;
	}

	@Override
	public boolean isCollision(float x, float y, float radius) {
		return M.m.touchePoint(x, y, radius, map_x, map_y);
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		if (visible) {
			// Once the death action (action status 3) reports isLastFrame, the enemy is flagged
			// dead.
			if (isLastFrame && actionStatus == 3) {
				isDead = true;
			}
			// Each frame entry is a triple: an image id, then x and y offsets from obj_x/obj_y.
			int length = frameData[frameDataIndex][actionFrameIndex].length;
			for (int i = 0; i < length; i += 3) {
				xTemp = obj_x + frameData[frameDataIndex][actionFrameIndex][i + 1];
				yTemp = obj_y + frameData[frameDataIndex][actionFrameIndex][i + 2];
				T.TP.paintImageXCED(
						canvas,
						paint,
						EffCtrl.effc.images[EffCtrl.effc.imageIndex[frameData[frameDataIndex][actionFrameIndex][i]][0]],
						xTemp, yTemp, 0,
						EffCtrl.effc.imageIndex[frameData[frameDataIndex][actionFrameIndex][i]][1]);
			}
			switch (showStatus) {
			case 1:
				lPosition_x = obj_x - 45;
				lPosition_y = obj_y - 90;
				canvas.drawBitmap(MapData.getInit().hpBarBack, lPosition_x,
						lPosition_y, paint);
				canvas.save();
				// Clipping to hpProp pixels shows only the filled share of the bar.
				canvas.clipRect(lPosition_x, lPosition_y, lPosition_x
						+ hpProp, lPosition_y + 18);
				canvas.drawBitmap(MapData.getInit().hpBar, lPosition_x,
						lPosition_y, paint);
				canvas.restore();
				break;
			case 2:
				lPosition_x = obj_x - 45;
				lPosition_y = obj_y - 90;
				paint.setAlpha(alpha);
				canvas.drawBitmap(MapData.getInit().hpBarBack, lPosition_x,
						lPosition_y, paint);
				canvas.drawBitmap(MapData.getInit().hpBarBack, lPosition_x,
						lPosition_y, paint);
				canvas.save();
				canvas.clipRect(lPosition_x, lPosition_y, lPosition_x
						+ hpProp, lPosition_y + 18);
				canvas.drawBitmap(MapData.getInit().hpBar, lPosition_x,
						lPosition_y, paint);
				canvas.restore();
				paint.setAlpha(255);
				// Alpha drops 20 per paint, giving 11 draws from 255 down to 55 before the bar
				// hides.
				alpha -= 20;
				if (alpha < 50) {
					alpha = 255;
					showStatus = 0;
				}
				break;
			}
			if (isSelect) {
				lPosition_y = obj_y - 90;
				canvas.drawBitmap(
						MapData.getInit().selectBitmap,
						absX - 21,
						lPosition_y - 42 + GameData.yOff[yOffIndex], paint);
			}
			switch (beActEffect.size()) {
			case 0:
				break;
			default:
				// The iterator's remove drops finished effects while they are being stepped.
				Iterator<SpriteObject> ll = beActEffect.iterator();
				SpriteObject be;
				while (ll.hasNext()) {
					be = ll.next();
					be.setAbsXY(obj_x, obj_y + 40);
					be.runX(dtTemp);
					be.paintX(canvas, paint);
					if (be.isDead) {
						ll.remove();
					}
				}
				break;
			}
		}
	}

	private int xTemp;
	private int yTemp;

	@Override
	protected void refData4paintSpxAllinOne() {
		frameData = EffCtrl.effc.effStatus[this.actionDatIndex];
		actionStatusIndex = refActionFraIndex();
		frameDataIndex = actionStatusIndex;
	}

	public void setFireLayer(int fireLayer) {
		this.fireLayer = fireLayer;
	}

	public void setStatus(int s) {
		// Statuses are frozen once the enemy is dead or playing its death action.
		if (isDead || actionStatus == 3) {
			return;
		}
		// while in status 4 only a return to status 0 is accepted
		if (status == 4) {
			switch (s) {
			case 0:
				break;
			default:
				return;
			}
		}
		// burnTime resets only on entering burn from another status, so re-igniting keeps the
		// current tick timer.
		if (status != s) {
			switch (s) {
			case 2:
				burnTime = 0;
				break;
			}
		}

		status = s;
		// duration restarts on every call, so repeated hits extend a timed status.
		duration = 0;
		switch (status) {
		case 0:
			setActionStatus(0, Integer.MAX_VALUE);
			break;
		case 1:
			setActionStatus(2, Integer.MAX_VALUE);
			break;
		case 2:
			setActionStatus(1, Integer.MAX_VALUE);
			break;
		case 3:
			setActionStatus(4, Integer.MAX_VALUE);
			break;
		case 4:
			setActionStatus(5, Integer.MAX_VALUE);
			break;
		}
	}

	@Override
	public void runX(float dtTemp) {
		super.runX(dtTemp);
		this.dtTemp = dtTemp;
		// Statuses 1 and 4 do not move, nor does a dying enemy.
		switch (status) {
		case 0:
		case 2:
			runMove(dtTemp);
			break;
		case 3:
			runMove(dtTemp * 0.5f);
			break;
		}
		// Status 1 ends after 2 s and statuses 2 and 3 after more than 5 s; status 4 has no timer
		// here and lasts until setStatus(0).
		switch (status) {
		case 1: {
			duration += dtTemp;
			if (duration >= 2) {
				setStatus(0);
			}
		}
			break;
		case 2:
		case 3: {
			duration += dtTemp;
			if (duration > 5) {
				setStatus(0);
			}
		}
			break;
		}
		switch (status) {
		case 2:
			burnTime += dtTemp;
			// Burning deals fireAct[fireLayer] damage each time more than 1 s has built up, and
			// shows the bar like a hit.
			if (burnTime > 1) {
				burnTime = 0;
				hp -= MapData.getInit().fireAct[fireLayer];
				hpProp = 72f * hp / totalHp;
				beActTime = 0;
				alpha = 255;
				showStatus = 1;
			}
			break;
		}
		if (hp <= 0) {
			hp = 0;
			// The death sound and action start once; afterwards actionStatus is 3 and this branch
			// does nothing.
			switch (actionStatus) {
			case 3:
				break;
			default:
				MuAuPlayer.muaup.aupStart(MUAU.enemyDie);
				setActionStatus(3, 1);
				break;
			}
		}
		// The bar stays solid for 1 s after the last hit, then paint fades it.
		switch (showStatus) {
		case 1:
			beActTime += dtTemp;
			if (beActTime > 1) {
				showStatus = 2;
				alpha = 255;
			}
			break;
		}
	}
}
