package com.telnelor.tzhero.activity;

/**
 * Stand-in for the ad base of the plain screens: no ad network is in this build, so the banner and
 * the interstitial show nothing.
 */
public class AdBaseActivity extends BaseActivity {

	protected void createBanner() {
	}

	protected void showInterstitial() {
	}
}
