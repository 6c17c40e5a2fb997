/*
 * Plays looping background music through one MediaPlayer and short effects through a SoundPool,
 * shared through the static muaup instance. Effects work only between loadAudioData and
 * disAudioData, which switch auStatus between MUAU.LOAD and MUAU.DIS. soundIds maps each MUAU
 * effect key to its pool sound id, and streamIds keeps that key's last stream. PS.IS_SoundMU gates
 * music and PS.IS_SoundAU gates effects.
 */
package com.zalvetro.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.zalvetro.control.PS;
import com.zalvetro.zwdzxgs.GameMainActivity;
import com.mfplay.pbak.egame.R;

public class MuAuPlayer {
	public static MuAuPlayer muaup = new MuAuPlayer();// 唯一
	/** 音乐 */
	MediaPlayer musicPlayer;
	/** 音源 */
	SoundPool soundPool;
	/**
	 * Keyed by MUAU effect constant; it is null before loadAudioData and after disAudioData.
	 */
	SparseIntArray soundIds;
	/** The last stream each effect played on; pause, resume and stop take stream ids. */
	SparseIntArray streamIds = new SparseIntArray();
	private int auStatus = MUAU.DIS;
	public int curMusic = -1;

	/** 初始化 */
	public MuAuPlayer() {
		// Each construction replaces the shared instance, so muaup points to the newest player.
		muaup = this;
	}

	public void aupPauseAll() {
		// Only streams played since loadAudioData are listed; disAudioData clears them.
		int length = streamIds.size();
		for (int i = 0; i < length; i++)
			soundPool.pause(streamIds.valueAt(i));
	}

	/**
	 * Like aupPauseAll, this checks neither auStatus nor soundPool, so it relies on effects being
	 * loaded; with no streams recorded the loop does nothing.
	 */
	public void aupResumeAll() {
		int length = streamIds.size();
		for (int i = 0; i < length; i++)
			soundPool.resume(streamIds.valueAt(i));
	}

	/** 播放音效 */
	public void aupStart(int soundId) {
		// 编号,左音量,右音量,优先级,循环次数,速率
		if (auStatus == MUAU.LOAD && PS.IS_SoundAU && soundPool != null) {
			AudioManager am = (AudioManager) GameMainActivity.activity.getSystemService(Context.AUDIO_SERVICE);
			// Volume is the media stream's current level over its maximum, e.g. 9 of 15 gives 0.6
			// on both channels.
			float volume = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Overwrites the stored stream for this key, so after a second play of the same effect
			// only the newer stream can be paused or stopped.
			streamIds.put(soundId, soundPool.play(soundIds.get(soundId), volume, volume, 1, 0, 1.0f));
		}
	}

	/**
	 * An effect never played reads as stream id 0, the SparseIntArray default.
	 */
	public void aupPause(int soundId) {
		if (auStatus == MUAU.LOAD && soundPool != null)
			soundPool.pause(streamIds.get(soundId));
	}

	public void aupStopAll() {
		if (auStatus == MUAU.LOAD) {
			int length = streamIds.size();
			for (int i = 0; i < length; i++)
				soundPool.stop(streamIds.valueAt(i));
		}
	}

	/** 释放音效资源 */
	public void disAudioData() {
		// Streams are stopped before the pool is released, then every field is reset so
		// loadAudioData can build a fresh pool.
		if (auStatus == MUAU.LOAD) {
			aupStopAll();
			streamIds.clear();
			soundPool.release();
			soundPool = null;
			soundIds.clear();
			soundIds = null;
			auStatus = MUAU.DIS;
		}
	}

	/** 释放音乐资源 */
	public void disMusicData() {
		mupStop();
		musicPlayer = null;
	}

	/** 加载音效资源 */
	public void loadAudioData() {
		// Does nothing while effects are loaded, so repeated calls keep the existing pool.
		if (auStatus == MUAU.DIS) {
			// 创建音效对象
			soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 10);
			soundIds = new SparseIntArray();
			// 加载音效
			soundIds.put(MUAU.button, soundPool.load(GameMainActivity.activity, R.raw.butn, 1));
			soundIds.put(MUAU.changeScreen, soundPool.load(GameMainActivity.activity, R.raw.change_screen, 1));
			soundIds.put(MUAU.crop, soundPool.load(GameMainActivity.activity, R.raw.crop, 1));
			soundIds.put(MUAU.enemyDie, soundPool.load(GameMainActivity.activity, R.raw.enemy_dei, 1));
			soundIds.put(MUAU.failure, soundPool.load(GameMainActivity.activity, R.raw.failure, 1));
			soundIds.put(MUAU.hitObj, soundPool.load(GameMainActivity.activity, R.raw.hit_obj, 1));
			soundIds.put(MUAU.layerNum, soundPool.load(GameMainActivity.activity, R.raw.layer_num, 1));
			soundIds.put(MUAU.mine0, soundPool.load(GameMainActivity.activity, R.raw.mine0, 1));
			soundIds.put(MUAU.mine1, soundPool.load(GameMainActivity.activity, R.raw.mine1, 1));
			soundIds.put(MUAU.mine2, soundPool.load(GameMainActivity.activity, R.raw.mine2, 1));
			soundIds.put(MUAU.mine3, soundPool.load(GameMainActivity.activity, R.raw.mine3, 1));
			soundIds.put(MUAU.mine4, soundPool.load(GameMainActivity.activity, R.raw.mine4, 1));
			soundIds.put(MUAU.mine5, soundPool.load(GameMainActivity.activity, R.raw.mine5, 1));
			soundIds.put(MUAU.mine6, soundPool.load(GameMainActivity.activity, R.raw.mine6, 1));
			soundIds.put(MUAU.readyStart, soundPool.load(GameMainActivity.activity, R.raw.ready_start, 1));
			soundIds.put(MUAU.showEnemy, soundPool.load(GameMainActivity.activity, R.raw.s_enemy, 1));
			soundIds.put(MUAU.selLayer, soundPool.load(GameMainActivity.activity, R.raw.sel_layer, 1));
			soundIds.put(MUAU.sell, soundPool.load(GameMainActivity.activity, R.raw.sell, 1));
			soundIds.put(MUAU.showScreen, soundPool.load(GameMainActivity.activity, R.raw.show_screen, 1));
			soundIds.put(MUAU.successStar, soundPool.load(GameMainActivity.activity, R.raw.suc_star, 1));
			soundIds.put(MUAU.success, soundPool.load(GameMainActivity.activity, R.raw.success, 1));
			soundIds.put(MUAU.upgrade, soundPool.load(GameMainActivity.activity, R.raw.upgrade, 1));
			soundIds.put(MUAU.relive, soundPool.load(GameMainActivity.activity, R.raw.relive, 1));
			// SoundPool loads asynchronously, so an effect played right after this may not sound
			// yet.
			auStatus = MUAU.LOAD;
		}
	}

	/** 加载音乐资源 */
	public void loadMusicData(int curMusic) {
		// Rebuilds only for a new track or a dropped player, so asking again for the current track
		// keeps its position. curMusic must index MUAU.musics.
		if (this.curMusic != curMusic || musicPlayer == null) {
			mupStop();
			musicPlayer = null;
			this.curMusic = curMusic;
			// MediaPlayer.create returns a prepared player, so start can follow directly.
			musicPlayer = MediaPlayer.create(GameMainActivity.activity, MUAU.musics[this.curMusic]);
			musicPlayer.setLooping(true);// 设置循环播放
		}
	}

	/**
	 * Loads and starts only when music is enabled; a track already playing keeps running.
	 */
	public void mupStart(int curMusic) {
		if (PS.IS_SoundMU) {
			loadMusicData(curMusic);
			if (musicPlayer != null && !musicPlayer.isPlaying())
				musicPlayer.start();
		}
		// Recorded even with music off; a player of another track is dropped, so a later start
		// builds the one recorded.
		if (this.curMusic != curMusic)
			mupStop();
		this.curMusic = curMusic;
	}

	public void mupStop() {
		if (musicPlayer != null && musicPlayer.isPlaying())
			musicPlayer.stop();
		// A stopped player can't start again unprepared, so it is released and the next start
		// builds a new one.
		if (musicPlayer != null)
			musicPlayer.release();
		musicPlayer = null;
	}
}
