/*
 * Holds app-wide settings in a singleton created on first use: design screen and thumbnail sizes,
 * the output folder name and file, image lists, and store link prefixes chosen by storeIndex. It
 * also shows interstitial ads, picking AdMob or Facebook at random. The AdMob interstitial is kept
 * in a field so that one load can be shown on a later call. SecondScreen reads the sizes and
 * typeface to scale its layout, and sets outputFile before launching the editor.
 */
package com.vellerel.besteditor;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;

import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class AppConfig
{
	public static AppConfig instance;

	public Typeface typeface;
	/**
	 * SecondScreen scales sizes as value * screenWidth / 720 and value * screenHeight / 1280, so
	 * at these defaults every scaled size equals its base value.
	 */
	public int screenWidth = 720;
	public int screenHeight = 1280;
	public int thumbWidth = 200;
	public int thumbHeight = 200;
	public final String folderName = "Photo Editor";
	public File outputFile;

	public ArrayList<Uri> imageUris = new ArrayList<Uri>();
	public ArrayList<String> imagePaths = new ArrayList<String>();

	InterstitialAd interstitialAd = null;

	int storeIndex = 0; // 0 for google, 1 amazon, 2 samsung

	public final String marketUrl = "market://details?id=";
	public final String playStoreUrl = "http://play.google.com/store/apps/details?id=";
	public final String samsungAppUrl = "samsungapps://ProductDetail/";
	public final String samsungWebUrl = "http://www.samsungapps.com/appquery/appDetail.as?appId=";
	public final String amazonAppUrl = "amzn://apps/android?p=";
	public final String amazonWebUrl = "http://www.amazon.com/gp/mas/dl/android?p=";

	/**
	 * The public static field can also be assigned directly, bypassing this check.
	 */
	public static AppConfig getInstance()
	{
		if (instance == null)
		{
			instance = new AppConfig();
		}
		return instance;
	}

	public void showRandomAd(Context context)
	{
		final Random rnd = new Random();
		// nextInt(3) gives 0, 1 or 2: AdMob on 0 or 1 (about two calls in three), Facebook on 2.
		int i = rnd.nextInt(3);
		if (i <= 1)
		{
			showAdMobInterstitial(context);
		} else
		{
			showFacebookInterstitial(context);
		}
	}

	public void showFacebookInterstitial(Context context)
	{
		// A second roll loads the Facebook ad only on 0 or 1, so about 1/3 * 2/3 = 2/9 of
		// showRandomAd calls load one. Any failure building or loading it is caught and ignored.
		try
		{
			final Random rnd = new Random();
			int i = rnd.nextInt(3);
			if (i <= 1)
			{
				final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, context.getResources().getString(R.string.interstitial_id_fb));
				interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener()
				{

					@Override public void onAdLoaded(Ad ad)
					{
						// Shown as soon as loading finishes, whenever the network responds.
						interstitialAd.show();
					}

					@Override public void onInterstitialDisplayed(Ad ad)
					{
					}

					@Override public void onInterstitialDismissed(Ad ad)
					{
					}

					@Override public void onAdClicked(Ad ad)
					{
					}

					@Override public void onLoggingImpression(Ad ad)
					{
					}

					@Override public void onError(Ad ad, com.facebook.ads.AdError adError)
					{
					}
				});
				interstitialAd.loadAd();
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * A new interstitial is requested when none exists yet. One is also requested after a passing
	 * 2-in-3 roll that finds the last one loaded and shows it.
	 */
	public void showAdMobInterstitial(Context context)
	{
		boolean reloadad = false;
		if (interstitialAd == null)
		{
			reloadad = true;
		}
		final Random rnd = new Random();
		int i = rnd.nextInt(3);
		if (i <= 1)
		{
			// On a roll of 2, or while the existing ad is still loading, nothing is shown and the
			// pending ad is kept for a later call.
			if (interstitialAd != null)
			{
				if (interstitialAd.isLoaded())
				{
					interstitialAd.show();
					// A shown ad is replaced by a fresh load below for the next call.
					reloadad = true;
				}
			}
		}
		if (reloadad)
		{
			// Built with the context passed in; the calls shown all pass the application context.
			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_id));

			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			// Each override only defers to EmptyAdListener, whose methods are empty, so load
			// results and closes trigger nothing.
			interstitialAd.setAdListener(new EmptyAdListener(context)
			{
				@Override public void onAdLoaded()
				{

					super.onAdLoaded();
				}

				@Override public void onAdFailedToLoad(int i)
				{
					super.onAdFailedToLoad(i);
				}

				@Override public void onAdClosed()
				{
					super.onAdClosed();
				}
			});
		}
	}

	public String getAppUrlPrefix()
	{
		// storeIndex 0, 1 and 2 map to the Google, Amazon and Samsung app-scheme prefixes; any
		// other value gives an empty string.
		return (storeIndex == 0) ? marketUrl : ((storeIndex == 1) ? amazonAppUrl : (storeIndex == 2) ? samsungAppUrl : "");
	}

	public String getWebUrlPrefix()
	{
		// Same mapping as getAppUrlPrefix, but to the web pages of the same three stores.
		return (storeIndex == 0) ? playStoreUrl : ((storeIndex == 1) ? amazonWebUrl : (storeIndex == 2) ? samsungWebUrl : "");
	}

}
