/*
 * The AndEngine base activity calls onCreateEngineOptions, onSetContentView, onCreateResources and
 * onCreateScene in that order. Here onCreateResources builds the shared helpers that scenes reach
 * through the getters, and onCreateScene starts with the menu. The activity also observes the
 * billing controller: a completed purchase of the remove-ads item turns off the ad flag, hides the
 * ad block and takes the button off the menu that registered itself with setMenu.
 */
package com.torroro.loderunner_free;

import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.cyrilix.ratemodule.Settings;
import com.torroro.ads.AdvtModule;
import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.CreateResource;
import com.torroro.loderunner_free.classes.Dynamics;
import com.torroro.loderunner_free.classes.PreservationGame;
import com.torroro.loderunner_free.classes.Sound;
import com.torroro.loderunner_free.scene.MenuScene;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.IBillingObserver;
import net.robotmedia.billing.Transaction;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * активити игры: движок, ресурсы, сохранения, реклама и покупка её отключения
 */
public class LodeRunnerActivity extends SimpleBaseGameActivity implements IBillingObserver {
	/**
	 * The 16 by 10 level grid of 30 px cells fills 480 by 300 of this camera.
	 */
	public static final int CAMERA_WIDTH = 480;
	public static final int CAMERA_HEIGHT = 320;
	public static final String SKU_REMOVE_ADS = "sku_removeads_099";

	public FrameLayout mLayout;
	private BoundCamera mCamera;
	private CreateResource mCreateResource;
	private MediaPlayer mBackgroundPlayer;
	private PreservationGame mPreservationGame;
	private Achievement mAchivments;
	private MenuScene mMenu;

	@Override
	public EngineOptions onCreateEngineOptions() {
		mCamera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The ratio policy keeps the 480:320 aspect on any screen instead of stretching the view.
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
	}

	@Override
	protected void onSetContentView() {
		// The ad module puts its own view into this layout, over the game's view.
		mLayout = new FrameLayout(this);
		// The render view is added first, so any child added to the layout later lies above it.
		mRenderSurfaceView = new RenderSurfaceView(this);
		mLayout.addView(mRenderSurfaceView);
		setContentView(mLayout);
	}

	@Override
	protected void onCreateResources() {
		// The instance is not kept; only the construction is needed here.
		new Settings(this);
		mPreservationGame = new PreservationGame(this);
		mAchivments = new Achievement(this);
		mCreateResource = new CreateResource(this);
		// This must run before any scene plays a sound, because playSound uses the pool it
		// creates.
		Sound.initialize(this);
		mBackgroundPlayer = MediaPlayer.create(this, R.raw.music);
		// Registered here and removed in onDestroy, so billing callbacks reach this activity only
		// while it exists.
		BillingController.registerObserver(this);
	}

	@Override
	protected Scene onCreateScene() {
		// The scene builds its entities before it is handed to the engine.
		MenuScene menu = new MenuScene(this);
		menu.onAddedToActivity();
		return menu;
	}

	@Override
	protected void onDestroy() {
		BillingController.unregisterObserver(this);
		mBackgroundPlayer.release();
		super.onDestroy();
	}

	public BoundCamera getCameraBound() {
		return mCamera;
	}

	public CreateResource getCreateResource() {
		return mCreateResource;
	}

	public MediaPlayer getBackgroundPlayer() {
		return mBackgroundPlayer;
	}

	public PreservationGame getPreservationGame() {
		return mPreservationGame;
	}

	public Achievement getAchivments() {
		return mAchivments;
	}

	public void setMenu(MenuScene pMenu) {
		mMenu = pMenu;
	}

	/**
	 * true hides the ad block, false shows it again.
	 */
	public void setCloseADVTModule(final boolean pClose) {
		// The ad views are changed on the UI thread, since this method is also called from the
		// billing callbacks and from scene code.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The block shows only when it is not being closed and ads are still on. For
				// example, pClose false with isAdversting already false still passes false, so a
				// buyer never sees it return.
				AdvtModule.changeLayout(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 2,
						!pClose && Dynamics.isAdversting);
			}
		});
	}

	@Override
	public void onRequestPurchaseResponse(String pItemId, BillingRequest.ResponseCode pResponse) {
		// The block was hidden when the purchase was asked for; it comes back unless it was paid.
		if (pResponse != BillingRequest.ResponseCode.RESULT_OK)
			setCloseADVTModule(false);
	}

	@Override
	public void onPurchaseStateChanged(String pItemId, Transaction.PurchaseState pState) {
		// Only the remove-ads item reaching PURCHASED acts; other items and other states are
		// ignored.
		if (SKU_REMOVE_ADS.equals(pItemId) && pState == Transaction.PurchaseState.PURCHASED) {
			Dynamics.isAdversting = false;
			setCloseADVTModule(true);
			// mMenu is set only through setMenu, so it can be null here, and so can its button.
			if (mMenu != null && mMenu.btnRemoveADS != null) {
				// The scene graph is changed on the engine's update thread rather than the billing
				// thread. Unregistering the touch area keeps the detached button from taking taps.
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						mMenu.unregisterTouchArea(mMenu.btnRemoveADS);
						mMenu.btnRemoveADS.detachSelf();
					}
				});
			}
		}
	}
}
