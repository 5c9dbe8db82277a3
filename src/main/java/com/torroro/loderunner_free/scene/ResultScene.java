/*
 * Shows the end-of-level result popup over the paused game scene. It fades in a backdrop, drops
 * the popup to the camera centre with a bounce, and fills it with this run's gold, kills, diamonds
 * and play time from Achievement.AchivmentsNow, plus the level's best cash and the total cash.
 * Each number is drawn digit by digit through convertToSprite into a holder Entity. The
 * constructor only prepares the holders and sounds, and the popup is built when onAddedToActivity
 * runs. The menu, restart and next buttons save level progress through correctLevelGame, except
 * next on the last level, then build the new scene and switch to it.
 */
package com.torroro.loderunner_free.scene;

import com.torroro.ads.AdvtModule;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.CharactirizationLevel;
import com.torroro.loderunner_free.classes.PreservationGame;
import com.torroro.loderunner_free.classes.Sound;
import com.module.webviewmodule.WebViewDialog;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class ResultScene extends BaseScene {
	/**
	 * The game scene being finished; it is paused when the popup is built and is passed to
	 * addEntity together with the backdrop.
	 */
	private GameScene mGame;
	/**
	 * Each holder is a parent Entity whose children are digit sprites. convertToSprite places
	 * digits relative to the holder's origin, so setting the holder's position moves the whole
	 * number.
	 */
	private Entity mAchivmentsGoldNow;
	private Entity mAchivmentsKillNow;
	private Entity mAchivmentsDiamondNow;
	private Entity mAchivmentsCash;
	private Entity mAchivmentsTimeNowMinute;
	private Entity mAchivmentsTimeNowSecond;
	private Entity mAchivmentsTotalCash;// All achivments
	private TiledSprite mMenuSprite;
	private TiledSprite mRestartSprite;
	private TiledSprite mNextSprite;
	private TiledSprite btnTwitter;
	private TiledSprite btnFacebook;
	private Sprite popapEndLevel;
	private AlphaModifier modifAlpha;
	private MoveModifier modifMove;
	private Sprite xGold;
	private Sprite xZombie;
	private Sprite xDiamond;

	/**
	 * Only empty holders at 0,0 are made here, and the sounds are switched. Their real positions
	 * and digits are set in onAddedToActivity.
	 */
	public ResultScene(LodeRunnerActivity pActivity, GameScene pGame) {
		this.setActivity(pActivity);
		this.mGame = pGame;
		mAchivmentsGoldNow = new Entity(0, 0);
		mAchivmentsKillNow = new Entity(0, 0);
		mAchivmentsDiamondNow = new Entity(0, 0);
		mAchivmentsCash = new Entity(0, 0);
		mAchivmentsTimeNowMinute = new Entity(0, 0);
		mAchivmentsTimeNowSecond = new Entity(0, 0);
		mAchivmentsTotalCash = new Entity(0, 0);

		Sound.stopLoopedSound(13);
		Sound.playSound(9);
	}

	/**
	 * Counts decimal digits by dividing by 10 until zero: 100 gives 3 and 7 gives 1. Zero gives 0,
	 * and a negative value counts the digits of its absolute value, because integer division
	 * truncates toward zero.
	 */
	private int getCountNumber(int y) {
		int count = 0;
		while (y != 0) {
			y /= 10;
			count++;
		}
		return count;
	}

	@Override
	public void onAddedToActivity() {
		mGame.setPauseGame(true);
		// Fades the backdrop from alpha 0 to 1 over 0.5 s. setAlpha(0) below keeps it invisible
		// until the modifier's first update.
		modifAlpha = new AlphaModifier(0.5f, 0, 1);
		// The backdrop sits at the camera's minimum corner. Its touch handler returns false, so it
		// never claims a touch for itself.
		Sprite subBackground = new Sprite(this.getActivity().getCameraBound()
				.getXMin(), this.getActivity().getCameraBound().getYMin(),
				this.getActivity().getCreateResource().pauseSubBackground,
				this.getActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				pSceneTouchEvent.isActionUp();
				return false;
			}

		};
		subBackground.setAlpha(0);
		this.registerTouchArea(subBackground);
		subBackground.registerEntityModifier(modifAlpha);
		// The popup is centred in the camera's frame. The move animation runs for 1.5 s with a
		// bounce, from just above the background's top edge down to the centre.
		float x1 = (LodeRunnerActivity.CAMERA_WIDTH - this.getActivity().getCreateResource().resultPopup
				.getWidth()) / 2;
		float x2 = (LodeRunnerActivity.CAMERA_WIDTH - this.getActivity().getCreateResource().resultPopup
				.getWidth()) / 2;
		float y1 = subBackground.getY()
				- this.getActivity().getCreateResource().resultPopup
						.getHeight();
		float y2 = (LodeRunnerActivity.CAMERA_HEIGHT - this.getActivity().getCreateResource().resultPopup
				.getHeight()) / 2;
		EaseBounceOut easeBounceOut = EaseBounceOut.getInstance();
		modifMove = new MoveModifier(1.5f, x1, x2, y1, y2, easeBounceOut);
		// Initial popup position only. modifMove sets the position from x1,y1 on its first update
		// and then moves it toward x2,y2.
		float popupX = (subBackground.getX() - this.getActivity()
				.getCreateResource().resultPopup.getWidth()) / 2
				- this.getActivity().getCreateResource().resultButtonMenu
						.getWidth();
		float popupY = subBackground.getY()
				- this.getActivity().getCreateResource().resultPopup
						.getHeight();
		popapEndLevel = new Sprite(popupX, popupY, this.getActivity()
				.getCreateResource().resultPopup, this.getActivity()
				.getVertexBufferObjectManager());
		float wordX = (popapEndLevel.getWidth() - this.getActivity()
				.getCreateResource().resultWordsYourResult.getWidth()) / 2;
		// An expression of the form size * N / size reduces to N whenever size is non-zero. So
		// this and the similar positions below are fixed N-pixel offsets inside the popup, not
		// scaled by its size.
		float wordY = popapEndLevel.getHeight() * 10
				/ popapEndLevel.getHeight();
		Sprite wordYourResult = new Sprite(wordX, wordY, this.getActivity()
				.getCreateResource().resultWordsYourResult, this.getActivity()
				.getVertexBufferObjectManager());
		popapEndLevel.attachChild(wordYourResult);
		// Removing the modifier once it finishes leaves the popup resting at the centre.
		modifMove.setAutoUnregisterWhenFinished(true);
		popapEndLevel.registerEntityModifier(modifMove);

		// create symbols
		Sprite gold = new Sprite(popapEndLevel.getWidth() * 50 / popapEndLevel.getWidth(),
				popapEndLevel.getHeight() * 47 / popapEndLevel.getHeight(), this.getActivity()
				.getCreateResource().resultSymbolGold, this.getActivity()
				.getVertexBufferObjectManager());

		Sprite zombie = new Sprite(popapEndLevel.getWidth() * 50 / popapEndLevel.getWidth(),
				popapEndLevel.getHeight() * 70 / popapEndLevel.getHeight(), this.getActivity()
				.getCreateResource().resultSymbolZombie, this.getActivity()
				.getVertexBufferObjectManager());

		Sprite diamond = new Sprite(popapEndLevel.getWidth() * 180 / popapEndLevel.getWidth(),
				popapEndLevel.getHeight() * 47 / popapEndLevel.getHeight(), this.getActivity()
				.getCreateResource().resultSymbolsDiamond, this.getActivity()
				.getVertexBufferObjectManager());

		Sprite clock = new Sprite(popapEndLevel.getWidth() * 180 / popapEndLevel.getWidth(),
				popapEndLevel.getHeight() * 75 / popapEndLevel.getHeight(), this.getActivity()
				.getCreateResource().resultSymbolClock, this.getActivity()
				.getVertexBufferObjectManager());

		// Each x-mark sprite sits beside its symbol, and each count holder is set just after the
		// right edge of its x-mark, at the same y.
		xGold = new Sprite(popapEndLevel.getWidth() * 90 / popapEndLevel.getWidth(),
				popapEndLevel.getHeight() * 45 / popapEndLevel.getHeight(), this.getActivity()
				.getCreateResource().resultXNumber, this.getActivity()
				.getVertexBufferObjectManager());

		 xZombie = new Sprite(popapEndLevel.getWidth() * 90 / popapEndLevel.getWidth(),
				popapEndLevel.getHeight() * 77 / popapEndLevel.getHeight(), this.getActivity()
				.getCreateResource().resultXNumber, this.getActivity()
				.getVertexBufferObjectManager());

		 xDiamond = new Sprite(popapEndLevel.getWidth() * 220 / popapEndLevel.getWidth(),
				popapEndLevel.getHeight() * 45 / popapEndLevel.getHeight(), this.getActivity()
				.getCreateResource().resultXNumber, this.getActivity()
				.getVertexBufferObjectManager());

		mAchivmentsGoldNow.setPosition(
				(xGold.getX() + xGold.getWidth()),
				xGold.getY());

		mAchivmentsDiamondNow.setPosition(
				(xDiamond.getX() + xDiamond.getWidth()),
				xDiamond.getY());

		mAchivmentsKillNow.setPosition(
				(xZombie.getX() + xZombie.getWidth()),
				xZombie.getY());

		// A digit count of 0 means no zero-padding. A value of 0 still shows a single "0".
		convertToSprite(0, 0, mAchivmentsGoldNow, this
				.getActivity().getCreateResource().numberMediumGame,
				Achievement.AchivmentsNow.Gold, 0, false);

		convertToSprite(0, 0, mAchivmentsKillNow, this
				.getActivity().getCreateResource().numberMediumGame,
				Achievement.AchivmentsNow.KillZombie, 0, false);

		convertToSprite(0, 0, mAchivmentsDiamondNow, this
				.getActivity().getCreateResource().numberMediumGame,
				Achievement.AchivmentsNow.Diamond, 0, false);

		Sprite cashWord = new Sprite(popapEndLevel.getWidth() * 80 / popapEndLevel.getWidth(),
				popapEndLevel.getHeight() * 120 / popapEndLevel.getHeight(), this.getActivity()
				.getCreateResource().resultWord, this.getActivity()
				.getVertexBufferObjectManager());

		mAchivmentsCash
				.setPosition(
						popapEndLevel.getWidth() * 200
								/ popapEndLevel.getWidth(),
						popapEndLevel.getHeight() * 120
								/ popapEndLevel.getHeight());

		mAchivmentsTotalCash
				.setPosition(
						popapEndLevel.getWidth() * 200
								/ popapEndLevel.getWidth(),
						popapEndLevel.getHeight() * 140
								/ popapEndLevel.getHeight());

		// Splits the seconds of play into minutes and remainder: 125 gives 2 minutes and 5
		// seconds, which are drawn padded to two digits as "02" and "05".
		int time_minute = Achievement.AchivmentsNow.TimeGame / 60;
		int time_second = Achievement.AchivmentsNow.TimeGame - time_minute * 60;
		mAchivmentsTimeNowMinute.setPosition((popapEndLevel.getWidth() * 220
				/ popapEndLevel.getWidth()), (popapEndLevel.getHeight() * 76 / popapEndLevel
				.getHeight()));
		convertToSprite(0, 0, mAchivmentsTimeNowMinute, this
				.getActivity().getCreateResource().numberMediumGame,
				time_minute, 2, false);
		// The sprite named digMin is placed two tile-0 widths right of the minute holder, the
		// width of the two-digit padded minute.
		float posMX = mAchivmentsTimeNowMinute.getX()
				+ 2
				* this.getActivity().getCreateResource().numberMediumGame
						.getWidth(0);
		float posMY = mAchivmentsTimeNowMinute.getY();

		Sprite digMin = new Sprite(posMX, posMY, this.getActivity()
				.getCreateResource().dotsMediumGame, this.getActivity()
				.getVertexBufferObjectManager());
		popapEndLevel.attachChild(digMin);
		posMX += this.getActivity().getCreateResource().dotsMediumGame
				.getWidth();

		// Seconds start 3 px left of digMin's right edge.
		mAchivmentsTimeNowSecond.setPosition(
				posMX - popapEndLevel.getWidth() * 3 / popapEndLevel.getWidth(),
				mAchivmentsTimeNowMinute.getY());
		convertToSprite(0, 0, mAchivmentsTimeNowSecond, this
				.getActivity().getCreateResource().numberMediumGame,
				time_second, 2, false);
		popapEndLevel.attachChild(mAchivmentsTimeNowMinute);
		popapEndLevel.attachChild(mAchivmentsTimeNowSecond);

		// create cash
		this.getActivity().getAchivments().calculate();
		// The levels list is indexed from 0 while getCurrentLevel() counts from 1, so the level
		// just played is at getCurrentLevel() - 1. A current level below 1 would make this get
		// throw.
		convertToSprite(0, 0, mAchivmentsCash, this
				.getActivity().getCreateResource().resultNumber,
				this.getActivity().getAchivments().getLevels()
						.get(this.getActivity().getAchivments().getCurrentLevel() - 1)
						.getResultBestCash(), 0, false);
		// The "(+N)" group is drawn only when the level's subtraction cash is positive. Zero or a
		// negative value leaves it out.
		if (this
				.getActivity()
				.getAchivments()
				.getLevels()
				.get(this.getActivity().getAchivments().getCurrentLevel() - 1)
				.getLevelSubstractionCash() > 0) {
			// The "(+N)" group starts after as many digit widths as the best cash shown has
			// digits. Best 100 with subtraction 10 starts it 3 widths right.
			float xSub = mAchivmentsCash.getX()
					+ getCountNumber(this.getActivity().getAchivments().getLevels()
							.get(this.getActivity().getAchivments().getCurrentLevel() - 1)
							.getResultBestCash())
					* this.getActivity().getCreateResource().resultNumber
							.getWidth();
			float ySub = mAchivmentsCash.getY();

			Entity mAchiSub = new Entity(xSub, ySub);

			Sprite bracketOpen = new Sprite(
					0,
					0,
					this.getActivity().getCreateResource().resultNumber
							.getTextureRegion(11), this.getActivity()
							.getVertexBufferObjectManager());
			mAchiSub.attachChild(bracketOpen);
			// The plus sprite, tile 10, overlaps the right part of the tile-11 sprite by 5 px.
			// With an 8 px wide bracketOpen, the plus starts at x 3.
			float xP = bracketOpen.getWidth()
					- (popapEndLevel.getWidth() * 5 / popapEndLevel.getWidth());
			Sprite plus = new Sprite(xP, 0, this.getActivity()
					.getCreateResource().resultNumber.getTextureRegion(10),
					this.getActivity().getVertexBufferObjectManager());
			mAchiSub.attachChild(plus);

			// The digits of N start at the plus sprite's right edge inside mAchiSub.
			convertToSprite(
					plus.getX() + plus.getWidth(),
					0,
					mAchiSub,
					this.getActivity().getCreateResource().resultNumber,
					this.getActivity().getAchivments().getLevels()
							.get(this.getActivity()
							.getAchivments().getCurrentLevel() - 1)
							.getLevelSubstractionCash(), 0, false);

			// The closing sprite goes at the plus sprite's right edge plus one tile width per
			// digit of N, minus 4 px. With the plus at 3 and 10 px wide, N 25 and 10 px tiles,
			// that is 3 + 10 + 20 - 4 = 29.
			float xB = plus.getX();
			xB += plus.getWidth();
			xB += getCountNumber(this
					.getActivity()
					.getAchivments()
					.getLevels()
					.get(this.getActivity().getAchivments().getCurrentLevel() - 1)
					.getLevelSubstractionCash())
					* this.getActivity().getCreateResource().resultNumber.getWidth();
			xB -= (popapEndLevel.getWidth() * 4 / popapEndLevel.getWidth());
			Sprite bracketClose = new Sprite(xB, 0, this.getActivity()
					.getCreateResource().resultNumber.getTextureRegion(12),
					this.getActivity().getVertexBufferObjectManager());
			mAchiSub.attachChild(bracketClose);
			popapEndLevel.attachChild(mAchiSub);
		}

		convertToSprite(0, 0, mAchivmentsTotalCash, this
				.getActivity().getCreateResource().resultNumber,
				this.getActivity().getAchivments().getTotalCash(), 0, false);

		int best_score = this
				.getActivity()
				.getAchivments()
				.getLevels()
				.get(this.getActivity().getAchivments().getCurrentLevel() - 1)
				.getResultBestCash();
		// dig1 is a child of mAchivmentsCash, so its position starts at the cash's own origin.
		float posDiff_X = 0;

		// number update
		if ((best_score) - (this.getActivity().getAchivments().getTemporaryScore()) > 0) {
			if (best_score < 10)
				posDiff_X += this.getActivity().getCreateResource().resultNumber
						.getWidth();
			else if (best_score < 100)
				posDiff_X += 2 * this.getActivity().getCreateResource().resultNumber
						.getWidth();
			else if (best_score < 1000)
				posDiff_X += 3 * this.getActivity().getCreateResource().resultNumber
						.getWidth();
			else
				posDiff_X += 4 * this.getActivity().getCreateResource().resultNumber
						.getWidth();
			float posDiff_Y = 0;
			Sprite dig1 = new Sprite(posDiff_X, posDiff_Y, this
					.getActivity().getCreateResource().resultNumber
					.getTextureRegion(11), this.getActivity()
					.getVertexBufferObjectManager());
			mAchivmentsCash.attachChild(dig1);

		}

   		// Unlike the N-pixel offsets, 240 / 320 scales with the popup: the button sits at 0.75 of
   		// its width, which is 240 for a 320 px popup. Facebook below uses 0.875.
   		btnTwitter = new TiledSprite(popapEndLevel.getWidth() * 240 /320, popapEndLevel.getHeight() * 10
				/ popapEndLevel.getHeight(),
				this.getActivity().getCreateResource().buttonTwitter,
				this.getActivity().getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// On release the button shows tile 1 and plays sound 3 if sound is on; on press it
				// shows tile 0. Both return true to claim the touch, and any other action returns
				// false. Tile 1 is also set right after registration, so the button rests on tile
				// 1.
				if (pSceneTouchEvent.isActionUp()) {
					if (Sound.isSound())
						Sound.playSound(3);
					ResultScene.this.btnTwitter.setCurrentTileIndex(1);
					// An Android dialog has to be created and shown on the UI thread, so the web
					// dialog is posted there with runOnUiThread rather than built in this handler.
					ResultScene.this.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {

							WebViewDialog web = new WebViewDialog(
									ResultScene.this.getActivity(),
									"http://www.studio.example/r.php?s=tw&n=52&p=31");
							web.show();
						}
					});
					return true;
				} else if (pSceneTouchEvent.isActionDown()) {
					ResultScene.this.btnTwitter.setCurrentTileIndex(0);
					return true;
				}
				return false;
			}
		};

		this.registerTouchArea(btnTwitter);
		btnTwitter.setCurrentTileIndex(1);

		btnFacebook = new TiledSprite(popapEndLevel.getWidth() * 280 /320, popapEndLevel.getHeight() * 10
				/ popapEndLevel.getHeight(),
				this.getActivity().getCreateResource().buttonFacebook,
				this.getActivity().getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// Follows the same press and release handling as the Twitter button, opening its
				// own address.
				if (pSceneTouchEvent.isActionUp()) {
					if (Sound.isSound())
						Sound.playSound(3);
					ResultScene.this.btnFacebook.setCurrentTileIndex(1);
					ResultScene.this.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {

							WebViewDialog web = new WebViewDialog(
									ResultScene.this.getActivity(),
									"http://www.studio.example/r.php?s=fbapps&n=52&p=31");
							web.show();
						}
					});
					return true;
				} else if (pSceneTouchEvent.isActionDown()) {
					ResultScene.this.btnFacebook.setCurrentTileIndex(0);
					return true;
				}
				return false;
			}
		};

		this.registerTouchArea(btnFacebook);
		btnFacebook.setCurrentTileIndex(1);

		// Children are drawn in attach order, so later entries in this list draw over earlier
		// ones.
		popapEndLevel.attachChild(btnFacebook);
		popapEndLevel.attachChild(btnTwitter);
		popapEndLevel.attachChild(mAchivmentsCash);
		popapEndLevel.attachChild(mAchivmentsTotalCash);
		popapEndLevel.attachChild(cashWord);
		popapEndLevel.attachChild(gold);
		popapEndLevel.attachChild(diamond);
		popapEndLevel.attachChild(zombie);
		popapEndLevel.attachChild(clock);
		popapEndLevel.attachChild(xGold);
		popapEndLevel.attachChild(xZombie);
		popapEndLevel.attachChild(xDiamond);
		popapEndLevel.attachChild(mAchivmentsGoldNow);
		popapEndLevel.attachChild(mAchivmentsKillNow);
		popapEndLevel.attachChild(mAchivmentsDiamondNow);

		// The menu, restart and next buttons show tile 1 while pressed and tile 0 on release, the
		// reverse of the two web buttons.
		mMenuSprite = new TiledSprite(popapEndLevel.getWidth() * 210
				/ popapEndLevel.getWidth(), popapEndLevel.getHeight() * 160
				/ popapEndLevel.getHeight(), this.getActivity()
				.getCreateResource().resultButtonMenu, this.getActivity()
				.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mMenuSprite.setCurrentTileIndex(1);
					return true;
				} else if (pSceneTouchEvent.isActionUp()) {
					mMenuSprite.setCurrentTileIndex(0);
					// Progress is saved before leaving. The new scene's onAddedToActivity builds
					// it before ManagerScene.setScene switches to it.
					ResultScene.this.correctLevelGame();
					MenuScene menu = new MenuScene(
							ResultScene.this.getActivity());
					menu.onAddedToActivity();
					ManagerScene.setScene(ResultScene.this.getActivity(), menu);
					return true;
				}
				return false;
			}
		};
		this.registerTouchArea(mMenuSprite);
		popapEndLevel.attachChild(mMenuSprite);

		mRestartSprite = new TiledSprite(popapEndLevel.getWidth() * 130
				/ popapEndLevel.getWidth(), popapEndLevel.getHeight() * 160
				/ popapEndLevel.getHeight(), this.getActivity()
				.getCreateResource().resultButtonRestart, this.getActivity()
				.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mRestartSprite.setCurrentTileIndex(1);
					return true;
				} else if (pSceneTouchEvent.isActionUp()) {
					mRestartSprite.setCurrentTileIndex(0);
					ResultScene.this.correctLevelGame();
					GameScene game = new GameScene(
							ResultScene.this.getActivity());
					// The level control is shown only when replaying level 1; any higher level
					// hides it.
					if (ResultScene.this.getActivity().getAchivments()
							.getCurrentLevel() > 1)
						game.setShowLevelControl(false);
					else
						game.setShowLevelControl(true);
					game.onAddedToActivity();
					ManagerScene.setScene(ResultScene.this.getActivity(), game);
					return true;
				}
				return false;
			}
		};
		this.registerTouchArea(mRestartSprite);
		popapEndLevel.attachChild(mRestartSprite);

		mNextSprite = new TiledSprite(popapEndLevel.getWidth() * 50
				/ popapEndLevel.getWidth(), popapEndLevel.getHeight() * 160
				/ popapEndLevel.getHeight(), this.getActivity()
				.getCreateResource().resultButtonNext, this.getActivity()
				.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mNextSprite.setCurrentTileIndex(1);
					return true;
				} else if (pSceneTouchEvent.isActionUp()) {
					mNextSprite.setCurrentTileIndex(0);
					// The last level skips marking progress and opening a next level. Every other level
					// opens the level at index getCurrentLevel() if it is still closed, then saves
					// the list.
					if (ResultScene.this.getActivity().getAchivments()
							.getCurrentLevel() != PreservationGame.COUNT_LEVELS) {
						ResultScene.this.correctLevelGame();
						// open the next level if it is still closed
						CharactirizationLevel l = ResultScene.this.getActivity()
								.getAchivments().getLevels()
								.get(ResultScene.this.getActivity().getAchivments().getCurrentLevel());
						if (l.getLevelStatus() == CharactirizationLevel.LevelStatus.Close) {
							l.setLevelStatus(CharactirizationLevel.LevelStatus.Open);
							ResultScene.this.getActivity()
									.getAchivments()
									.getLevels()
									.set(ResultScene.this.getActivity().getAchivments()
											.getCurrentLevel(), l);
						}
						ResultScene.this.getActivity().getPreservationGame()
								.putLevel(
										ResultScene.this.getActivity()
												.getAchivments().getLevels());
					}

					SelectLevelScene scene = new SelectLevelScene(
							ResultScene.this.getActivity());
					// The rating prompt is flagged on levels 7, 14, 21 and so on: 14 % 7 == 0.
					// This also runs on the last level.
					if (ResultScene.this.getActivity().getAchivments()
							.getCurrentLevel() % 7 == 0 )
						scene.setRateShow(true);
					else
						scene.setRateShow(false);
					scene.onAddedToActivity();
					ManagerScene.setScene(ResultScene.this.getActivity(), scene);
					return true;
				}
				return false;
			}
		};
		this.registerTouchArea(mNextSprite);
		popapEndLevel.attachChild(mNextSprite);

		// The popup's coordinates are relative to the backdrop, which sits at the camera's minimum
		// corner.
		subBackground.attachChild(popapEndLevel);
		this.addEntity(mGame, subBackground);

		ManagerScene.StatusSceneNow = ManagerScene.SCENE_RESULT;
		AdvtModule.changeLayout(0, 0, false);
	}

	/**
	 * Clears GameScene.PaveWay and marks the level just played as passed. The following level,
	 * where there is one, becomes Open unless it is already passed or has Buy status. Each change
	 * is saved right away through putLevel.
	 */
	private void correctLevelGame() {
		GameScene.PaveWay = null;
		CharactirizationLevel l = new CharactirizationLevel();
		// This guard stops on the last level, where getCurrentLevel() equals the list size and
		// there is no following level. With level 3 of 10, index 3 (level 4) may be opened and
		// index 2 is marked passed, so putLevel can run twice.
		if (this.getActivity().getAchivments().getCurrentLevel() < this.getActivity()
				.getAchivments().getLevels().size()) {
			l = this.getActivity().getAchivments().getLevels()
					.get(this.getActivity().getAchivments().getCurrentLevel());
			if (!l.isPassage() && l.getLevelStatus() != CharactirizationLevel.LevelStatus.Buy) {
				l.setLevelStatus(CharactirizationLevel.LevelStatus.Open);
				this.getActivity().getAchivments().getLevels()
						.set(this.getActivity().getAchivments().getCurrentLevel(), l);
				this.getActivity().getPreservationGame()
						.putLevel(this.getActivity().getAchivments().getLevels());
			}
		}
		// Requires getCurrentLevel() of at least 1. Otherwise the index is -1 and get throws
		// IndexOutOfBoundsException.
		l = this.getActivity().getAchivments().getLevels()
				.get(this.getActivity().getAchivments().getCurrentLevel() - 1);
		l.setPassage(true);
		this.getActivity().getAchivments().getLevels()
				.set(this.getActivity().getAchivments().getCurrentLevel() - 1, l);
		this.getActivity().getPreservationGame()
				.putLevel(this.getActivity().getAchivments().getLevels());
	}

	/**
	 * Draws pInt as sprites whose tile index is the digit, so tiles 0 to 9 must be digits. It pads
	 * with zeros up to pCountSprite and drops the sign through Math.abs. Sprites are attached to
	 * pEntity at offsets from pX,pY.
	 */
	@Override
	public void convertToSprite(float pX, float pY, Entity pEntity,
			TiledTextureRegion pTiledTextureRegion, int pInt, int pCountSprite,
			boolean e) {
		float mX = pX;
		float mY = pY;
		int mPosX = 0;

		// For zero it draws one "0" plus pCountSprite - 1 more, each stepped right by the tile-0
		// width. A count of 2 gives "00", and a count of 0 or 1 gives "0".
		if (pInt == 0) {
			pEntity.attachChild(new Sprite(mX, mY, pTiledTextureRegion
					.getTextureRegion(0), this.getActivity()
					.getVertexBufferObjectManager()));
			for (int i = 1; i < pCountSprite; i++) {
				mX += pTiledTextureRegion.getTextureRegion(0).getWidth();
				Sprite zero = new Sprite(mX, mY, pTiledTextureRegion
						.getTextureRegion(0), this.getActivity()
						.getVertexBufferObjectManager());
				pEntity.attachChild(zero);
			}
			return;
		}

		ArrayList<Sprite> list = new ArrayList<Sprite>();
		int lengthNumber = Math.abs(pInt);
		int j = 0;
		int current_number = 0;
		// Digits are taken least significant first, so the list holds ones, tens, hundreds and so
		// on. mPosX sums their widths, and current_number ends holding the most significant digit.
		while (lengthNumber != 0) {
			current_number = lengthNumber % 10;

			list.add(new Sprite(mX, mY, pTiledTextureRegion
					.getTextureRegion(current_number), this.getActivity()
					.getVertexBufferObjectManager()));
			mPosX += pTiledTextureRegion.getTextureRegion(current_number)
					.getWidth();
			lengthNumber /= 10;
			j++;
		}
		// Pads with zeros until the list has pCountSprite entries: 5 with a count of 2 gives the
		// list [5, 0].
		for (int i = j; i < pCountSprite; i++) {
			list.add(new Sprite(mX, mY, pTiledTextureRegion
					.getTextureRegion(0), this.getActivity()
					.getVertexBufferObjectManager()));
			mPosX += pTiledTextureRegion.getTextureRegion(current_number)
					.getWidth();
		}
		// The first sprite, the ones digit, goes rightmost and each later one steps left by the
		// width of the most significant digit's tile. For 42 with equal widths w, mPosX becomes 2w
		// - w = w, so "2" is at mX + w and "4" at mX, reading "42".
		mPosX -= pTiledTextureRegion.getWidth();
		for (Sprite spr : list) {
			spr.setPosition(mPosX + mX, mY);
			mPosX -= pTiledTextureRegion.getTextureRegion(current_number)
					.getWidth();
			pEntity.attachChild(spr);
		}
	}

}
