/*
 * Application subclass built on the multidex base. It initializes the Adobe Creative SDK
 * foundation when the process starts and supplies fixed client credentials through
 * IAdobeAuthClientCredentials.
 */
package com.vellerel.besteditor;

import android.support.multidex.MultiDexApplication;

public class MainApplication extends MultiDexApplication implements com.adobe.creativesdk.foundation.auth.IAdobeAuthClientCredentials {
	@Override
    public void onCreate() {
        super.onCreate();

        com.adobe.creativesdk.foundation.AdobeCSDKFoundation.initializeCSDKFoundation(getApplicationContext());
    }

    @Override
    public String getClientID() {
        return "YOUR_ADOBE_CLIENT_ID";
    }

    @Override
    public String getClientSecret() {
        return "YOUR_ADOBE_CLIENT_SECRET";
    }
}
