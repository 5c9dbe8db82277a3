/*
 * A brick block that, once its position is set, builds a hidden sprite on the first tile of the
 * game's element texture and attaches it to the game scene.
 */
package com.torroro.loderunner_free.object;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Counter;
import com.torroro.loderunner_free.scene.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * класс блоков кирпичей на сцене
 * 
 */
public class BrickBlock extends BaseElementObject {
	private LodeRunnerActivity mActivity;
	private GameScene mGame;

	public BrickBlock(LodeRunnerActivity pActivity, GameScene pGame) {
		mActivity = pActivity;
		mGame = pGame;
		// Each brick gets its own counter when it is constructed.
		setCounter(new Counter());
	}

	@Override
	public void onAddedToWorld() {
		// Reads getX and getY, so setX and setY must be called before this method.
		AnimatedSprite tempSprite = new AnimatedSprite(getX(), getY(),
				mActivity.getCreateResource().elementGame,
				mActivity.getVertexBufferObjectManager());

		tempSprite.setCurrentTileIndex(0);
		// The sprite starts hidden and is not shown anywhere in this class.
		tempSprite.setVisible(false);
		setGraphicObject(tempSprite);

		mGame.attachChild(getGraphicObject());
	}
}
