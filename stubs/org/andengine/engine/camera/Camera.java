// Stand-in for the AndEngine camera: a view rectangle, centred on the chase entity when one is set.
package org.andengine.engine.camera;

import org.andengine.entity.IEntity;

public class Camera {
	private final float mXMin;
	private final float mYMin;
	private final float mWidth;
	private final float mHeight;
	private IEntity mChaseEntity;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mXMin = pX;
		mYMin = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getXMin() {
		return mChaseEntity == null ? mXMin : mChaseEntity.getX() - mWidth / 2;
	}

	public float getYMin() {
		return mChaseEntity == null ? mYMin : mChaseEntity.getY() - mHeight / 2;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setChaseEntity(IEntity pChaseEntity) {
		mChaseEntity = pChaseEntity;
	}
}
