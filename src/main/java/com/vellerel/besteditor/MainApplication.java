package com.vellerel.besteditor;

import android.support.multidex.MultiDexApplication;

/**
 * Supplies the Adobe Creative SDK client credentials and initialises the SDK once at application
 * start.
 */
public class MainApplication extends MultiDexApplication implements com.adobe.creativesdk.foundation.auth.c {
	@Override
    public void onCreate() {
        super.onCreate();

        com.adobe.creativesdk.foundation.a.a(getApplicationContext());
    }

    @Override
    public String a() {
        return "YOUR_ADOBE_CLIENT_ID";
    }

    @Override
    public String b() {
        return "YOUR_ADOBE_CLIENT_SECRET";
    }
}
