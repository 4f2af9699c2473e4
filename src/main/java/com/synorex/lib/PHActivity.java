/*
 * Provides a Cocos2d-x base activity that wires up the ad and billing helpers. Subclasses set the
 * m_b flags before calling super.onCreate and override the initAds and initBilling hooks. onCreate
 * publishes s_instance, registers SKUs and loads the saved remove-ads flag. It then creates the
 * m_phuc helper and, if billing is enabled, a BillingPlugin. The lifecycle callbacks forward to
 * those helpers.
 */
package com.synorex.lib;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class PHActivity extends Cocos2dxActivity {
	protected static final String TAG = "AppActivity";
	/**
	 * Read statically by AdmobPlugin and BillingPlugin. It is assigned before super.onCreate, so
	 * it is available during setup.
	 */
	public static PHActivity s_instance;
	protected PhucHN m_phuc;
	protected BillingPlugin m_billing;
	public boolean m_bAds;
	public boolean m_bBilling;
	public boolean m_bAdmobTestDevice;
	public boolean m_bLo;

	/**
	 * Everything defaults to off. Subclasses switch features on in onCreate before calling super.
	 */
	public PHActivity() {
		m_bAds = false;
		m_bBilling = false;
		m_bAdmobTestDevice = false;
		m_bLo = false;
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// RGB565, 16-bit depth, 8-bit stencil
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	/**
	 * A missing key reads as false, so ads stay on until a purchase is recorded.
	 */
	protected void loadData() {
		AdmobPlugin.s_bRemoveAds = getPreferences(MODE_PRIVATE).getBoolean(
				"removeAds", false);
	}

	/**
	 * commit writes synchronously. Setting the static flag as well makes later showAd calls in
	 * this session stop at once.
	 */
	public void removeAds() {
		SharedPreferences.Editor spe = getPreferences(MODE_PRIVATE).edit();
		spe.putBoolean("removeAds", true);
		spe.commit();
		AdmobPlugin.s_bRemoveAds = true;
	}

	/**
	 * The default does nothing, which leaves AdmobPlugin's m_adRequest unset.
	 */
	public void initAds() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "_phuc_onCreate");
		s_instance = this;
		super.onCreate(savedInstanceState);

		// register the billing SKUs
		if (m_bBilling) {
			// Must run before BillingPlugin.onCreate, whose inventory callback walks the SKU
			// vectors.
			initBilling();
		}

		loadData();

		m_phuc = new PhucHN();
		m_phuc.onCreate(savedInstanceState);

		if (m_bBilling) {
			m_billing = new BillingPlugin();
			m_billing.onCreate(savedInstanceState);
		}

		// Tool to get information about device and key
		if (m_bLo) {
			Log.v(TAG, "_phuc_did: " + PhucHN.getID());
			Log.v(TAG, "_phuc_lk: " + PhucHN.J2CGetALK());
			Log.v(TAG, "_phuc_kh: " + PhucHN.getKeyHasString());
		}
	}

	protected void initBilling() {
	}

	@Override
	public void onResume() {
		Log.i(TAG, "_phuc_onResume");
		super.onResume();
		m_phuc.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "_phuc_onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		m_phuc.onActivityResult(requestCode, resultCode, data);

		// m_billing stays null when billing is off, hence the guard here and in onDestroy.
		if (null != m_billing) {
			m_billing.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPause() {
		Log.i(TAG, "_phuc_onPause");
		// The helper is paused before the base class pauses, and destroyed before it in onDestroy.
		// The billing helper is disposed after the base class.
		m_phuc.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "_phuc_onDestroy");
		m_phuc.onDestroy();
		super.onDestroy();

		if (null != m_billing) {
			m_billing.onDestroy();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.i(TAG, "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		m_phuc.onSaveInstanceState(outState);
	}
}
