// Stand-in for the AndEngine ratio resolution policy: only keeps the ratio size.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mWidth;
	private final float mHeight;

	/**
	 * Only stores the ratio; AndEngine's policy also sizes the view to it.
	 */
	public RatioResolutionPolicy(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}
}
