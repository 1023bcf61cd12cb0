/*
 * An AdMob listener whose overridden callbacks all do nothing; AppConfig subclasses it
 * anonymously. It stores the context but never reads it.
 */
package com.vellerel.besteditor;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class EmptyAdListener extends AdListener
{
	private Context context;

	public EmptyAdListener(Context context)
	{
		this.context = context;

	}

	@Override public void onAdOpened()
	{

	}

	@Override public void onAdLoaded()
	{
	}

	@Override public void onAdClosed()
	{

	}

	@Override public void onAdFailedToLoad(int i)
	{
	}

	@Override public void onAdLeftApplication()
	{

	}
}
