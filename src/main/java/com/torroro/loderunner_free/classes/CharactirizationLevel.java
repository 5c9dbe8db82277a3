/*
 * A mutable holder for one level's record. PreservationGame reads and writes every field except
 * levelCountGold, which GameScene sets from the level file each time the level is played.
 */
package com.torroro.loderunner_free.classes;

/**
 * состояние одного уровня: статус, цена и лучшие результаты
 */
public class CharactirizationLevel {
	public enum LevelStatus {
		/**
		 * Statuses are saved by name, so renaming a constant makes valueOf fail on data saved with
		 * the old name.
		 */
		Close, Open, Buy
	}

	private LevelStatus levelStatus = LevelStatus.Close;
	private int levelCost;
	private boolean passage;
	private int resultBestCash;
	private int levelTrueResult;
	private int levelSubstractionCash;
	/**
	 * Not saved; the count comes from the level file.
	 */
	private int levelCountGold;

	public LevelStatus getLevelStatus() {
		return levelStatus;
	}

	public void setLevelStatus(LevelStatus levelStatus) {
		this.levelStatus = levelStatus;
	}

	public int getLevelCost() {
		return levelCost;
	}

	public void setLevelCost(int levelCost) {
		this.levelCost = levelCost;
	}

	public boolean isPassage() {
		return passage;
	}

	public void setPassage(boolean passage) {
		this.passage = passage;
	}

	public int getResultBestCash() {
		return resultBestCash;
	}

	public void setResultBestCash(int resultBestCash) {
		this.resultBestCash = resultBestCash;
	}

	public int getLevelTrueResult() {
		return levelTrueResult;
	}

	public void setLevelTrueResult(int levelTrueResult) {
		this.levelTrueResult = levelTrueResult;
	}

	public int getLevelSubstractionCash() {
		return levelSubstractionCash;
	}

	public void setLevelSubstractionCash(int levelSubstractionCash) {
		this.levelSubstractionCash = levelSubstractionCash;
	}

	public int getLevelCountGold() {
		return levelCountGold;
	}

	public void setLevelCountGold(int levelCountGold) {
		this.levelCountGold = levelCountGold;
	}
}
