/*
 * Stand-in for the ads library's AdView: the ad service is not rebuilt. It draws a plain banner
 * colour, and loadAd reaches no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFFFC107);
	}

	/**
	 * Does nothing here, unlike the real AdView.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
