// Stand-in for the Facebook Audience Network SDK (no registry serves it; ads are not rebuilt): an ad.
package com.facebook.ads;

public interface Ad
{
}
