/*
 * Stand-in for the Google Mobile Ads SDK's banner view: an empty view of the banner's height; no ad
 * service is reached.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdSize m_adSize;
	private String m_adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		m_adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		m_adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return m_adUnitId;
	}

	public void loadAd(AdRequest request) {
		setMinimumHeight(m_adSize.getHeightInPixels(getContext()));
	}
}
