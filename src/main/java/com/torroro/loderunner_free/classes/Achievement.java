/*
 * Scores a finished level and keeps per-level records and the player's cash in step with the store
 * held by the activity. The constructor loads the level list and cash and counts the open levels.
 * The game then sets the level parameters and the current level and calls calculate. It reads the
 * static AchivmentsNow counters, turns them into a cash reward and writes the levels and cash
 * back.
 */
package com.torroro.loderunner_free.classes;

import android.util.Log;

import com.torroro.loderunner_free.LodeRunnerActivity;

import java.util.ArrayList;
import java.util.Random;

public class Achievement {
	private ArrayList<CharactirizationLevel> levels = new ArrayList<CharactirizationLevel>();
	private LodeRunnerActivity mActivity;
	private int lastLevel = 0;
	/**
	 * One-based: calculate reads entry currentLevel - 1, so this must be at least 1 before that
	 * call.
	 */
	private int currentLevel = 0;
	private int totalCash;
	private ParametrLevel mParametrLevel;
	private int temporaryScore;
	private int temporaryTotalCash;

	public final static int PRICE_OF_KILL = 2;
	public final static int PRICE_OF_DIAMOND = 100;
	public final static int PRICE_OF_TIME = 5;

	/**
	 * If the first level is Close, it is replaced by a fresh Buy entry priced at LEVEL_COST.
	 * Otherwise lastLevel counts the levels before the first Close one, e.g. two non-Close levels
	 * then a Close one give 2.
	 */
	public Achievement(LodeRunnerActivity activity) {
		this.mActivity = activity;
		levels = activity.getPreservationGame().getLevel();
		totalCash = activity.getPreservationGame().getTotalCash();
		if (levels.get(0).getLevelStatus() == CharactirizationLevel.LevelStatus.Close) {
			CharactirizationLevel temporary = new CharactirizationLevel();
			temporary.setLevelStatus(CharactirizationLevel.LevelStatus.Buy);
			levels.set(0, temporary);
			lastLevel = 0;
			levels.get(0).setLevelCost(PreservationGame.LEVEL_COST);
		} else {
			for (int i = 0; i < levels.size(); i++) {
				if (levels.get(i).getLevelStatus() != CharactirizationLevel.LevelStatus.Close) {
					lastLevel++;
				} else
					break;
			}
		}

	}

	public Achievement getAchievement() {
		return this;
	}

	public int getLastLevel() {
		return lastLevel;
	}

	public void setLastLevel(int lastLevel) {
		this.lastLevel = lastLevel;
	}

	public ArrayList<CharactirizationLevel> getLevels() {
		return levels;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

	public int getTotalCash() {
		return totalCash;
	}

	public void setTotalCash(int totalCash) {
		this.totalCash = totalCash;
	}

	public void calculate() {
		int bonus_score = 0;
		int bonus_time = 0;

		// Each second under the gold time pays PRICE_OF_TIME: gold time 60 and game time 40 give
		// 20 * 5 = 100, capped at 600 below.
		if ((AchivmentsNow.TimeGame - mParametrLevel.getTimeGold()) < 0) {
			bonus_time = (mParametrLevel.getTimeGold() - AchivmentsNow.TimeGame)
					* PRICE_OF_TIME;
		}

		if (bonus_time >= 600) {
			bonus_time = 600;
		}

		// A float, so the gold share is fractional; a zero count makes the quotient infinite or
		// NaN, which the int cast turns into Integer.MAX_VALUE or 0.
		float levelCountGold = levels.get(currentLevel - 1).getLevelCountGold();

		// share of collected gold times the bonus points
		bonus_score = (int) (AchivmentsNow.Gold / levelCountGold * ((AchivmentsNow.Diamond * PRICE_OF_DIAMOND + bonus_time + PRICE_OF_KILL
				* AchivmentsNow.KillZombie)));
		// Example: 10 of 10 gold, 1 diamond, a time bonus of 100 and 5 kills give 210, then 210 /
		// 9 + 250 = 273.
		bonus_score = bonus_score / 9 + 250;
		if (350 < bonus_score) {
			bonus_score = 350;
		}
		int trueScore = bonus_score;
		int price = levels.get(currentLevel - 1).getLevelCost();

		// First completion: the reward is pulled halfway toward 300, e.g. 273 with little cash
		// becomes 273 + 27 / 2 = 286, and 340 becomes 320.
		if (!levels.get(currentLevel - 1).isPassage()) {
			if ((totalCash + bonus_score) > 300) {
				if (bonus_score > 300) {
					bonus_score = bonus_score + (300 - bonus_score) / 2;
				}
			} else if ((totalCash + bonus_score) < 300) {
				bonus_score = bonus_score + (300 - bonus_score) / 2;
			}

			// Levels one to three never pay under 300; such rewards become 300 to 303 at random.
			if (currentLevel <= 3) {
				if (bonus_score < 300) {
					bonus_score = 300 + (new Random()).nextInt(4);
				}
			}

			Log.e("SCORE, TOTALCASH, PRICE", "SCORE= "
					+ bonus_score + "; " + "TOTALCASH= " + totalCash + "; "
					+ "PRICE= " + price);

		} else {
			// Replay: the reward is the stored best cash plus a share of the change in true score.
			// The share is a third below 25 points, a quarter below 50 and a fifth beyond; a drop
			// subtracts a third, truncated toward zero.
			int dCash = trueScore
					- levels.get(currentLevel - 1).getLevelTrueResult();
			Log.e("True score save", String.valueOf(levels
					.get(currentLevel - 1).getLevelTrueResult()));
			Log.e("True score", String.valueOf(trueScore));
			if (dCash > 0) {
				if (dCash < 25) {
					bonus_score = levels.get(currentLevel - 1)
							.getResultBestCash() + dCash / 3;
				} else if (dCash < 50) {
					bonus_score = levels.get(currentLevel - 1)
							.getResultBestCash() + dCash / 4;
				} else {
					bonus_score = levels.get(currentLevel - 1)
							.getResultBestCash() + dCash / 5;
				}
			} else {
				bonus_score = levels.get(currentLevel - 1).getResultBestCash()
						+ dCash / 3;
			}
			Log.e("Best cash", String.valueOf(levels.get(currentLevel - 1)
					.getResultBestCash()));
			Log.e("Score", String.valueOf(bonus_score));
		}

		CharactirizationLevel temp = levels.get(currentLevel - 1);
		// Only a better true score changes the record: 4 is added, and the gain over the stored
		// best cash goes into totalCash when it is not negative.
		if (levels.get(currentLevel - 1).getLevelTrueResult() < trueScore) {
			bonus_score += 4;
			
			temporaryScore = bonus_score
					- levels.get(currentLevel - 1).getResultBestCash();
			temporaryTotalCash = totalCash;
			
			if (temporaryScore >= 0 && levels.get(currentLevel - 1).isPassage()) {
				temp.setLevelSubstractionCash(temporaryScore);
			} else {
				temp.setLevelSubstractionCash(0);
			}
			totalCash = totalCash + ((temporaryScore < 0) ? 0 : temporaryScore);
			temp.setResultBestCash(bonus_score);
			temp.setLevelTrueResult(trueScore);
		}

		// Every call marks the level passed and saves the list and cash, even without a new
		// record.
		temp.setPassage(true);
		levels.set(currentLevel - 1, temp);
		mActivity.getPreservationGame().putLevel(levels);
		mActivity.getPreservationGame().putTotalCash(totalCash);
	}

	public void setParametrLevel(ParametrLevel parametrLevel) {
		this.mParametrLevel = parametrLevel;
	}

	/**
	 * Static counters shared by the whole run; setDefault zeroes them, and calculate reads
	 * whatever they hold.
	 */
	public static class AchivmentsNow {
		public static int Diamond;
		public static int Gold;
		public static int KillZombie;
		public static int TimeGame;

		public static void setDefault() {
			KillZombie = 0;
			Diamond = 0;
			Gold = 0;
			TimeGame = 0;
		}
	}

	public int getTemporaryScore() {
		return temporaryScore;
	}

	public void setTemporaryScore(int temporaryScore) {
		this.temporaryScore = temporaryScore;
	}

	public int getTemporaryTotalCash() {
		return temporaryTotalCash;
	}

	public void setTemporaryTotalCash(int temporaryTotalCash) {
		this.temporaryTotalCash = temporaryTotalCash;
	}
}
