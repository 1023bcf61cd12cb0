// Stand-in for the Facebook Audience Network SDK (no registry serves it; ads are not rebuilt): a banner size.
package com.facebook.ads;

public class AdSize
{
	public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
