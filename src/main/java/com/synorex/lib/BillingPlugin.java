/*
 * Wraps an IabHelper for in-app purchases of the SKU names registered in the two static vectors.
 * onCreate creates the helper, starts setup and, on success, queries the inventory. The inventory
 * callback consumes owned consumables and reports owned unconsumables to native code. buy starts a
 * purchase flow whose result comes back through onActivityResult to the purchase listener. That
 * listener consumes or reports the product and marks ads removed. Native code hears about a
 * consumable through J2COnConsume only after consumption succeeds. The three result listeners
 * return early once onDestroy has nulled m_Helper, and failures surface through complain as a
 * dialog.
 */
package com.synorex.lib;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;
import com.android.vending.billing.Purchase;

import java.util.Vector;

public class BillingPlugin {
	protected static final String TAG = "BillingPlugin";

	/**
	 * Passed to launchPurchaseFlow, so the purchase activity's result arrives with this code and
	 * onActivityResult can route it to the helper.
	 */
	protected static final int RC_REQUEST = 10001;
	protected IabHelper m_Helper;
	/**
	 * Runs after setup succeeds and hands a successful inventory to phOnQueryInventoryFinished.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (m_Helper == null)
				return;

			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");
			Log.v(TAG, "_phuc_===> phOnQueryInventoryFinished");
			phOnQueryInventoryFinished(inventory);

		}
	};

	/**
	 * Set in onCreate, and buy is a no-op until then.
	 */
	public static BillingPlugin s_instance;

	/**
	 * Filled by the activity's initBilling before onCreate. Entries are matched against
	 * purchase.getSku() with case-sensitive equals.
	 */
	public static final Vector<String> SKUs_CONSUMABLE = new Vector<String>();

	public static final Vector<String> SKUs_UNCONSUMABLE = new Vector<String>();
	/**
	 * Only a successful consumption reaches phOnConsumeFinishedListener, so native code is
	 * credited only then. A failed consumption just shows an error dialog.
	 */
	protected IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			if (m_Helper == null)
				return;
			if (result.isSuccess()) {
				Log.d(TAG, "_phuc_====>phOnConsumeFinishedListener");
				phOnConsumeFinishedListener(purchase);
			} else {
				complain("Error while consuming: " + result);
			}
			Log.d(TAG, "End consumption flow.");

		}
	};

	/**
	 * Failures and rejected payloads stop here with a dialog. Only accepted purchases reach
	 * phOnIabPurchaseFinished.
	 */
	protected IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: "
					+ purchase);

			if (m_Helper == null)
				return;
			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}
			Log.d(TAG, "_phuc_===>phOnIabPurchaseFinished ");
			phOnIabPurchaseFinished(purchase);			
		}
	};

	/**
	 * Implemented in native code. It receives the SKU of each consumable whose consumption
	 * finished.
	 */
	public native static void J2COnConsume(String sSKU);

	public native static void J2COnUnConsume(String sSKU);

	/**
	 * m_Helper must be set up before this is called. The outcome arrives later through
	 * mPurchaseFinishedListener.
	 */
	public void buy_(String sSKU) {
		String payload = "";

		m_Helper.launchPurchaseFlow(PHActivity.s_instance, sSKU, RC_REQUEST,
				mPurchaseFinishedListener, payload);
	}

	/**** EVENT ****/
	// consumes owned consumables and reports owned unconsumables
	protected void phOnQueryInventoryFinished(Inventory inventory) {
		Purchase purchase;
		// Consumables found in the inventory were bought but not yet consumed, so consuming them
		// now lets the consume listener credit them.
		for (String sSku : SKUs_CONSUMABLE) {
			purchase = inventory.getPurchase(sSku);
			if (purchase != null && verifyDeveloperPayload(purchase)) {
				m_Helper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}

		// un-consumption
		for (String sSku : SKUs_UNCONSUMABLE) {
			purchase = inventory.getPurchase(sSku);
			if (purchase != null && verifyDeveloperPayload(purchase)) {
				J2COnUnConsume(sSku);
			}
		}
	}

	/**
	 * Consumables are checked first, so an SKU listed in both vectors is treated only as a
	 * consumable. Any recognised SKU also turns ads off. An unknown SKU is only logged.
	 */
	protected void phOnIabPurchaseFinished(Purchase purchase) {
		for (String sSku : SKUs_CONSUMABLE) {
			if (purchase.getSku().equals(sSku)) {
				Log.d(TAG, "Starting consumption for" + sSku);
				m_Helper
						.consumeAsync(purchase, mConsumeFinishedListener);
				PHActivity.s_instance.removeAds();
				return;
			}
		}

		for (String sSku : SKUs_UNCONSUMABLE) {
			if (purchase.getSku().equals(sSku)) {
				Log.d(TAG, "Starting un-consumption for " + sSku);
				J2COnUnConsume(sSku);
				PHActivity.s_instance.removeAds();
				return;
			}
		}

		Log.i(TAG, "_phuc_phOnIabPurchaseFinished NOT_FOUNT_SKU: "
				+ purchase.getSku());
	}

	/**
	 * The break stops at the first match, so a duplicated entry still notifies native code once.
	 */
	protected void phOnConsumeFinishedListener(Purchase purchase) {
		boolean bResult = false;
		for (String sSku : SKUs_CONSUMABLE) {
			if (purchase.getSku().equals(sSku)) {
				Log.i(TAG, "_phuc_OnConsumeFinished: SKU= " + sSku);
				J2COnConsume(sSku);
				bResult = true;
				break;
			}
		}
		if (!bResult) {
			Log.i(TAG, "_phuc_phOnConsumeFinishedListener NOT_FOUNT_SKU: "
					+ purchase.getSku());
		}
	}

	/**
	 * Static entry point that forwards to the current instance and does nothing before onCreate.
	 */
	public static void buy(String sSKU) {
		if (null != s_instance) {
			s_instance.buy_(sSKU);
		}
	}

	// ------END EVENT-------

	protected void complain(String message) {
		Log.e(TAG, "****  Error: " + message);
		alert("Error: " + message);
	}

	/**
	 * The neutral OK button has no listener, so pressing it only dismisses the dialog.
	 */
	protected void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(PHActivity.s_instance);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	
	protected boolean verifyDeveloperPayload(Purchase p)
	{
		String payload = p.getDeveloperPayload();
		 Log.d(TAG, "verifyDeveloperPayload: Payload is " + payload);
		// the payload is only logged; every purchase is accepted
		return true;
	}
	
	
	
	// activity life cycle
	public void onCreate(Bundle savedInstanceState) {

		s_instance = this;
		// The helper is built with the key returned by PhucHN.J2CGetALK.
		m_Helper = new IabHelper(PHActivity.s_instance, PhucHN.J2CGetALK());
		m_Helper.enableDebugLogging(false);

		Log.i(TAG, "onCreate");
		// Setup runs asynchronously. Only a successful setup goes on to query the inventory.
		m_Helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					complain("_phuc_Problem setting up in-app billing: "
							+ result);
				} else {
					Log.v(TAG, "_phuc_onIabSetupFinished successful");
					// Rechecked because onDestroy may have disposed of the helper while setup was
					// running.
					if (m_Helper != null) {
						m_Helper.queryInventoryAsync(mGotInventoryListener);
					}
				}
			}
		});
	}

	/**
	 * Results the helper does not recognise are dropped without further handling.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Call OnActivityResult Helper
		if (m_Helper != null
				&& m_Helper.handleActivityResult(requestCode, resultCode, data)) {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
			return;
		}

	}

	/**
	 * Nulling m_Helper is the signal the listeners check to ignore late callbacks.
	 */
	public void onDestroy() {
		// Destroy helper
		Log.d(TAG, "Destroying helper.");
		if (m_Helper != null) {
			m_Helper.dispose();
			m_Helper = null;
		}
	}

}
