// Stand-in for the AndEngine bound camera: clamps the view rectangle into the bounds when enabled.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	private float mBoundsXMin;
	private float mBoundsYMin;
	private float mBoundsXMax;
	private float mBoundsYMax;
	private boolean mBoundsEnabled;

	public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
		mBoundsXMin = pXMin;
		mBoundsYMin = pYMin;
		mBoundsXMax = pXMax;
		mBoundsYMax = pYMax;
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public float getXMin() {
		float x = super.getXMin();
		// AndEngine centres a view wider than its bounds; this clamp pins it to the lower bound
		// instead.
		return mBoundsEnabled ? clamp(x, mBoundsXMin, mBoundsXMax - getWidth()) : x;
	}

	@Override
	public float getYMin() {
		float y = super.getYMin();
		return mBoundsEnabled ? clamp(y, mBoundsYMin, mBoundsYMax - getHeight()) : y;
	}

	private static float clamp(float pValue, float pMin, float pMax) {
		return Math.max(pMin, Math.min(pValue, pMax));
	}
}
