// Stand-in for the Facebook Audience Network SDK (no registry serves it; ads are not rebuilt): a
// banner that draws nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	/**
	 * Ignores placementId and adSize, unlike the SDK.
	 */
	public AdView(Context context, String placementId, AdSize adSize)
	{
		super(context);
	}

	/**
	 * Nothing listens to this banner.
	 */
	public void loadAd()
	{
	}

	/**
	 * Draws nothing, so takes no room.
	 */
	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(0, 0);
	}
}
