/*
 * Stand-in for the in-app billing helper's inventory: the SKUs owned when it was queried.
 */
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
	private final Set<String> m_owned;

	public Inventory(Set<String> owned) {
		m_owned = new HashSet<String>(owned);
	}

	public Purchase getPurchase(String sku) {
		return m_owned.contains(sku) ? new Purchase(sku, "") : null;
	}
}
