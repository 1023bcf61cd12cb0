package com.vellerel.besteditor;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Every callback does nothing. Subclasses override only the events they need.
 */
public class EmptyAdListener extends AdListener
{
	private Context context;

	public EmptyAdListener(Context context)
	{
		this.context = context;

	}

	@Override public void d()
	{

	}

	@Override public void b()
	{
	}

	@Override public void c()
	{

	}

	@Override public void onAdFailedToLoad(int i)
	{
		switch (i)
		{
			default:
				break;
		}
	}

	@Override public void a()
	{

	}
}
