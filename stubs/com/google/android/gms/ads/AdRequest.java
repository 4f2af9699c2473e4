/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest: it holds the test devices; no ad service is
 * reached.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	private final Set<String> m_testDevices;

	private AdRequest(Set<String> testDevices) {
		m_testDevices = testDevices;
	}

	// this device's id is the upper-case hex MD5 of ANDROID_ID
	public boolean isTestDevice(Context context) {
		String sAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(sAndroidId.getBytes());
			return m_testDevices.contains(String.format("%032X", new BigInteger(1, md5)));
		} catch (NoSuchAlgorithmException e) {
			return false;
		}
	}

	public static class Builder {
		private final Set<String> m_testDevices = new HashSet<String>();

		public Builder addTestDevice(String sDeviceId) {
			m_testDevices.add(sDeviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(m_testDevices);
		}
	}
}
