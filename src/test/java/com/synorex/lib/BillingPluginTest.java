/*
 * Runs BillingPlugin on a launched app against the billing helper stub, where a SKU is paid and
 * owned only after IabHelper.setPaid. The tests expect coin_pack and gold_bar to reach the game's
 * consume callback and coin_doubler the non-consume one, both seen as log lines under cocos2dcpp.
 * The paid set is static, so tearDown clears the SKUs that consuming leaves behind.
 */
package com.synorex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.vending.billing.IabHelper;
import com.synorex.HunterTorikoXmas.Launch;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingPluginTest {
	private ActivityController<? extends Activity> m_controller;
	private PHActivity m_activity;

	@Before
	public void setUp() throws Exception {
		// The SKU lists are static, so each test clears them before initBilling.
		BillingPlugin.SKUs_CONSUMABLE.clear();
		BillingPlugin.SKUs_UNCONSUMABLE.clear();
		m_controller = Launch.launch();
		m_activity = (PHActivity) m_controller.get();
		m_activity.initBilling();
	}

	@After
	public void tearDown() {
		IabHelper.setPaid("coin_doubler", false);
		IabHelper.setPaid("unknown", false);
	}

	// as PHActivity.onCreate does with m_bBilling
	private BillingPlugin startBilling() {
		// Kept out of setUp so a test can mark SKUs paid before set-up queries the inventory.
		m_activity.m_billing = new BillingPlugin();
		m_activity.m_billing.onCreate(null);
		return m_activity.m_billing;
	}

	private static List<String> game() {
		return ShadowLog.getLogsForTag("cocos2dcpp").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void unpaidPurchaseShowsErrorAndReachesNothing() {
		startBilling();
		BillingPlugin.buy("coin_pack");
		// The stub fails unpaid purchases, and the plugin reports the failure in an alert dialog.
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("Error: Error purchasing: "));
		assertEquals(Arrays.asList(), game());
		assertFalse(AdmobPlugin.s_bRemoveAds);
	}

	@Test
	public void paidPurchasesReachTheGameAndRemoveAds() {
		startBilling();
		IabHelper.setPaid("coin_pack", true);
		IabHelper.setPaid("coin_doubler", true);
		IabHelper.setPaid("unknown", true);
		BillingPlugin.buy("coin_pack");
		BillingPlugin.buy("coin_doubler");
		BillingPlugin.buy("unknown");
		// The unknown SKU reaches neither game callback, only a log line; one of these purchases
		// also stores removeAds.
		assertEquals(Arrays.asList("J2COnConsume(coin_pack)", "J2COnUnConsume(coin_doubler)"), game());
		assertTrue(AdmobPluginTest.logged(BillingPlugin.TAG, "_phuc_phOnIabPurchaseFinished NOT_FOUNT_SKU: unknown"));
		assertTrue(m_activity.getPreferences(Activity.MODE_PRIVATE).getBoolean("removeAds", false));
	}

	@Test
	public void ownedItemsAreConsumedOrReportedAtSetUp() {
		IabHelper.setPaid("gold_bar", true);
		IabHelper.setPaid("coin_doubler", true);
		startBilling();
		assertEquals(Arrays.asList("J2COnConsume(gold_bar)", "J2COnUnConsume(coin_doubler)"), game());
	}

	@Test
	public void destroyDisposesTheHelper() {
		IabHelper helper = startBilling().m_Helper;
		BillingPlugin.buy("coin_pack");
		m_activity.onActivityResult(BillingPlugin.RC_REQUEST, Activity.RESULT_OK, null);
		BillingPlugin.buy("coin_pack");
		m_controller.pause().stop().destroy();
		// The first result was handled; after destroy the helper is disposed, so this one is not,
		// and the log count stays at one.
		m_activity.onActivityResult(BillingPlugin.RC_REQUEST, Activity.RESULT_OK, null);
		assertEquals(1, ShadowLog.getLogsForTag(BillingPlugin.TAG).stream()
				.filter(item -> item.msg.equals("onActivityResult handled by IABUtil.")).count());
		assertFalse(helper.handleActivityResult(BillingPlugin.RC_REQUEST, Activity.RESULT_OK, null));
	}
}
