// Stand-in for the Google Mobile Ads SDK (no registry serves it; ads are not rebuilt): a native ad
// view for layouts that draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View
{
	public NativeExpressAdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Fetches no ad, unlike the SDK.
	 */
	public void loadAd(AdRequest request)
	{
	}
}
