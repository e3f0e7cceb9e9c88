package com.telnelor.tzhero.activity;

/**
 * Stand-in for the ad base of the action-bar screens: no ad network is in this build, so the banner
 * and the interstitial show nothing.
 */
public class AdBaseActionBarActivity extends BaseActionBarActivity {

	protected void createBanner() {
	}

	protected void showInterstitial() {
	}
}
