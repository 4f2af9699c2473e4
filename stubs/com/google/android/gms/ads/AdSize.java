/*
 * Stand-in for the Google Mobile Ads SDK's AdSize; no ad service is reached.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int m_width;
	private final int m_height;

	public AdSize(int width, int height) {
		m_width = width;
		m_height = height;
	}

	public int getHeightInPixels(Context context) {
		return Math.round(m_height * context.getResources().getDisplayMetrics().density);
	}
}
