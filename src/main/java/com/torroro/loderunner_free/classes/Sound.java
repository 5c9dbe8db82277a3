/*
 * Static sound state. initialize loads each nonzero resource of RAW into a SoundPool that plays at
 * most 4 streams at once, keeping the pool's id at the same index, so callers play sounds by that
 * index. Looped streams are remembered per index so that they can be stopped, and disableSounds
 * stops them all.
 */
package com.torroro.loderunner_free.classes;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.torroro.loderunner_free.R;

/**
 * звуковые эффекты игры; номер звука - индекс в RAW, ничего не играет при выключенных звуках
 */
public class Sound {
	/**
	 * The zero entries are indexes with no sound; they are never loaded.
	 */
	private static final int[] RAW = { 0, R.raw.sound_dig, 0, R.raw.sound_click, 0,
			R.raw.sound_gold, R.raw.sound_diamond, R.raw.sound_zombie_gold,
			R.raw.sound_death, R.raw.sound_result, 0, R.raw.sound_kill, 0,
			R.raw.sound_game };

	private static SoundPool mSoundPool;
	private static int[] mSounds = new int[RAW.length];
	private static int[] mLoopedStreams = new int[RAW.length];
	private static boolean mSound = true;

	public static void initialize(Context pContext) {
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < RAW.length; i++) {
			if (RAW[i] != 0)
				mSounds[i] = mSoundPool.load(pContext, RAW[i], 1);
		}
	}

	public static boolean isSound() {
		return mSound;
	}

	public static void enableSounds() {
		// Loops stopped by disableSounds are not restarted here.
		mSound = true;
	}

	public static void disableSounds() {
		mSound = false;
		for (int i = 0; i < RAW.length; i++)
			stopLoopedSound(i);
	}

	public static void playSound(int pId) {
		if (mSound)
			mSoundPool.play(mSounds[pId], 1, 1, 1, 0, 1);
	}

	public static void playLoopedSound(int pId) {
		// Stopping first keeps at most one looped stream per index, so a repeat call does not
		// leave an older loop running where it can no longer be stopped.
		stopLoopedSound(pId);
		if (mSound)
			mLoopedStreams[pId] = mSoundPool.play(mSounds[pId], 1, 1, 1, -1, 1);
	}

	public static void stopLoopedSound(int pId) {
		if (mLoopedStreams[pId] != 0)
			mSoundPool.stop(mLoopedStreams[pId]);
		// 0 marks that no stream is kept, so a second stop does nothing; 0 is also what play
		// returns when it fails.
		mLoopedStreams[pId] = 0;
	}
}
