// Stand-in for the Google Mobile Ads SDK (no registry serves it; ads are not rebuilt): an ad's event listener.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLeftApplication()
	{
	}

	public void onAdLoaded()
	{
	}

	public void onAdClosed()
	{
	}

	public void onAdOpened()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}
}
