/*
 * Stand-in for the in-app billing helper's result.
 */
package com.android.vending.billing;

public class IabResult {
	private final boolean m_bSuccess;
	private final String m_message;

	/**
	 * Takes a success flag, not the real response code.
	 */
	public IabResult(boolean bSuccess, String message) {
		m_bSuccess = bSuccess;
		m_message = message;
	}

	public boolean isSuccess() {
		return m_bSuccess;
	}

	public boolean isFailure() {
		return !m_bSuccess;
	}

	@Override
	public String toString() {
		return "IabResult: " + m_message;
	}
}
