/*
 * Base of the Robolectric game tests. Before each test it turns ads on and marks billing unpaid,
 * gives MediaPlayer its media info, and builds the activity with setup. Helpers advance the main
 * looper's clock so the engine runs, send touches straight into the current scene, and search the
 * entity tree. restart runs the full teardown and a fresh start, so settings come back from
 * storage.
 */
package com.torroro.loderunner_free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torroro.loderunner_free.classes.Dynamics;

import java.time.Duration;

import net.robotmedia.billing.BillingController;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as its host does: the media info that Robolectric's MediaPlayer needs, then the
 * activity; the engine's tick runs as the main looper's clock is advanced.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
	protected ActivityController<LodeRunnerActivity> mController;
	protected LodeRunnerActivity mActivity;

	@Before
	public void startGame() {
		// These flags are set on classes, so without the reset a value from an earlier test would
		// carry over.
		Dynamics.isAdversting = true;
		BillingController.setPaidForTests(false);
		start();
	}

	protected void start() {
		// Every media source gets a duration of 1000 ms and no preparation delay, so MediaPlayer
		// can play without real files.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		mController = Robolectric.buildActivity(LodeRunnerActivity.class).setup();
		mActivity = mController.get();
	}

	protected void restart() {
		// The old activity goes through pause, stop and destroy before a new one starts, so
		// whatever it saved is read back.
		mController.pause().stop().destroy();
		start();
	}

	protected void tick(int pMsecs) {
		// idleFor runs every task due within the window, which is what lets the engine's ticks
		// advance.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMsecs));
	}

	protected Scene scene() {
		return mActivity.getEngine().getScene();
	}

	protected void touch(float pX, float pY, int pAction) {
		// The touch goes straight to the scene in scene coordinates, skipping Android's view
		// dispatch.
		scene().onSceneTouchEvent(TouchEvent.obtain(pX, pY, pAction));
	}

	protected void tap(float pX, float pY) {
		// A down followed by an up at the same point, which is what the scene buttons answer to.
		touch(pX, pY, TouchEvent.ACTION_DOWN);
		touch(pX, pY, TouchEvent.ACTION_UP);
	}

	/**
	 * The first sprite below pParent that shows pRegion.
	 */
	protected static Sprite find(IEntity pParent, ITextureRegion pRegion) {
		// Searches depth-first in child order and returns null when no sprite matches.
		for (int i = 0; i < pParent.getChildCount(); i++) {
			IEntity child = pParent.getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == pRegion)
				return (Sprite) child;
			Sprite found = find(child, pRegion);
			if (found != null)
				return found;
		}
		return null;
	}
}
