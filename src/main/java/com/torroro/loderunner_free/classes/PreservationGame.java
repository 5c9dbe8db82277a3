/*
 * Wraps one private SharedPreferences file. Level i's fields are stored under a field name
 * followed by i; for example, the cost of the eighth level is under "cost7". getLevel always
 * builds COUNT_LEVELS new records from the stored values or the defaults, and putLevel writes back
 * as many records as the list holds. Every write is committed before the method returns.
 */
package com.torroro.loderunner_free.classes;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * сохранение прогресса: уровни, общий счёт, звук и музыка
 */
public class PreservationGame {
	public static final int COUNT_LEVELS = 50;
	/**
	 * The cost a level has until one is saved for it.
	 */
	public static final int LEVEL_COST = 300;

	private SharedPreferences mPreferences;

	public PreservationGame(Context pContext) {
		mPreferences = pContext.getSharedPreferences("LodeRunner", Context.MODE_PRIVATE);
	}

	public ArrayList<CharactirizationLevel> getLevel() {
		ArrayList<CharactirizationLevel> levels = new ArrayList<CharactirizationLevel>();
		for (int i = 0; i < COUNT_LEVELS; i++) {
			CharactirizationLevel level = new CharactirizationLevel();
			// A level never saved reads as Close; a stored name that is not in LevelStatus makes
			// valueOf throw.
			level.setLevelStatus(CharactirizationLevel.LevelStatus.valueOf(mPreferences
					.getString("status" + i, CharactirizationLevel.LevelStatus.Close.name())));
			level.setLevelCost(mPreferences.getInt("cost" + i, LEVEL_COST));
			level.setPassage(mPreferences.getBoolean("passage" + i, false));
			level.setResultBestCash(mPreferences.getInt("bestCash" + i, 0));
			level.setLevelTrueResult(mPreferences.getInt("trueResult" + i, 0));
			level.setLevelSubstractionCash(mPreferences.getInt("substractionCash" + i, 0));
			levels.add(level);
		}
		return levels;
	}

	public void putLevel(ArrayList<CharactirizationLevel> pLevels) {
		SharedPreferences.Editor editor = mPreferences.edit();
		for (int i = 0; i < pLevels.size(); i++) {
			CharactirizationLevel level = pLevels.get(i);
			// levelCountGold is not written; it is counted from the level file each time the level
			// is played.
			editor.putString("status" + i, level.getLevelStatus().name());
			editor.putInt("cost" + i, level.getLevelCost());
			editor.putBoolean("passage" + i, level.isPassage());
			editor.putInt("bestCash" + i, level.getResultBestCash());
			editor.putInt("trueResult" + i, level.getLevelTrueResult());
			editor.putInt("substractionCash" + i, level.getLevelSubstractionCash());
		}
		// All the levels go in one edit and are committed together, synchronously.
		editor.commit();
	}

	public int getTotalCash() {
		return mPreferences.getInt("totalCash", 0);
	}

	public void putTotalCash(int pTotalCash) {
		mPreferences.edit().putInt("totalCash", pTotalCash).commit();
	}

	public boolean getSound() {
		// Sound and music both default to on.
		return mPreferences.getBoolean("sound", true);
	}

	public void putSound(boolean pSound) {
		mPreferences.edit().putBoolean("sound", pSound).commit();
	}

	public boolean getMusic() {
		return mPreferences.getBoolean("music", true);
	}

	public void putMusic(boolean pMusic) {
		mPreferences.edit().putBoolean("music", pMusic).commit();
	}
}
