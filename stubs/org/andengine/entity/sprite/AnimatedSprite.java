// Stand-in for the AndEngine animated sprite (no drawing): steps its tiles by elapsed time and reports to a listener.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}

	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount;
	private int mRemainingLoopCount;
	private int mFrameIndex;
	private float mFrameMillis;
	private boolean mRunning;
	private IAnimationListener mListener;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(long pFrameDurationEach, boolean pLoop) {
		animate(pFrameDurationEach, pLoop, null);
	}

	public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pListener) {
		int count = getTileCount();
		long[] durations = new long[count];
		int[] frames = new int[count];
		for (int i = 0; i < count; i++) {
			durations[i] = pFrameDurationEach;
			frames[i] = i;
		}
		start(durations, frames, pLoop ? -1 : 0, pListener);
	}

	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount) {
		if (pFrameDurations.length != pFrames.length) {
			throw new IllegalArgumentException("pFrameDurations and pFrames differ in length");
		}
		start(pFrameDurations.clone(), pFrames.clone(), pLoopCount, null);
	}

	private void start(long[] pFrameDurations, int[] pFrames, int pLoopCount, IAnimationListener pListener) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopCount = pLoopCount;
		mRemainingLoopCount = pLoopCount;
		mListener = pListener;
		mFrameIndex = 0;
		mFrameMillis = 0;
		mRunning = pFrames.length > 0;
		if (mRunning) {
			setCurrentTileIndex(pFrames[0]);
			// Fired at once here; AndEngine fires onAnimationStarted on the first update after
			// animate.
			if (pListener != null) {
				pListener.onAnimationStarted(this, pLoopCount);
			}
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (mRunning) {
			mFrameMillis += pSecondsElapsed * 1000;
			step();
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	private long frameDuration() {
		return Math.max(1, mFrameDurations[mFrameIndex]);
	}

	private void step() {
		int[] frames = mFrames;
		IAnimationListener listener = mListener;
		while (mRunning && frames == mFrames && mFrameMillis >= frameDuration()) {
			mFrameMillis -= frameDuration();
			int oldIndex = mFrameIndex;
			boolean loopEnd = mFrameIndex + 1 >= frames.length;
			if (loopEnd && mRemainingLoopCount == 0) {
				mRunning = false;
				if (listener != null) {
					listener.onAnimationFinished(this);
				}
				return;
			}
			if (loopEnd) {
				if (mRemainingLoopCount > 0) {
					mRemainingLoopCount--;
				}
				mFrameIndex = 0;
			} else {
				mFrameIndex++;
			}
			setCurrentTileIndex(frames[mFrameIndex]);
			if (listener != null) {
				if (loopEnd) {
					listener.onAnimationLoopFinished(this, mRemainingLoopCount, mLoopCount);
				}
				if (mRunning && frames == mFrames) {
					listener.onAnimationFrameChanged(this, oldIndex, mFrameIndex);
				}
			}
		}
	}
}
