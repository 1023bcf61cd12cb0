// Stand-in for the Adobe Creative SDK (no registry serves it; sign-in is not rebuilt): the SDK's
// start, which takes the application as its client credentials.
package com.adobe.creativesdk.foundation;

import android.content.Context;

import com.adobe.creativesdk.foundation.auth.c;

public class a
{
	public static c credentials;

	public static void a(Context context)
	{
		credentials = (c) context;
	}
}
