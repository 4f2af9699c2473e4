/*
 * Stand-in for the in-app billing helper's purchase.
 */
package com.android.vending.billing;

public class Purchase {
	private final String m_sku;
	private final String m_developerPayload;

	/**
	 * Built from sku and payload, not purchase JSON.
	 */
	public Purchase(String sku, String developerPayload) {
		m_sku = sku;
		m_developerPayload = developerPayload;
	}

	public String getSku() {
		return m_sku;
	}

	public String getDeveloperPayload() {
		return m_developerPayload;
	}
}
