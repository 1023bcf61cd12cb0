/*
 * Turns the AdMob banner's load event into a message with what 123, sent to the Handler given at
 * construction, so the owner can react on that handler's thread. The other overridden events do
 * nothing.
 */
package com.vellerel.besteditor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdListener;

public class AdLoadedMessenger extends AdListener
{
	private Context context;
	Handler handler;

	public AdLoadedMessenger(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}

	@Override public void onAdOpened()
	{

	}

	@Override public void onAdLoaded()
	{
		Message message = new Message();
		message.what = 123;
		// With no handler the load event is dropped.
		if (handler != null)
			handler.sendMessage(message);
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
