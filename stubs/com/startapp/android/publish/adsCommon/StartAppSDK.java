// Stand-in for the StartApp SDK (no registry serves it; ads are not rebuilt): its start does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK
{
	/**
	 * Initializes nothing, unlike the SDK.
	 */
	public static void init(Context context, String appId, boolean returnAds)
	{
	}
}
