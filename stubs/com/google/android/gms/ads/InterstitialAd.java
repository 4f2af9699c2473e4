/*
 * Stand-in for the Google Mobile Ads SDK's interstitial: loading always succeeds and showing only
 * logs; no ad service is reached.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private String m_adUnitId;
	private boolean m_bLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		m_adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		m_bLoaded = true;
	}

	public boolean isLoaded() {
		return m_bLoaded;
	}

	public void show() {
		if (m_bLoaded) {
			m_bLoaded = false;
			Log.i(TAG, "show " + m_adUnitId);
		}
	}
}
