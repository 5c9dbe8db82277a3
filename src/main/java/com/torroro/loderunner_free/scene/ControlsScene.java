/*
 * Shows a dimmed help overlay with four help images over the scene it was opened from. The
 * constructor attaches that scene and records in ManagerScene.StatusSceneNow whether it came from
 * the menu or from a game. onAddedToActivity reads that status, so it must run after the
 * constructor. Releasing a touch returns to the menu scene, or starts a fresh GameScene with level
 * control hidden.
 */
package com.torroro.loderunner_free.scene;

import com.torroro.ads.AdvtModule;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Sound;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

/**
 * сцена для отображения описания управления игрой
 * 
 */
public class ControlsScene extends BaseScene {
	/**
	 * The scene to return to when the overlay was opened from the menu.
	 */
	private Scene mScene;

	public ControlsScene(LodeRunnerActivity pActivity, Scene pScene) {
		setActivity(pActivity);
		// Attached as a child so the origin scene stays drawn beneath the overlay.
		attachChild(pScene);
		// The layout and the touch handlers branch on this status.
		if (pScene instanceof MenuScene) {
			ManagerScene.StatusSceneNow = ManagerScene.SCENE_CONTROLS_MENU;
		} else {
			ManagerScene.StatusSceneNow = ManagerScene.SCENE_CONTROLS_GAME;
		}
		mScene = pScene;
	}

	@Override
	public void onAddedToActivity() {
		final Rectangle subBackground;
		// The menu layout places the rectangle at the origin; the game layout offsets it by 13 and
		// 17.
		if (ManagerScene.StatusSceneNow == ManagerScene.SCENE_CONTROLS_MENU) {
			subBackground = new Rectangle(0, 0, LodeRunnerActivity.CAMERA_WIDTH,
					LodeRunnerActivity.CAMERA_HEIGHT, getActivity()
							.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Only the release of a touch acts, and every touch event is consumed because
					// true is returned.
					if (pSceneTouchEvent.isActionUp()) {
						if (Sound.isSound())
							Sound.playSound(3);
						// Removes both the origin scene and the overlay from this scene before
						// switching.
						ControlsScene.this.detachChildren();
						if (ManagerScene.StatusSceneNow == ManagerScene.SCENE_CONTROLS_MENU) {
							// Status is reset to the menu before the menu scene is shown again.
							ManagerScene.StatusSceneNow = ManagerScene.SCENE_MENU;
							ManagerScene.setScene(getActivity(), mScene);
						} else {
							// Leaving help opened from a game builds a new GameScene instead of
							// returning to the stored scene.
							GameScene gameScene = new GameScene(getActivity());
							gameScene.setShowLevelControl(false);
							gameScene.onAddedToActivity();
							ManagerScene.setScene(getActivity(), gameScene);
						}
					}
					return true;
				}
			};
		} else {
			subBackground = new Rectangle(13, 17, LodeRunnerActivity.CAMERA_WIDTH,
					LodeRunnerActivity.CAMERA_HEIGHT, getActivity()
							.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						if (Sound.isSound())
							Sound.playSound(3);
						ControlsScene.this.detachChildren();
						if (ManagerScene.StatusSceneNow == ManagerScene.SCENE_CONTROLS_MENU) {
							ManagerScene.setScene(getActivity(), mScene);
						} else {
							GameScene gameScene = new GameScene(getActivity());
							gameScene.setShowLevelControl(false);
							gameScene.onAddedToActivity();
							ManagerScene.setScene(getActivity(), gameScene);
						}
					}
					return true;
				}
			};
		}
		// The touch area is the camera-sized rectangle, so a touch anywhere on screen closes the
		// help.
		registerTouchArea(subBackground);
		subBackground.setColor(Color.BLACK);
		// A black fill at 0.7 alpha dims the scene underneath.
		subBackground.setAlpha(0.7f);

		// For a non-zero size, width*31/width reduces to 31, so this sprite sits at (31, 25)
		// inside the rectangle; the other three sprites work the same way.
		final Sprite missionSprite = new Sprite(subBackground.getWidth() * 31
				/ subBackground.getWidth(), subBackground.getHeight() * 25
				/ subBackground.getHeight(), getActivity()
				.getCreateResource().helpMission, getActivity()
				.getVertexBufferObjectManager());

		final Sprite movementSprite = new Sprite(subBackground.getWidth() * 50
				/ subBackground.getWidth(), subBackground.getHeight() * 120
				/ subBackground.getHeight(), getActivity().getCreateResource().helpMovement,
				getActivity().getVertexBufferObjectManager());

		final Sprite controleCircleSprite = new Sprite(
				subBackground.getWidth() * 125/ subBackground.getWidth(),
				subBackground.getHeight() * 72/ subBackground.getHeight(), getActivity()
						.getCreateResource().helpControlCircle, getActivity()
						.getVertexBufferObjectManager());

		final Sprite fireSprite = new Sprite(subBackground.getWidth() * 31
				/ subBackground.getWidth(), subBackground.getHeight() * 210
				/ subBackground.getHeight(), getActivity().getCreateResource().helpFire,
				getActivity().getVertexBufferObjectManager());

		subBackground.attachChild(fireSprite);
		subBackground.attachChild(controleCircleSprite);
		subBackground.attachChild(movementSprite);
		subBackground.attachChild(missionSprite);

		addEntity(subBackground);
		AdvtModule.changeLayout(0, 0,false);
	}
}
