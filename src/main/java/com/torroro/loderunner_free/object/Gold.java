/*
 * A gold piece on the field. GameScene creates it for code 256 cells, sets its position, then
 * calls onAddedToWorld, which builds the two-tile shine sprite there, starts it and attaches it to
 * the game scene. When the player reaches the cell, GameScene detaches the sprite and clears the
 * element.
 */
package com.torroro.loderunner_free.object;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.scene.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * золото на игровом поле
 */
public class Gold extends BaseElementObject {
	private LodeRunnerActivity mActivity;
	private GameScene mGame;

	public Gold(LodeRunnerActivity pActivity, GameScene pGame) {
		mActivity = pActivity;
		mGame = pGame;
	}

	@Override
	public void onAddedToWorld() {
		// Like the gold a zombie drops, the sprite sits 13 px below the cell's top edge.
		setGraphicObject(new AnimatedSprite(getX(), getY(),
				mActivity.getCreateResource().goldShine,
				mActivity.getVertexBufferObjectManager()));
		// Each frame shows for 300 ms, and the animation loops.
		getGraphicObject().animate(300, true);
		mGame.attachChild(getGraphicObject());
	}
}
