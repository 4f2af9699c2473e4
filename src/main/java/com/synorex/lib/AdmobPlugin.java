/*
 * Manages one banner AdView and one interstitial ad for the activity held in
 * PHActivity.s_instance. onCreate measures the display and creates both ad objects. It then lets
 * the activity's initAds supply unit ids and the shared AdRequest, loads both ads and adds the
 * banner to the content view. The static show, hide and interstitial methods reach the plugin
 * through s_instance and post their view work to the UI thread. Once s_bRemoveAds is set they show
 * nothing, unless s_bTestDevice is true.
 */
package com.synorex.lib;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdmobPlugin {
	public static final String TAG = "AdmobPlugin";
	/**
	 * Used both to size the banner and to compute its pixel height in setBottomCenter.
	 */
	private static AdSize AD_SIZE = AdSize.BANNER;
	/**
	 * Stays false unless the activity's m_bAdmobTestDevice flag is on. When true, ads keep showing
	 * even after ads were removed.
	 */
	public static boolean s_bTestDevice = false;
	/**
	 * Set from saved preferences by PHActivity.loadData and PHActivity.removeAds.
	 */
	public static boolean s_bRemoveAds;
	/**
	 * Points at the most recently constructed plugin. The static methods dereference it, so a
	 * plugin must exist before they are called.
	 */
	private static AdmobPlugin s_instance;

	public AdView m_adView;
	public AdRequest m_adRequest;
	public InterstitialAd m_interstitial;
	public Point m_sizeDisplay;

	public AdmobPlugin() {
		s_instance = this;
	}

	/**
	 * Puts the banner's top edge one banner height above the bottom of the display. For example,
	 * with a display 1280 px tall and a 100 px banner, y becomes 1180. It needs onCreate to have
	 * run first, since it reads m_sizeDisplay and m_adView.
	 */
	public void setBottomCenter() {
		m_adView.setY(m_sizeDisplay.y - AD_SIZE.getHeightInPixels(PHActivity.s_instance));
	}

	public void onCreate() {
		m_sizeDisplay = getDisplaySize(PHActivity.s_instance
				.getWindowManager().getDefaultDisplay());		

		// The banner spans the full measured display width, and its height wraps the ad content.
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(m_sizeDisplay.x, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_adView = new AdView(PHActivity.s_instance);
		m_adView.setAdSize(AD_SIZE);
		m_interstitial = new InterstitialAd(PHActivity.s_instance);
		PHActivity.s_instance.initAds();
		
		// isTestDevice is only consulted when the activity asks for it, so s_bTestDevice otherwise
		// keeps its false default.
		if (PHActivity.s_instance.m_bAdmobTestDevice) {
			s_bTestDevice = m_adRequest.isTestDevice(PHActivity.s_instance);
		}

		m_adView.loadAd(m_adRequest);
		m_adView.setBackgroundColor(Color.BLACK);
		m_adView.setBackgroundColor(Color.TRANSPARENT);
		PHActivity.s_instance.addContentView(m_adView, adParams);
		// The interstitial reuses the same request object as the banner.
		m_interstitial.loadAd(m_adRequest);
	}

	/*************** for get display size ***************************************/
	private Point getDisplaySize(final Display display) {
		// API 13 (HONEYCOMB_MR2) and later read the size through Display.getSize. Older levels
		// fall back to reflective getWidth/getHeight calls.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) ? getDisplaySizeGE13(display)
				: getDisplaySizeLT13(display);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private Point getDisplaySizeGE13(final Display display) {
		final Point screenSize = new Point(0, 0);
		display.getSize(screenSize);
		return screenSize;
	}

	/**
	 * On failure, both coordinates hold a negative code naming the exception: -1 if a method is
	 * missing, -2 for a bad argument, -3 for denied access, -4 if the call itself threw.
	 */
	private Point getDisplaySizeLT13(final Display display) {
		try {
			final Method getWidth = Display.class.getMethod("getWidth");
			final Method getHeight = Display.class.getMethod("getHeight");
			return new Point(((Integer) getWidth.invoke(display)).intValue(),
					((Integer) getHeight.invoke(display)).intValue());
		} catch (NoSuchMethodException e) {
			return new Point(-1, -1);
		} catch (IllegalArgumentException e) {
			return new Point(-2, -2);
		} catch (IllegalAccessException e) {
			return new Point(-3, -3);
		} catch (InvocationTargetException e) {
			return new Point(-4, -4);
		}
	}

	/**
	 * Returns quietly before onCreate has created the banner. INVISIBLE keeps the banner's layout
	 * space, and each property is changed only when it differs from the target state.
	 */
	public static void hideAd() {
		if (s_instance.m_adView == null) {
			return;
		}

		PHActivity.s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (s_instance.m_adView.isEnabled()) {
					s_instance.m_adView.setEnabled(false);
				}
				if (s_instance.m_adView.getVisibility() != View.INVISIBLE) {
					s_instance.m_adView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	public static void showAd() {
		if (s_instance.m_adView == null) {
			return;
		}
		// Removal is ignored on test devices, so they still see ads.
		if (s_bRemoveAds && !s_bTestDevice) {
			return;
		}

		PHActivity.s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!s_instance.m_adView.isEnabled()) {
					s_instance.m_adView.setEnabled(true);
				}
				if (s_instance.m_adView.getVisibility() == View.INVISIBLE) {
					s_instance.m_adView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Readiness is judged by the banner existing. If the interstitial has not finished loading,
	 * this only logs and starts no new load.
	 */
	public static void displayInterstitial() {
		if (s_instance.m_adView == null) {
			return;
		}
		
		if (s_bRemoveAds && !s_bTestDevice) {
			return;
		}

		PHActivity.s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (s_instance.m_interstitial.isLoaded()) {
					s_instance.m_interstitial.show();
					Log.i(TAG, "_phuc_isLoaded:");
				} else {
					Log.i(TAG, "_phuc_isNotLoaded ===> star App here");
				}
			}
		});
	}

	// reloads the interstitial if none is loaded yet
	public void onChangeActivity() {
		// Posted to the UI thread like the other ad calls. It does nothing before onCreate has
		// created the banner.
		if (m_adView != null) {
			PHActivity.s_instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!s_instance.m_interstitial.isLoaded()) {
						s_instance.m_interstitial.loadAd(s_instance.m_adRequest);// load next
					}
				}
			});
		}
	}
}
