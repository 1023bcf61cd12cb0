// Stand-in for the Facebook Audience Network SDK (no registry serves it; ads are not rebuilt): an
// interstitial's event listener.
package com.facebook.ads;

public interface InterstitialAdListener
{
	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);

	void onLoggingImpression(Ad ad);

	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);

	void onError(Ad ad, AdError adError);
}
