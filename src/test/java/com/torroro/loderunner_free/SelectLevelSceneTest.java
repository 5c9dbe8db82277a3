/*
 * Checks the level list: a bought level starts a game with the help first, an open level is bought
 * only with enough cash, and a closed level ignores taps. It also drives the rate dialog's three
 * buttons by their position in the dialog's layout. The tapped points follow SelectLevelScene's
 * grid: (40, 80), (85, 80) and (130, 80) fall inside the buttons of levels 1, 2 and 3, which are
 * 45 pixels apart.
 */
package com.torroro.loderunner_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.cyrilix.ratemodule.RateDialog;
import com.cyrilix.ratemodule.Settings;
import com.torroro.loderunner_free.classes.CharactirizationLevel;
import com.torroro.loderunner_free.classes.CharactirizationLevel.LevelStatus;
import com.torroro.loderunner_free.scene.ControlsScene;
import com.torroro.loderunner_free.scene.GameScene;
import com.torroro.loderunner_free.scene.ManagerScene;
import com.torroro.loderunner_free.scene.SelectLevelScene;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SelectLevelSceneTest extends GameTestCase {
	private CharactirizationLevel level(int pNumber) {
		return mActivity.getAchivments().getLevels().get(pNumber - 1);
	}

	private void openLevelList() {
		// (210, 85) is the menu button that opens the level list.
		tap(210, 85);
		assertTrue(scene() instanceof SelectLevelScene);
		assertEquals(ManagerScene.SCENE_SELECT_LEVEL, ManagerScene.StatusSceneNow);
	}

	@Test
	public void boughtLevelPlaysWithHelpFirst() {
		openLevelList();
		// Level 1 is bought from the start, so a tap plays it and the help appears after 100 ms.
		tap(40, 80);
		assertTrue(scene() instanceof GameScene);
		assertEquals(1, mActivity.getAchivments().getCurrentLevel());
		tick(100);
		assertTrue(scene() instanceof ControlsScene);
		tap(240, 160);
		assertTrue(scene() instanceof GameScene);
		assertEquals(ManagerScene.SCENE_GAME, ManagerScene.StatusSceneNow);
	}

	@Test
	public void openLevelIsBoughtOnlyWithEnoughCash() {
		// Level 2 costs 300 here: cash of 299 buys nothing, and cash of 500 leaves 200.
		level(2).setLevelStatus(LevelStatus.Open);
		mActivity.getAchivments().setTotalCash(299);
		openLevelList();
		tap(85, 80);
		assertEquals(LevelStatus.Open, level(2).getLevelStatus());
		assertEquals(299, mActivity.getAchivments().getTotalCash());

		mActivity.getAchivments().setTotalCash(500);
		tap(85, 80);
		assertEquals(LevelStatus.Buy, level(2).getLevelStatus());
		assertEquals(200, mActivity.getAchivments().getTotalCash());
		assertTrue(scene() instanceof SelectLevelScene);
		// The purchase was saved, so it comes back after the activity is rebuilt.
		restart();
		assertEquals(LevelStatus.Buy, level(2).getLevelStatus());
		assertEquals(200, mActivity.getAchivments().getTotalCash());
	}

	@Test
	public void closedLevelDoesNothing() {
		mActivity.getAchivments().setTotalCash(1000);
		openLevelList();
		tap(130, 80);
		// Level 3 is closed by default, so the tap changes neither its status nor the cash.
		assertEquals(LevelStatus.Close, level(3).getLevelStatus());
		assertEquals(1000, mActivity.getAchivments().getTotalCash());
		assertTrue(scene() instanceof SelectLevelScene);
	}

	private Dialog showRatePrompt() {
		// The scene is built directly with the rate flag set before onAddedToActivity, which is
		// the only place the flag is read.
		SelectLevelScene scene = new SelectLevelScene(mActivity);
		scene.setRateShow(true);
		scene.onAddedToActivity();
		// The test runs on the UI thread, where runOnUiThread runs its task at once, so the dialog
		// already exists here.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof RateDialog && dialog.isShowing());
		return dialog;
	}

	private void press(Dialog pDialog, int pButton) {
		ViewGroup content = pDialog.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(3 + pButton).performClick();
		assertFalse(pDialog.isShowing());
	}

	@Test
	public void ratePromptSkipNeverAndRate() {
		// Without setRateShow, no rate dialog appears even though the module would show one.
		new SelectLevelScene(mActivity).onAddedToActivity();
		assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);

		press(showRatePrompt(), 0);
		assertTrue(Settings.isNeedToShowRateModule());

		press(showRatePrompt(), 2);
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.torroro.loderunner_free", intent.getDataString());
		assertFalse(Settings.isNeedToShowRateModule());

		// The flag is turned back on so the third prompt can show.
		Settings.setNeedToShowRateModule(true);
		press(showRatePrompt(), 1);
		restart();
		assertFalse(Settings.isNeedToShowRateModule());
	}
}
