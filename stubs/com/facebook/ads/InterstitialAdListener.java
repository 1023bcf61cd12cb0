// Stand-in for the Facebook Audience Network SDK (no registry serves it; ads are not rebuilt): an
// interstitial's event listener.
package com.facebook.ads;

public interface InterstitialAdListener
{
	/**
	 * The ad has loaded.
	 */
	void a(Ad ad);

	void b(Ad ad);

	void c(Ad ad);

	void d(Ad ad);

	void e(Ad ad);

	void onError(Ad ad, AdError adError);
}
