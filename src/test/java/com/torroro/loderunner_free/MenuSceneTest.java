/*
 * Checks the main menu through taps at fixed screen positions: info, sound, music, remove ads,
 * check-in and the controls help. Effects are read through Robolectric shadows of SoundPool,
 * dialogs, toasts and started intents, and through the values stored by the preservation object.
 * Reflection reads Sound's private static sound pool. The last test shows that sound and music
 * settings are read back after the activity is rebuilt.
 */
package com.torroro.loderunner_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.view.View;

import com.module.webviewmodule.WebViewDialog;
import com.torroro.ads.AdvtModule;
import com.torroro.loderunner_free.classes.Dynamics;
import com.torroro.loderunner_free.classes.Sound;
import com.torroro.loderunner_free.scene.ControlsScene;
import com.torroro.loderunner_free.scene.ManagerScene;
import com.torroro.loderunner_free.scene.MenuScene;

import java.lang.reflect.Field;

import net.robotmedia.billing.BillingController;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuSceneTest extends GameTestCase {
	@Test
	public void startShowsMenu() {
		// Runs 3 s of start-up, then prints the scene and its status code for diagnosis.
		tick(3000);
		System.out.println("Scene shown: " + scene().getClass().getSimpleName()
				+ ", StatusSceneNow " + ManagerScene.StatusSceneNow);
		assertTrue(scene() instanceof MenuScene);
		assertEquals(ManagerScene.SCENE_MENU, ManagerScene.StatusSceneNow);
		assertTrue(mActivity.getBackgroundPlayer().isPlaying());
		// Ads are on at the start of each test, so the ad view sits in the activity's layout and
		// is visible.
		assertSame(mActivity.mLayout, AdvtModule.getView().getParent());
		assertEquals(View.VISIBLE, AdvtModule.getView().getVisibility());
	}

	@Test
	public void soundOffIsSavedAndObeyed() throws Exception {
		Field field = Sound.class.getDeclaredField("mSoundPool");
		field.setAccessible(true);
		// The field is static, so it is read with a null instance.
		SoundPool pool = (SoundPool) field.get(null);
		tap(25, 293); // info
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound_click));
		tap(446, 293); // sound off
		// The record is cleared so the next check sees only plays made after sound was turned off.
		shadowOf(pool).clearPlayed();
		tap(25, 293);
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.sound_click));
		assertFalse(Sound.isSound());
		assertFalse(mActivity.getPreservationGame().getSound());
	}

	@Test
	public void musicOffPausesAndOnStarts() {
		// The same button turns music off and then back on, and each change is saved.
		tap(446, 25);
		assertFalse(mActivity.getBackgroundPlayer().isPlaying());
		assertFalse(mActivity.getPreservationGame().getMusic());
		tap(446, 25);
		assertTrue(mActivity.getBackgroundPlayer().isPlaying());
		assertTrue(mActivity.getPreservationGame().getMusic());
	}

	@Test
	public void infoStripOpensAndCloses() {
		Sprite strip = find(scene(), mActivity.getCreateResource().blackOutInfo);
		Sprite mail = (Sprite) strip.getChildByIndex(0);
		// The strip starts collapsed at width 0. It is partly open after 200 ms and fully open at
		// 240 px after 1200 ms, with its mail child faded in; closing reverses this.
		assertEquals(0, strip.getWidth(), 0);
		tap(25, 293);
		tick(200);
		assertTrue(strip.getWidth() > 0 && strip.getWidth() < 240);
		tick(1000);
		assertEquals(240, strip.getWidth(), 0);
		assertTrue(mail.getAlpha() > 0.9f);
		tap(25, 293);
		tick(1000);
		assertEquals(0, strip.getWidth(), 0);
		assertEquals(0, mail.getAlpha(), 0);
	}

	@Test
	public void mailSendsToSupport() {
		tap(25, 293);
		// The strip buttons are checked only after it has fully opened.
		tick(1200);
		tap(92, 297);
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("mailto:" + Dynamics.MAIL_ABOUT, intent.getDataString());
		assertEquals(Dynamics.MAIL_SUPPORT_SUBJECT_ABOUT, intent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void stripButtonsOpenTheirAddresses() {
		String[] addresses = { Dynamics.TWITTER_ABOUT, Dynamics.FACEBOOK_ABOUT,
				"https://play.google.com/store/apps/developer?id=Sample+Studio" };
		tap(25, 293);
		tick(1200);
		for (int i = 0; i < addresses.length; i++) {
			// The strip buttons are 50 pixels apart from x 142, and each opens a web view dialog
			// on its own address.
			tap(142 + 50 * i, 297);
			assertEquals(addresses[i], ((WebViewDialog) ShadowDialog.getLatestDialog()).getUrl());
		}
	}

	@Test
	public void removeAdsUnpaidKeepsAds() {
		// While billing reports unpaid, remove ads leaves the ads on and visible.
		tap(210, 165);
		assertTrue(Dynamics.isAdversting);
		assertEquals(View.VISIBLE, AdvtModule.getView().getVisibility());
	}

	@Test
	public void removeAdsPaidRemovesAdsAndButton() {
		MenuScene menu = (MenuScene) scene();
		BillingController.setPaidForTests(true);
		tap(210, 165);
		// The tick lets posted work run before the checks.
		tick(100);
		assertFalse(Dynamics.isAdversting);
		assertEquals(View.GONE, AdvtModule.getView().getVisibility());
		// A paid purchase also takes the remove-ads button off the menu.
		assertNull(menu.btnRemoveADS.getParent());
	}

	@Test
	public void checkInShowsItsMessage() {
		tap(240, 235);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Check it out and check in."));
	}

	@Test
	public void controlsHelpOpensAndClosesTwice() {
		MenuScene menu = (MenuScene) scene();
		for (int i = 0; i < 2; i++) {
			// The loop goes twice, to show that the help reopens and each time returns to the same
			// menu instance.
			tap(25, 25);
			assertTrue(scene() instanceof ControlsScene);
			assertEquals(ManagerScene.SCENE_CONTROLS_MENU, ManagerScene.StatusSceneNow);
			tap(240, 160);
			assertSame(menu, scene());
			assertEquals(ManagerScene.SCENE_MENU, ManagerScene.StatusSceneNow);
		}
	}

	@Test
	public void settingsSurviveRestart() {
		// Turns sound and then music off before rebuilding the activity.
		tap(446, 293);
		tap(446, 25);
		restart();
		assertFalse(Sound.isSound());
		assertFalse(mActivity.getPreservationGame().getMusic());
		assertFalse(mActivity.getBackgroundPlayer().isPlaying());
	}
}
