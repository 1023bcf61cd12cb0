// Stand-in for the Google Mobile Ads SDK (no registry serves it; ads are not rebuilt): a banner size.
package com.google.android.gms.ads;

public class AdSize
{
	public static final AdSize SMART_BANNER = new AdSize();
}
