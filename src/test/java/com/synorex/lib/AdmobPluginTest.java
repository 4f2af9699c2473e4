/*
 * Checks the ad plugin on full launches of the app under Robolectric, with the ad SDK stubs only
 * logging. AdmobPlugin keeps static flags across tests, so setUp clears s_bTestDevice and fixes
 * ANDROID_ID, which fixes the id from PhucHN.getID. ToolActivity turns on the tool and test-device
 * flags and adds this device's id to the ad request; the other tests use the app's own launch
 * activity.
 */
package com.synorex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.synorex.HunterTorikoXmas.Launch;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdmobPluginTest {
	// a game that turns on the device and key info tool and the test device check
	public static class ToolActivity extends PHActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Set before super.onCreate so they are in place while it runs.
			m_bAds = true;
			m_bAdmobTestDevice = true;
			m_bLo = true;
			super.onCreate(savedInstanceState);
		}

		@Override
		public void initAds() {
			// The stub's AdRequest.isTestDevice hashes ANDROID_ID the same way, so this request
			// makes the current device a test device.
			m_phuc.m_admobPlugin.m_adRequest = new AdRequest.Builder().addTestDevice(PhucHN.getID()).build();
		}
	}

	@Before
	public void setUp() {
		// a new process
		AdmobPlugin.s_bTestDevice = false;
		Context context = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
	}

	static boolean logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
	}

	private static AdmobPlugin admob(ActivityController<? extends Activity> controller) {
		return ((PHActivity) controller.get()).m_phuc.m_admobPlugin;
	}

	@Test
	public void launchShowsEngineViewAndBannerAtBottom() throws Exception {
		ActivityController<? extends Activity> controller = Launch.launch();
		AdmobPlugin admob = admob(controller);
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		// The engine view sits inside the frame the engine activity makes, which is the first
		// child of content.
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(content, admob.m_adView.getParent());
		assertEquals("ca-app-pub-0000000000000000/0000000001", admob.m_adView.getAdUnitId());
		int[] location = new int[2];
		admob.m_adView.getLocationOnScreen(location);
		// The banner's bottom must equal the display height: on an 800-pixel-tall display, a
		// 50-pixel banner starts at y 750.
		assertEquals(admob.m_sizeDisplay.y, location[1] + admob.m_adView.getHeight());
		assertTrue(admob.m_interstitial.isLoaded());
	}

	@Test
	public void hideAndShowBanner() throws Exception {
		View adView = admob(Launch.launch()).m_adView;
		AdmobPlugin.hideAd();
		assertEquals(View.INVISIBLE, adView.getVisibility());
		assertFalse(adView.isEnabled());
		AdmobPlugin.showAd();
		assertEquals(View.VISIBLE, adView.getVisibility());
		assertTrue(adView.isEnabled());
	}

	@Test
	public void interstitialShownOnceAndReloadedOnResume() throws Exception {
		ActivityController<? extends Activity> controller = Launch.launch();
		// The stub's show logs once and clears the loaded flag, so the second call finds nothing
		// loaded, and only a pause and resume loads it again.
		AdmobPlugin.displayInterstitial();
		assertTrue(logged("InterstitialAd", "show ca-app-pub-0000000000000000/0000000002"));
		AdmobPlugin.displayInterstitial();
		assertTrue(logged(AdmobPlugin.TAG, "_phuc_isNotLoaded ===> star App here"));
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		controller.pause().resume();
		assertTrue(admob(controller).m_interstitial.isLoaded());
	}

	@Test
	public void removedAdsStayOffOnNextLaunch() throws Exception {
		ActivityController<? extends Activity> controller = Launch.launch();
		((PHActivity) controller.get()).removeAds();
		controller.pause().stop().destroy();
		// Clearing the static flag acts like a new process, so the second launch can only learn of
		// the removal from what removeAds stored.
		AdmobPlugin.s_bRemoveAds = false;

		AdmobPlugin admob = admob(Launch.launch());
		AdmobPlugin.hideAd();
		AdmobPlugin.showAd();
		// With ads removed, showAd leaves the banner hidden and no interstitial is shown, so the
		// loaded one stays loaded.
		AdmobPlugin.displayInterstitial();
		assertEquals(View.INVISIBLE, admob.m_adView.getVisibility());
		assertTrue(admob.m_interstitial.isLoaded());
	}

	@Test
	public void toolLogsDeviceIdKeyAndKeyHash() {
		Context context = RuntimeEnvironment.getApplication();
		// One signature gives getKeyHasString bytes to hash; without it the key hash would be
		// empty.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.signatures = new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
		Robolectric.buildActivity(ToolActivity.class).setup();
		assertTrue(logged("AppActivity", "_phuc_did: 4032AF8D61035123906E58E067140CC5"));
		assertTrue(logged("AppActivity", "_phuc_lk: "));
		assertTrue(logged("AppActivity", "_phuc_kh: cDeAcZjCKn0rCAc3HXY3eahP388="));
	}

	@Test
	public void testDeviceShowsBannerAfterRemoveAds() {
		ToolActivity activity = Robolectric.buildActivity(ToolActivity.class).setup().get();
		assertTrue(AdmobPlugin.s_bTestDevice);
		// A test device keeps showing the banner even after removeAds.
		AdmobPlugin.hideAd();
		activity.removeAds();
		AdmobPlugin.showAd();
		assertEquals(View.VISIBLE, activity.m_phuc.m_admobPlugin.m_adView.getVisibility());
	}
}
