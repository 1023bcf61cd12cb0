// Stand-in for the Google Mobile Ads SDK (no registry serves it; ads are not rebuilt): an ad request.
package com.google.android.gms.ads;

public class AdRequest
{
	public static class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
