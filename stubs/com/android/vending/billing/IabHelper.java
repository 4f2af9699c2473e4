/*
 * Stand-in for the in-app billing helper; billing is a service that is not rebuilt. It answers
 * unpaid: set-up succeeds, the inventory is empty and a purchase fails. Only a test's own call to
 * setPaid marks a SKU as paid and owned; consuming it removes it. Callbacks come at once.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	private static final Set<String> s_paid = new HashSet<String>();
	private boolean m_bDisposed;
	private int m_requestCode = -1;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public static void setPaid(String sku, boolean bPaid) {
		if (bPaid) {
			s_paid.add(sku);
		} else {
			s_paid.remove(sku);
		}
	}

	public void enableDebugLogging(boolean bEnable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."),
				new Inventory(s_paid));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String payload) {
		m_requestCode = requestCode;
		if (s_paid.contains(sku)) {
			listener.onIabPurchaseFinished(new IabResult(true, "Success"), new Purchase(sku, payload));
		} else {
			listener.onIabPurchaseFinished(new IabResult(false, "Not paid: " + sku), null);
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		s_paid.remove(purchase.getSku());
		listener.onConsumeFinished(purchase, new IabResult(true, "Consumed " + purchase.getSku()));
	}

	// true for the result of this helper's last purchase flow
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (m_bDisposed || requestCode != m_requestCode) {
			return false;
		}
		m_requestCode = -1;
		return true;
	}

	public void dispose() {
		m_bDisposed = true;
	}
}
