/*
 * Links the game activity to an AdmobPlugin and supplies device and signing-key strings. The
 * static helpers read PHActivity.s_instance, so that activity must exist before they are called.
 * onCreate builds a bottom-centre banner plugin only when the activity's m_bAds is set, and
 * onResume passes the activity change to it if it exists; the other hooks do nothing.
 */
package com.synorex.lib;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PhucHN {
	protected static final String TAG = "PhucHN";
	public AdmobPlugin m_admobPlugin;

	public PhucHN() {
	}

	// the billing key comes from the game's native side
	public static native String J2CGetALK();

	// the device id in the form of the test devices' ids: upper-case hex MD5 of ANDROID_ID
	public static String getID() {
		String sAndroidId = Settings.Secure.getString(
				PHActivity.s_instance.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(sAndroidId.getBytes());
			// BigInteger(1, …) reads the digest as positive, and %032X pads it to 32 digits, so a
			// digest starting with byte 0x0A prints as 0A… and keeps its leading zero.
			return String.format("%032X", new BigInteger(1, md5));
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "getID", e);
			return "";
		}
	}

	// Base64 of the SHA-1 digest of the app's signing certificate
	public static String getKeyHasString() {
		try {
			PackageInfo info = PHActivity.s_instance.getPackageManager().getPackageInfo(
					PHActivity.s_instance.getPackageName(), PackageManager.GET_SIGNATURES);
			// With no signatures nothing is logged and the empty string is returned.
			if (info.signatures != null && info.signatures.length > 0) {
				// SHA names SHA-1, a 20-byte digest that Base64 writes as 28 characters; only the
				// first signature is hashed.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(info.signatures[0].toByteArray());
				return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
			}
		} catch (Exception e) {
			Log.e(TAG, "getKeyHasString", e);
		}
		return "";
	}

	public void onCreate(Bundle savedInstanceState) {
		if (PHActivity.s_instance.m_bAds) {
			m_admobPlugin = new AdmobPlugin();
			m_admobPlugin.onCreate();
			m_admobPlugin.setBottomCenter();
		}
	}

	public void onResume() {
		if (m_admobPlugin != null) {
			m_admobPlugin.onChangeActivity();
		}
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}
}
