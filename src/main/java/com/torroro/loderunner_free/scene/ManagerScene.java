/*
 * Defines integer ids for each scene state and one static field, StatusSceneNow, that scenes write
 * and read to choose their layout and touch behaviour. setScene hands a scene to the engine.
 */
package com.torroro.loderunner_free.scene;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * диспетчер для управления сценами
 * 
 */
public class ManagerScene {
	public static final int SCENE_NONE = -1;
	public static final int SCENE_MENU = 0;
	public static final int SCENE_GAME = 1;
	public static final int SCENE_PAUSE = 2;
	public static final int SCENE_PRELOADER = 3;
	public static final int SCENE_SELECT_LEVEL = 4;
	public static final int SCENE_RESULT = 5;
	public static final int SCENE_CONTROLS_GAME = 6;
	public static final int SCENE_CONTROLS_MENU = 7;
	public static final int SCENE_GET_CASH_MENU = 8;
	public static final int SCENE_GET_CASH_SELECT_LEVEL = 9;
	public static final int SCENE_UNOUGH_CASH = 10;

	/**
	 * Static and shared by every scene; it stays SCENE_NONE until some scene sets it.
	 */
	public static int StatusSceneNow = SCENE_NONE;

	/**
	 * set as visible present scene
	 * 
	 * @param pScene
	 *            - for change it scene
	 */
	public static void setScene(BaseGameActivity pActivity, Scene pScene) {
		// Only swaps the engine's current scene; StatusSceneNow is left for the caller to update.
		pActivity.getEngine().setScene(pScene);
	}
}
