/*
 * Sets up the game's concrete activity by filling in the hooks that the PHActivity base class
 * leaves empty. onCreate sets the feature flags before delegating to the base class. initAds
 * supplies the banner and interstitial unit ids and builds the one AdRequest shared by both ads,
 * with a fixed set of test devices. initBilling registers the product SKU names in BillingPlugin's
 * static lists.
 */
package com.synorex.HunterTorikoXmas;

import android.os.Bundle;

import com.synorex.lib.BillingPlugin;
import com.synorex.lib.PHActivity;
import com.google.android.gms.ads.AdRequest;

public class AppActivity extends PHActivity 
{
	private static final String HASH_DEVICE_ID02 = "A369E3C7F6D34B0CE3B03DC337888706";
	private static final String HASH_DEVICE_ID03 = "CC18224EFF4BD26DE3A8BC8C4ADD3C73";
	private static final String HASH_DEVICE_ID04 = "93D045C20A70AC5D77C263A913893243";
	private static final String HASH_DEVICE_ID05 = "1460CD523E810C89A6ADDB3216AEA960";
	private static final String HASH_DEVICE_EMULATOR = "7B9BC1CDD1C50607B60D3C99E88156F6";
	private static final String HASH_DEVICE_ID06 = "152C0B5E0442AD614803D3F37AC72FAB";
	private static final String HASH_DEVICE_ID07 = "92B5BE30ABF70C2C5BB5324CB891FA16";
	private static final String HASH_DEVICE_ID08 = "F67C4F3B129F129B8E275706CB1492C2";
	private static final String HASH_DEVICE_ID09 = "E957E8B97475C01F1A9CC54C06CD2A51";
	private static final String HASH_DEVICE_ID10 = "4D1AB5F5822EB15FC9076E8853CCA9A1";
	private static final String HASH_DEVICE_ID = "2CA5E3950254A405998B1D5E0ED30238";

	private static final String BANNER_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
	private static final String INTERSTITAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000002";

	/**
	 * The flags must be set before super.onCreate, because PHActivity.onCreate reads m_bBilling
	 * and m_bLo while it runs. It calls initBilling only when m_bBilling is true, so with false
	 * here the SKU registration below is skipped.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		m_bAds = true;
		m_bBilling = false;
		m_bAdmobTestDevice = false;
		m_bLo = false;

		super.onCreate(savedInstanceState);
	}
	
	/**
	 * AdmobPlugin.onCreate calls this after creating m_adView and m_interstitial. It loads both
	 * ads with m_adRequest right after this returns, so the request has to be built here.
	 */
	@Override
	public void initAds() 
	{
		m_phuc.m_admobPlugin.m_adView.setAdUnitId(BANNER_UNIT_ID);
		AdRequest.Builder builder = new AdRequest.Builder();
		// Each addTestDevice entry makes the matching device or the emulator receive test ads
		// instead of live ones.
		builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
				HASH_DEVICE_EMULATOR);
		builder.addTestDevice(HASH_DEVICE_ID).addTestDevice(HASH_DEVICE_ID02);
		builder.addTestDevice(HASH_DEVICE_ID03).addTestDevice(HASH_DEVICE_ID04);
		builder.addTestDevice(HASH_DEVICE_ID05).addTestDevice(HASH_DEVICE_ID06);
		builder.addTestDevice(HASH_DEVICE_ID07).addTestDevice(HASH_DEVICE_ID08);
		builder.addTestDevice(HASH_DEVICE_ID09).addTestDevice(HASH_DEVICE_ID10);
		m_phuc.m_admobPlugin.m_adRequest = builder.build();

		m_phuc.m_admobPlugin.m_interstitial
				.setAdUnitId(INTERSTITAL_UNIT_ID);
	}
	
	/**
	 * The SKU vectors are static, so entries added here outlive the activity, and calling this a
	 * second time would add duplicates.
	 */
	@Override
	protected void initBilling()
	{
		/*
		 * Consumables
		 */
		BillingPlugin.SKUs_CONSUMABLE.add("coin_pack");
		BillingPlugin.SKUs_CONSUMABLE.add("coin_column");
		BillingPlugin.SKUs_CONSUMABLE.add("montain_of_coins");
		BillingPlugin.SKUs_CONSUMABLE.add("gold_bar");
		BillingPlugin.SKUs_CONSUMABLE.add("gold_bar_pack");
		BillingPlugin.SKUs_CONSUMABLE.add("gold_chest");

		/*
		 * UnConsumable
		 */
		BillingPlugin.SKUs_UNCONSUMABLE.add("coin_doubler");
	}
}
