/*
 * Builds the game's main menu as an AndEngine scene: a background, play and controls buttons,
 * sound and music toggles, an optional remove-ads button, a check-in button, and a strip of four
 * link buttons that slides open from the info button. The constructor applies the saved sound and
 * music settings and points the camera at a fixed entity. onAddedToActivity then creates and
 * registers every sprite and sets up the ad banner. Each frame, onManagedUpdate animates the strip
 * from flagOpenStrip, which the info button toggles.
 */
package com.torroro.loderunner_free.scene;

import android.view.Gravity;

import com.torroro.ads.AdvtModule;
import com.torroro.ads.AdvtSize;
import com.torroro.ads.Initializator;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Dynamics;
import com.torroro.loderunner_free.classes.Sound;
import com.torroro.loderunner_free.classes.URL;
import com.heyzap.sdk.HeyzapLib;
import com.module.webviewmodule.WebViewDialog;

import net.robotmedia.billing.BillingController;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends BaseScene {
	private TiledSprite btnPlay;
	/**
	 * Created only when Dynamics.isAdversting is set; otherwise it stays null, so every use is
	 * guarded by the same flag.
	 */
	public TiledSprite btnRemoveADS;
	private Sprite btnHeyZap;
	private TiledSprite btnSound;
	private TiledSprite btnMusic;
	private TiledSprite btnControls;
	private TiledSprite btnInfo;
	/**
	 * Its width is animated between 0 and 240 by onManagedUpdate, and the four link buttons are
	 * its children.
	 */
	private Sprite stripEntity;
	private TiledSprite btnMail;
	private TiledSprite btnTwitter;
	private TiledSprite btnFacebook;
	private TiledSprite btnMarket;

	private URL url;

	/**
	 * Set only by the info button; onManagedUpdate reads it every frame to grow or shrink the
	 * strip.
	 */
	private boolean flagOpenStrip = false;
	/**
	 * Seeded from the saved music setting in the constructor and shared by the background reset,
	 * the music button and the constructor's player start.
	 */
	private boolean flagMusicOn = false;

	/**
	 * Fixed point at 240,160 that the camera chases, so the view stays centred on the menu.
	 */
	private final Entity mEntity;

	public MenuScene(LodeRunnerActivity pActivity) {
			super();
		mEntity=new Entity(240, 160);
		setActivity(pActivity);
		url = new URL(pActivity);

		// проверяем на включение звуков
		if (getActivity().getPreservationGame().getSound())
			Sound.enableSounds();
		else
			Sound.disableSounds();

		// назначаем позицию камеры
		getActivity().getCameraBound().setBounds(0, 0, LodeRunnerActivity.CAMERA_WIDTH,
				LodeRunnerActivity.CAMERA_HEIGHT);
		// The entity must be attached before the camera is told to chase it and its bounds are
		// enabled.
		attachChild(mEntity);
		getActivity().getCameraBound().setBoundsEnabled(true);
		getActivity().getCameraBound().setChaseEntity(mEntity);

		// проверяю на включение музыки из настроек приложения
		flagMusicOn = getActivity().getPreservationGame().getMusic();

		// если MusicOn == true, то плеер стартует
		if (flagMusicOn) {
			// The background track loops only when the saved setting is on; the play button later
			// pauses it.
			getActivity().getBackgroundPlayer().setLooping(true);
			getActivity().getBackgroundPlayer().start();
		}
	}

	@Override
	public void onAddedToActivity() {
		// задний фон
		Sprite bg = new Sprite(0, 0, getActivity().getCreateResource().menuBackground, getActivity().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// On any release over the background, every button returns to its resting frame: 0
				// when normal or on, 2 when a toggle is off. This clears a pressed frame left by a
				// finger that went down on a button and slid off it. For example, releasing off
				// the sound button while sound is off restores frame 2, not the pressed frame 3.
				if (pSceneTouchEvent.isActionUp()) {
					btnPlay.setCurrentTileIndex(0);
					if (Sound.isSound())
						btnSound.setCurrentTileIndex(0);
					else
						btnSound.setCurrentTileIndex(2);

					if (flagMusicOn)
						btnMusic.setCurrentTileIndex(0);
					else
						btnMusic.setCurrentTileIndex(2);
					
					// btnRemoveADS exists only in this mode, so touching it without the check
					// would fail.
					if (Dynamics.isAdversting) {
						btnRemoveADS.setCurrentTileIndex(0);
					}

					btnInfo.setCurrentTileIndex(0);
					btnControls.setCurrentTileIndex(0);
					btnMail.setCurrentTileIndex(0);
					btnTwitter.setCurrentTileIndex(0);
					btnFacebook.setCurrentTileIndex(0);
					btnMarket.setCurrentTileIndex(0);
				}
				// Returning false leaves the event unconsumed.
				return false;
			}
		};
		registerTouchArea(bg);

		btnPlay = new TiledSprite(130, 55, getActivity().getCreateResource().buttonPlay,
				getActivity().getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Frame convention for plain buttons: 1 while pressed, 0 once released.
				if (pSceneTouchEvent.isActionUp()) {
					if (Sound.isSound())
						Sound.playSound(3);
					// The menu music stops before the level-select scene takes over.
					getActivity().getBackgroundPlayer().pause();
					this.setCurrentTileIndex(0);
					// Clears this scene's children before the switch. The new scene builds its
					// sprites through onAddedToActivity before ManagerScene.setScene shows it.
					detachChildren();
					SelectLevelScene scene=new SelectLevelScene(getActivity());
					scene.onAddedToActivity();
					ManagerScene.setScene(getActivity(), scene);
					return true;
				}
				if (pSceneTouchEvent.isActionDown()) {
					this.setCurrentTileIndex(1);
					return true;
				}
				return false;
			}
		};
		btnPlay.setCurrentTileIndex(0);
		registerTouchArea(btnPlay);

		// With ads on, the remove-ads button takes the slot at 130,135, so the check-in button
		// drops to y 215. Without ads, the check-in button sits higher, at y 130.
		if (Dynamics.isAdversting) {
			btnRemoveADS = new TiledSprite(130, 135, getActivity()
					.getCreateResource().menuRemoveADS,
					getActivity().getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						if (Sound.isSound())
							Sound.playSound(3);

						// Скрытие рекламного блока
						getActivity().setCloseADVTModule(true);
						
						// Hands this menu to the activity and starts the in-app billing purchase
						// for the fixed product id. The ad block is flagged closed first.
						getActivity().setMenu(MenuScene.this);
						BillingController.requestPurchase(getActivity(),
								"sku_removeads_099", true);
						this.setCurrentTileIndex(0);
						return true;
					}
					if (pSceneTouchEvent.isActionDown()) {
						this.setCurrentTileIndex(1);
						return true;
					}
					return false;
				}
			};
			btnRemoveADS.setCurrentTileIndex(0);
			registerTouchArea(btnRemoveADS);

			// A plain Sprite with no pressed frame, so it reacts only to release.
			btnHeyZap = new Sprite(170, 215, getActivity().getCreateResource().buttonHeyZap,
					getActivity().getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						if (Sound.isSound())
							Sound.playSound(3);
						HeyzapLib
								.checkin(
										getActivity(),
										"Getting addicted to Lode Runner: the Legend. Check it out and check in.");
						return true;
					}
					return false;
				}
			};
			registerTouchArea(btnHeyZap);
		} else {
			btnHeyZap = new Sprite(170, 130, getActivity().getCreateResource().buttonHeyZap,
					getActivity().getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						if (Sound.isSound())
							Sound.playSound(3);
						HeyzapLib
								.checkin(
										getActivity(),
										"Getting addicted to Lode Runner: the Legend. Check it out and check in.");
						return true;
					}
					return false;
				}
			};
			registerTouchArea(btnHeyZap);
		}

		// кнопка включения/выключения звуков
		btnSound = new TiledSprite(421, 268, getActivity()
				.getCreateResource().buttonSound, getActivity()
				.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					if (Sound.isSound())
						Sound.playSound(3);
					// The click plays before the toggle, so it is heard only when turning sound
					// off. The stored value is set to the opposite of the current state, then
					// re-read to enable or disable Sound, so the preference and the live state
					// stay in step.
					getActivity().getPreservationGame().putSound(!Sound.isSound());

					if (getActivity().getPreservationGame().getSound())
						Sound.enableSounds();
					else
						Sound.disableSounds();

					// Toggle frames: 0 means on and 2 means off; while pressed, 1 means on and 3
					// means off.
					if (Sound.isSound())
						btnSound.setCurrentTileIndex(0);

					else
						btnSound.setCurrentTileIndex(2);
					return true;
				}
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound())
						btnSound.setCurrentTileIndex(1);
					else
						btnSound.setCurrentTileIndex(3);
					return true;
				}
				return false;
			}
		};
		if (getActivity().getPreservationGame().getSound())
			btnSound.setCurrentTileIndex(0);

		else
			btnSound.setCurrentTileIndex(2);
		registerTouchArea(btnSound);

		// кнопка включения/выключения музыки
		btnMusic = new TiledSprite(421, 0, getActivity()
				.getCreateResource().buttonMusic, getActivity()
				.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionUp()) {
					if (Sound.isSound())
						Sound.playSound(3);
					// Flips the shared flag, saves it, and starts or pauses the player. The music
					// button has no separate off-pressed frame: a press always shows frame 1.
					flagMusicOn = !flagMusicOn;
					getActivity().getPreservationGame().putMusic(flagMusicOn);
					if (flagMusicOn) {
						btnMusic.setCurrentTileIndex(0);
						getActivity().getBackgroundPlayer().start();
					} else {
						btnMusic.setCurrentTileIndex(2);
						getActivity().getBackgroundPlayer().pause();
					}
					return true;
				}
				if (pSceneTouchEvent.isActionDown()) {
					btnMusic.setCurrentTileIndex(1);
					return true;
				}
				return false;
			}
		};
		if (flagMusicOn)
			btnMusic.setCurrentTileIndex(0);
		else
			btnMusic.setCurrentTileIndex(2);
		registerTouchArea(btnMusic);

		btnInfo = new TiledSprite(0, 268, getActivity()
				.getCreateResource().buttonInfo, getActivity()
				.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					if (Sound.isSound())
						Sound.playSound(3);
					// Only flips the flag; the strip opens or closes over the next frames in
					// onManagedUpdate.
					flagOpenStrip = !flagOpenStrip;
					btnInfo.setCurrentTileIndex(0);
					return true;
				}
				if (pSceneTouchEvent.isActionDown()) {
					btnInfo.setCurrentTileIndex(1);
					return true;
				}
				return false;
			}
		};
		btnInfo.setCurrentTileIndex(0);
		registerTouchArea(btnInfo);

		// кнопка помощи по управлению: показывает ControlsScene поверх меню
		btnControls = new TiledSprite(0, 0, getActivity()
				.getCreateResource().buttonControls, getActivity()
				.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					if (Sound.isSound())
						Sound.playSound(3);
					btnControls.setCurrentTileIndex(0);
					// The menu passes itself into the controls scene, and that scene is built
					// before ManagerScene.setScene shows it.
					ControlsScene scene = new ControlsScene(getActivity(), MenuScene.this);
					scene.onAddedToActivity();
					ManagerScene.setScene(getActivity(), scene);
					return true;
				}
				if (pSceneTouchEvent.isActionDown()) {
					btnControls.setCurrentTileIndex(1);
					return true;
				}
				return false;
			}
		};
		btnControls.setCurrentTileIndex(0);
		registerTouchArea(btnControls);

		// бэк-спрайт для полоски
		stripEntity = new Sprite(52, 272, getActivity().getCreateResource().blackOutInfo,
				getActivity().getVertexBufferObjectManager());

		// The x offsets scale 20, 70, 120 and 170 by the strip image's width over 320. They are
		// computed before the width is set to 0, so a 320-wide image gives x of 20, 70, 120 and
		// 170. The y term, h*5/h, works out to 5.
		btnMail = new TiledSprite((stripEntity.getWidth() * 20) / 320,
				(stripEntity.getHeight() * 5) / stripEntity.getHeight(),
				getActivity().getCreateResource().buttonMail, getActivity()
						.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A button still hidden in the closed strip takes no touch.
				if (getAlpha() == 0)
					return false;
				if (pSceneTouchEvent.isActionUp()) {
					if (Sound.isSound())
						Sound.playSound(3);
					btnMail.setCurrentTileIndex(0);
					try {
						url.setUrl("https://play.google.com/store/apps/developer?id=Sample+Studio");
						url.open(URL.ActionOpen.MailAbout);
					} catch (Exception e) {

					}
					return true;
				}
				if (pSceneTouchEvent.isActionDown()) {
					btnMail.setCurrentTileIndex(1);
					return true;
				}
				return false;
			}
		};
		registerTouchArea(btnMail);
		btnMail.setCurrentTileIndex(0);
		btnMail.setAlpha(0);

		btnTwitter = new TiledSprite((stripEntity.getWidth() * 70) / 320,
				(stripEntity.getHeight() * 5) / stripEntity.getHeight(),
				getActivity().getCreateResource().buttonTwitter, getActivity()
						.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Same rule as the mail button: the link is inert while the strip hides it.
				if (getAlpha() == 0)
					return false;
				if (pSceneTouchEvent.isActionUp()) {
					if (Sound.isSound())
						Sound.playSound(3);
					btnTwitter.setCurrentTileIndex(0);
					// The dialog is an Android view, so it is created on the UI thread rather than
					// the engine's update thread.
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							new WebViewDialog(getActivity(),
									"http://www.studio.example/r.php?s=tw&n=52&p=31")
									.show();
						}
					});
					return true;
				}
				if (pSceneTouchEvent.isActionDown()) {
					btnTwitter.setCurrentTileIndex(1);
					return true;
				}
				return false;
			}
		};
		registerTouchArea(btnTwitter);
		btnTwitter.setCurrentTileIndex(0);
		btnTwitter.setAlpha(0);

		btnFacebook = new TiledSprite((stripEntity.getWidth() * 120) / 320,
				(stripEntity.getHeight() * 5) / stripEntity.getHeight(),
				getActivity().getCreateResource().buttonFacebook, getActivity()
						.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (getAlpha() == 0)
					return false;
				if (pSceneTouchEvent.isActionUp()) {
					if (Sound.isSound())
						Sound.playSound(3);
					btnFacebook.setCurrentTileIndex(0);
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							new WebViewDialog(getActivity(),
									"http://www.studio.example/r.php?s=fb&n=52&p=31")
									.show();
						}
					});
					return true;
				}
				if (pSceneTouchEvent.isActionDown()) {
					btnFacebook.setCurrentTileIndex(1);
					return true;
				}
				return false;
			}
		};
		registerTouchArea(btnFacebook);
		btnFacebook.setCurrentTileIndex(0);
		btnFacebook.setAlpha(0);

		btnMarket = new TiledSprite((stripEntity.getWidth() * 170) / 320,
				(stripEntity.getHeight() * 5) / stripEntity.getHeight(),
				getActivity().getCreateResource().buttonMarket, getActivity()
						.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (getAlpha() == 0)
					return false;
				if (pSceneTouchEvent.isActionUp()) {
					if (Sound.isSound())
						Sound.playSound(3);
					btnMarket.setCurrentTileIndex(0);
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							new WebViewDialog(getActivity(),
									"https://play.google.com/store/apps/developer?id=Sample+Studio")
									.show();
						}
					});
					return true;
				}
				if (pSceneTouchEvent.isActionDown()) {
					btnMarket.setCurrentTileIndex(1);
					return true;
				}
				return false;
			}
		};
		registerTouchArea(btnMarket);
		btnMarket.setCurrentTileIndex(0);
		btnMarket.setAlpha(0);

		// The strip starts closed. Its buttons, already at alpha 0 and registered for touch,
		// ignore touches until the strip fades them in.
		stripEntity.setWidth(0);
		stripEntity.attachChild(btnMail);
		stripEntity.attachChild(btnTwitter);
		stripEntity.attachChild(btnFacebook);
		stripEntity.attachChild(btnMarket);

		addEntity(bg, btnPlay, btnSound, btnMusic, stripEntity, btnInfo,
				btnHeyZap, btnControls);

		if (Dynamics.isAdversting) {
			addEntity(btnRemoveADS);
		}

		// Records that the menu is now the active scene for ManagerScene.
		ManagerScene.StatusSceneNow = ManagerScene.SCENE_MENU;
		
		if (Dynamics.isAdversting) {
			// The banner is initialized on the UI thread because it is added to the activity's
			// Android layout. The last argument of changeLayout differs between the ad and no-ad
			// branches.
			getActivity().runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	                Initializator.initialize(getActivity(), AdvtSize.Small, 31, 52, "1.0.3", -1, null, getActivity().mLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	            }
	        });
			AdvtModule.changeLayout(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 2, true);
		}
		else
			AdvtModule.changeLayout(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 2, false);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// The engine's own update runs first, then the strip animation.
		super.onManagedUpdate(pSecondsElapsed);

		// работа стрипа
		if (flagOpenStrip) {
			// Opening adds 10 to the width each frame while it is below 240. Starting from 0, it
			// reaches 240 after 24 frames and stops there.
			if (stripEntity.getWidth() < 240) {
				// Each button starts fading in once the strip is wide enough to hold it: mail at
				// width 30, twitter at 80, facebook at 130, market at 180. Mail and twitter gain
				// 0.05 alpha per frame; facebook and market gain 0.1.
				if (stripEntity.getWidth() >= 30 && btnMail.getAlpha() <= 1)
					btnMail.setAlpha(btnMail.getAlpha() + 0.05f);
				if (stripEntity.getWidth() >= 80 && btnTwitter.getAlpha() <= 1)
					btnTwitter.setAlpha(btnTwitter.getAlpha() + 0.05f);
				if (stripEntity.getWidth() >= 130 && btnFacebook.getAlpha() <= 1)
					btnFacebook.setAlpha(btnFacebook.getAlpha() + 0.1f);
				if (stripEntity.getWidth() >= 180 && btnMarket.getAlpha() <= 1)
					btnMarket.setAlpha(btnMarket.getAlpha() + 0.1f);
				// This step happens after the alpha checks, so the thresholds are compared against
				// the width before this frame's growth.
				stripEntity.setWidth(stripEntity.getWidth() + 10);
			}
		} else {
			// Closing removes 10 from the width each frame down to 0. Each button is hidden all at
			// once, not faded, as the strip passes its limit: market at 220, facebook at 150,
			// twitter at 100, mail at 50. Hiding a button sets its alpha to 0, which also stops it
			// taking touches.
			if (stripEntity.getWidth() > 0) {
				if (stripEntity.getWidth() <= 50 && btnMail.getAlpha() > 0)
					btnMail.setAlpha(0);
				if (stripEntity.getWidth() <= 100 && btnTwitter.getAlpha() > 0)
					btnTwitter.setAlpha(0);
				if (stripEntity.getWidth() <= 150 && btnFacebook.getAlpha() > 0)
					btnFacebook.setAlpha(0);
				if (stripEntity.getWidth() <= 220 && btnMarket.getAlpha() > 0)
					btnMarket.setAlpha(0);
				stripEntity.setWidth(stripEntity.getWidth() - 10);
			}
		}
	}
}
