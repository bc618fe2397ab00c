package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads library's banner view, which no registry reachable here serves. It is an
 * empty view that the layouts can hold, and it shows no ad.
 */
public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Takes the request and shows nothing: no ad is ever loaded.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
