/*
 * Application subclass that starts the Google Mobile Ads SDK once when the process starts and
 * ignores the initialization status it reports.
 */
package com.pelderex.cvMaker;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class AppClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> {
        });
    }
}
