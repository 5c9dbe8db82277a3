/*
 * Builds the level-selection screen: a background, a title, a total-cash counter and one tiled
 * button per level, ten to a row, each button showing the frame for its level's status. Releasing
 * a button calls selectLevel. For a bought level it starts a GameScene. For an open level it
 * spends cash to buy the level, saves the levels and the cash, swaps the tile and redraws the
 * counter. mRateShow must be set before onAddedToActivity, because that method is the only place
 * it is read; there it posts the rate dialog when the rate module also wants it.
 */
package com.torroro.loderunner_free.scene;

import com.cyrilix.ratemodule.RateDialog;
import com.cyrilix.ratemodule.Settings;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.CharactirizationLevel;
import com.torroro.loderunner_free.classes.CharactirizationLevel.LevelStatus;
import com.torroro.loderunner_free.classes.CreateResource;
import com.torroro.loderunner_free.classes.Sound;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

/**
 * выбор уровня: 50 уровней с их статусом (тайл по порядку LevelStatus) и общий счёт
 */
public class SelectLevelScene extends BaseScene {
	/**
	 * Read only in onAddedToActivity, so setRateShow has to be called before the scene is added.
	 */
	private boolean mRateShow;
	/**
	 * Holds the digit sprites of the total cash; showCash empties and refills it on every change.
	 */
	private Entity mCash;

	public SelectLevelScene(LodeRunnerActivity pActivity) {
		setActivity(pActivity);
	}

	public void setRateShow(boolean pRateShow) {
		mRateShow = pRateShow;
	}

	@Override
	public void onAddedToActivity() {
		ManagerScene.StatusSceneNow = ManagerScene.SCENE_SELECT_LEVEL;
		final CreateResource resource = getActivity().getCreateResource();
		addEntity(new Sprite(0, 0, resource.menuBackground, getActivity()
				.getVertexBufferObjectManager()), new Sprite(20, 20, resource.resultWord,
				getActivity().getVertexBufferObjectManager()));
		// The counter's digits are attached under this entity at (130, 19), so redrawing them
		// never disturbs the rest of the scene.
		mCash = new Entity(130, 19);
		attachChild(mCash);
		showCash();

		for (int i = 0; i < getActivity().getAchivments().getLevels().size(); i++) {
			// The loop variable is copied to a final local so that the anonymous sprite below can
			// capture it.
			final int index = i;
			// Column is i % 10 at 45-pixel steps and row is i / 10 at 50-pixel steps. For example,
			// index 12 (level 13) sits at x = 20 + 2*45 = 110 and y = 60 + 1*50 = 110.
			TiledSprite level = new TiledSprite(20 + i % 10 * 45, 60 + i / 10 * 50,
					resource.levelStatus, getActivity().getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// It acts only on release. A press also returns true, so the touch is taken by
					// this button; every other action returns false.
					if (pSceneTouchEvent.isActionUp()) {
						selectLevel(index, this);
						return true;
					}
					return pSceneTouchEvent.isActionDown();
				}
			};
			// The tile index is the ordinal of LevelStatus, so the order of the enum constants
			// must match the order of the frames in resource.levelStatus.
			level.setCurrentTileIndex(getActivity().getAchivments().getLevels().get(i)
					.getLevelStatus().ordinal());
			// Asks convertToSprite to put the one-based number i + 1 on the button at offset (8,
			// 18).
			convertToSprite(8, 18, level, resource.numberMediumGame, i + 1, 0, false);
			// Without registration the scene never routes touches to onAreaTouched.
			registerTouchArea(level);
			attachChild(level);
		}

		if (mRateShow && Settings.isNeedToShowRateModule()) {
			// Android dialogs must be created on the UI thread, so the dialog is posted there
			// through runOnUiThread.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new RateDialog(getActivity()).show();
				}
			});
		}
	}

	private void showCash() {
		// Old digits are removed first; otherwise the new count would be drawn over the old one.
		mCash.detachChildren();
		convertToSprite(0, 0, mCash, getActivity().getCreateResource().resultNumber,
				getActivity().getAchivments().getTotalCash(), 0, false);
	}

	/**
	 * A bought level is played; an open one is bought when the total cash covers its cost; a
	 * closed one does nothing.
	 */
	private void selectLevel(int pIndex, TiledSprite pLevel) {
		Achievement achievement = getActivity().getAchivments();
		CharactirizationLevel level = achievement.getLevels().get(pIndex);
		// The click sounds on every tap, including taps on closed levels.
		if (Sound.isSound())
			Sound.playSound(3);
		if (level.getLevelStatus() == LevelStatus.Buy) {
			// The current level is stored one-based, while pIndex is zero-based.
			achievement.setCurrentLevel(pIndex + 1);
			GameScene game = new GameScene(getActivity());
			// Only the first level opens with the controls help.
			game.setShowLevelControl(pIndex == 0);
			// The game scene builds its content before ManagerScene shows it.
			game.onAddedToActivity();
			ManagerScene.setScene(getActivity(), game);
		} else if (level.getLevelStatus() == LevelStatus.Open
				&& achievement.getTotalCash() >= level.getLevelCost()) {
			// Cash is spent only when it covers the cost. For a cost of 300, cash of 299 buys
			// nothing, and cash of 500 leaves 200.
			achievement.setTotalCash(achievement.getTotalCash() - level.getLevelCost());
			level.setLevelStatus(LevelStatus.Buy);
			// Levels and cash are saved at once, so a purchase survives a restart.
			getActivity().getPreservationGame().putLevel(achievement.getLevels());
			getActivity().getPreservationGame().putTotalCash(achievement.getTotalCash());
			// The tile is changed in place, so the list is not rebuilt.
			pLevel.setCurrentTileIndex(LevelStatus.Buy.ordinal());
			showCash();
		}
	}
}
