// Stand-in for the Google Mobile Ads SDK (no registry serves it; ads are not rebuilt): an ad's event listener.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void a()
	{
	}

	/**
	 * The ad has loaded.
	 */
	public void b()
	{
	}

	public void c()
	{
	}

	public void d()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}
}
