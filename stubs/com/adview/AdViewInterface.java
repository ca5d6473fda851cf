package com.adview;

/** Stand-in for the ad service's listener. */
public interface AdViewInterface {
	void onClickAd();

	void onDisplayAd();
}
