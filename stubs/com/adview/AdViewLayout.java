package com.adview;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service's banner: no ad service can be had here, so it is a plain view group
 * that shows no ad and fetches nothing; a click on it is handed on as a click on the ad.
 */
public class AdViewLayout extends LinearLayout {
	public AdViewLayout(Activity activity, String key) {
		super(activity);
	}

	public void setAdViewInterface(final AdViewInterface adViewInterface) {
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adViewInterface.onClickAd();
			}
		});
	}
}
