// Stand-in for the AndEngine engine (no drawing): holds the scene, runs queued jobs and ticks the scene every 20 ms on the main looper.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private static final long TICK_MS = 20;

	private final EngineOptions mEngineOptions;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final List<Runnable> mJobs = new ArrayList<>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = this::tick;
	private Scene mScene;
	private boolean mRunning;

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public Scene getScene() {
		return mScene;
	}

	public Camera getCamera() {
		return mEngineOptions.getCamera();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized (mJobs) {
			mJobs.add(pRunnable);
		}
	}

	public void start() {
		if (mRunning) {
			return;
		}
		mRunning = true;
		schedule();
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	private void schedule() {
		mHandler.removeCallbacks(mTick);
		mHandler.postDelayed(mTick, TICK_MS);
	}

	private void tick() {
		if (!mRunning) {
			return;
		}
		List<Runnable> jobs;
		synchronized (mJobs) {
			jobs = new ArrayList<>(mJobs);
			mJobs.clear();
		}
		for (Runnable job : jobs) {
			job.run();
		}
		if (mScene != null) {
			// Always passes a fixed 0.02 seconds, unlike AndEngine, which passes the time measured
			// since the last update.
			mScene.onUpdate(0.02f);
		}
		if (mRunning) {
			schedule();
		}
	}
}
