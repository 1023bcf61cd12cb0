// Stand-in for the Adobe Creative SDK (no registry serves it; sign-in is not rebuilt): the SDK's
// start, which takes the application as its client credentials.
package com.adobe.creativesdk.foundation;

import android.content.Context;

import com.adobe.creativesdk.foundation.auth.IAdobeAuthClientCredentials;

public class AdobeCSDKFoundation
{
	public static IAdobeAuthClientCredentials credentials;

	public static void initializeCSDKFoundation(Context context)
	{
		credentials = (IAdobeAuthClientCredentials) context;
	}
}
