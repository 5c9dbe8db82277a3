/*
 * Base for the game's scenes. It keeps the activity that supplies textures and the vertex buffer
 * manager. Subclasses build their content in onAddedToActivity, which callers run before handing
 * the scene to the engine, as in LodeRunnerActivity.onCreateScene. convertToSprite draws numbers
 * from a digit tile set.
 */
package com.torroro.loderunner_free.scene;

import com.torroro.loderunner_free.LodeRunnerActivity;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * базовая сцена игры: знает активити и строит себя в onAddedToActivity
 */
public class BaseScene extends Scene {
	/**
	 * Must be set before convertToSprite, which takes the buffer manager from it.
	 */
	private LodeRunnerActivity mActivity;

	public LodeRunnerActivity getActivity() {
		return mActivity;
	}

	public void setActivity(LodeRunnerActivity pActivity) {
		mActivity = pActivity;
	}

	/**
	 * Builds the scene's entities; called once, before the scene is shown.
	 */
	public void onAddedToActivity() {
	}

	public void addEntity(IEntity... pEntities) {
		for (IEntity entity : pEntities)
			attachChild(entity);
	}

	/**
	 * Draws pInt as digit sprites in pEntity from (pX, pY) left to right, padded with leading
	 * zeros to pCountSprite digits. The parameter e is not read.
	 */
	public void convertToSprite(float pX, float pY, Entity pEntity,
			TiledTextureRegion pTiledTextureRegion, int pInt, int pCountSprite, boolean e) {
		// Math.abs drops any minus sign. Padding only adds digits: 42 with 4 digits draws 0042,
		// while 12345 with 4 digits draws all five.
		StringBuilder digits = new StringBuilder(String.valueOf(Math.abs(pInt)));
		while (digits.length() < pCountSprite)
			digits.insert(0, '0');
		for (int i = 0; i < digits.length(); i++) {
			Sprite digit = new Sprite(pX, pY, pTiledTextureRegion.getTextureRegion(digits
					.charAt(i) - '0'), mActivity.getVertexBufferObjectManager());
			pEntity.attachChild(digit);
			// Each digit starts where the previous one ended, so digits of different widths do not
			// overlap.
			pX += digit.getWidth();
		}
	}
}
